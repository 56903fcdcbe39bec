package com.peltetec.core;

import com.peltetec.AppContext;

import org.androidpn.client.d;
import org.b.a.ah;
import org.b.a.ak;
import org.b.a.al;
import org.b.a.c.c;
import org.b.a.j;
import org.b.a.k;

public final class XmppManager {
	private static ak connection;
	public static String XMPP_NAMESPACE = "jabber:client";

	/**
	 * Lazily creates one shared connection to port 5222. Returns null when setup throws, so
	 * callers must check the result.
	 */
	public static ak getConnection() {

		if (connection == null) {
			try {
				if (connection == null || !connection.o()) {
					ak.a = true;
					j config = new j(AppContext.userSession.getServerHost(), 5222);

					config.t();
					config.a(k.enabled);
					
				
					config.u();
					config.a(true);

					config.b("/system/etc/security/cacerts.bks");
					config.d("changeit");
					config.c("bks");
					ah.a("PLAIN", 0);
					connection = new ak(config);

				
					connection.s();

					c.a().a("message", XMPP_NAMESPACE,
							new d());
				}
			} catch (al e) {
				e.printStackTrace();
				// Cleared so the next call retries from scratch.
				connection = null;
			}
		}
		return connection;
	}

	public static void closeConnection() {
		if (connection != null) {
			// Cleared after closing so the next getConnection builds a fresh connection.
			connection.j();
			connection = null;
		}
	}

}
