// Stand-in for the app's own backend (http://api.server.example/..., files at http://img.media.example/...),
// which can't be had: a small working replacement on the JDK's HttpServer and json-simple, state in memory.
// Run: java -cp <classes>:json-simple-1.1.1.jar stubs.server.ApiServer [port] [data.json]
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

@SuppressWarnings("unchecked")
public final class ApiServer {
	static final String IMG = "http://img.media.example/";
	static final String XMPP_DOMAIN = "localhost";

	/** One request: form or multipart fields, uploaded files, and the session's uid (null without a valid sid). */
	static final class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		String uid;
		String ip;

		String get(String name) {
			String v = p.get(name);
			return v == null ? "" : v.trim();
		}
	}

	/** A refusal: answered as ret 1 with msg (and header Ret: 1 for the download endpoints). */
	static final class Fail {
		final String msg;

		Fail(String msg) {
			this.msg = msg;
		}
	}

	interface Handler {
		/** Returns the detail of a ret 0 answer, a Fail, or byte[] for a download. */
		Object run(Req r) throws Exception;
	}

	final Store db = new Store();
	/** Files served at img.media.example, by path ("/start/head1.png"). */
	final Map<String, byte[]> files = new ConcurrentHashMap<>();
	final Map<String, Handler> routes = new HashMap<>();
	final JSONObject data;
	private final int port;
	private HttpServer http;

	public ApiServer() throws IOException {
		this(80, null);
	}

	/** dataFile null: stubs/server/data.json from the working directory. */
	public ApiServer(int port, String dataFile) throws IOException {
		this.port = port;
		File f = new File(dataFile != null ? dataFile : System.getProperty("stubs.data", "stubs/server/data.json"));
		try (Reader in = f.exists() ? Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)
				: new InputStreamReader(ApiServer.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8)) {
			data = (JSONObject) JSONValue.parse(in);
		}
		makeFiles();
		new Endpoints(this).install();
	}

	public void start() throws IOException {
		// listens where the hosts setting (stubs/hosts) points the backend's host
		http = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getByName("api.server.example"), port), 50);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		System.out.println("ApiServer: listening on " + http.getAddress());
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
		}
	}

	public static void main(String[] args) throws IOException {
		new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 80, args.length > 1 ? args[1] : null).start();
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] file = files.get(path);
			Handler h = routes.get(path);
			if (file != null) {
				send(ex, 200, contentType(path), file, null);
			} else if (h != null) {
				api(ex, path, h);
			} else if (String.valueOf(ex.getRequestHeaders().getFirst("Host")).startsWith("sns.whalecloud.com")) {
				send(ex, 200, "text/html; charset=UTF-8", "<html><body>sns</body></html>".getBytes(StandardCharsets.UTF_8), null);
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private void api(HttpExchange ex, String path, Handler h) throws IOException {
		Req r = new Req();
		r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		parseForm(ex.getRequestURI().getRawQuery(), r.p);
		if (ct.startsWith("multipart/")) {
			parseMultipart(body, ct, r);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), r.p);
		}
		Object out;
		synchronized (db) {
			JSONObject s = db.one("sessions", "sid", r.get("sid"));
			r.uid = s == null ? null : (String) s.get("uid");
			try {
				out = r.uid == null && !path.equals("/user/login.php") ? new Fail("请先登录") : h.run(r);
			} catch (Exception e) {
				e.printStackTrace();
				out = new Fail("服务器出错了");
			}
		}
		if (out instanceof byte[]) {
			send(ex, 200, "application/octet-stream", (byte[]) out, "0");
			return;
		}
		JSONObject env = new JSONObject();
		boolean ok = !(out instanceof Fail);
		env.put("ret", ok ? 0 : 1);
		env.put("error", ok ? 0 : 1);
		env.put("msg", ok ? "ok" : ((Fail) out).msg);
		env.put("detail", ok ? out : new JSONArray());
		send(ex, 200, "application/json; charset=UTF-8", env.toJSONString().getBytes(StandardCharsets.UTF_8), ok ? null : "1");
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body, String ret) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if (ret != null) {
			ex.getResponseHeaders().set("Ret", ret);
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String contentType(String path) {
		return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
				: path.endsWith(".wav") ? "audio/x-wav" : "application/octet-stream";
	}

	private static void parseForm(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

	private static void parseMultipart(byte[] body, String ct, Req r) {
		String boundary = ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			Matcher m = NAME.matcher(head);
			if (m.find()) {
				if (head.contains("filename=")) {
					r.files.put(m.group(1), value);
				} else {
					r.p.put(m.group(1), new String(value, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** Stores bytes under a path and returns their img.media.example URL. */
	String putFile(String path, byte[] bytes) {
		files.put("/" + path, bytes);
		return IMG + path;
	}

	/** The bytes behind one of this server's URLs, or null. */
	byte[] fileOf(String url) {
		return url != null && url.startsWith(IMG) ? files.get(url.substring(IMG.length() - 1)) : null;
	}

	/** Start images (one solid colour) and sounds (a short tone), as data.json lists them. */
	private void makeFiles() throws IOException {
		for (Object o : ((JSONObject) data.get("images")).entrySet()) {
			Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
			List<?> spec = (List<?>) e.getValue();
			int w = ((Number) spec.get(1)).intValue(), h = ((Number) spec.get(2)).intValue();
			Color c = Color.decode((String) spec.get(0));
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(c);
			g.fillRect(0, 0, w, h);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			putFile((String) e.getKey(), out.toByteArray());
		}
		for (Object o : ((JSONObject) data.get("sounds")).entrySet()) {
			Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
			List<?> spec = (List<?>) e.getValue();
			putFile((String) e.getKey(), wav(((Number) spec.get(0)).intValue(), ((Number) spec.get(1)).intValue()));
		}
	}

	private static byte[] wav(int hz, int ms) {
		int rate = 8000, n = rate * ms / 1000;
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
		for (int i = 0; i < n; i++) {
			b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate)));
		}
		return b.array();
	}

	/** Registers the user's XMPP account with prosody; without prosodyctl it logs and goes on. */
	static void registerXmpp(String name, String password) {
		File cfg = new File(System.getProperty("stubs.prosody.cfg", "stubs/prosody/prosody.cfg.lua"));
		List<String> cmd = new java.util.ArrayList<>(List.of("prosodyctl"));
		if (cfg.exists()) {
			cmd.addAll(List.of("--config", cfg.getAbsolutePath()));
		}
		cmd.addAll(List.of("register", name, XMPP_DOMAIN, password));
		try {
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			try (InputStream in = p.getInputStream()) {
				in.readAllBytes();
			}
			if (!p.waitFor(10, TimeUnit.SECONDS) || p.exitValue() != 0) {
				System.out.println("ApiServer: prosodyctl register " + name + " failed");
			}
		} catch (IOException | InterruptedException e) {
			System.out.println("ApiServer: no prosodyctl, XMPP account " + name + " not registered: " + e);
		}
	}
}
