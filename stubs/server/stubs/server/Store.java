// Stand-in for the app's own backend (stubs/server): the in-memory tables it keeps its state in.
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.simple.JSONObject;

/** Tables of rows (JSONObjects of strings), each row with a numeric "id" given on insert. */
@SuppressWarnings("unchecked")
final class Store {
	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	private final Map<String, Integer> nextIds = new HashMap<>();
	/** Users are numbered from 1001 on. */
	private static final int USER_BASE = 1000;

	List<JSONObject> all(String table) {
		return tables.computeIfAbsent(table, t -> new ArrayList<>());
	}

	/** Inserts a row from key/value pairs; values are kept as strings. */
	JSONObject add(String table, Object... kv) {
		JSONObject row = new JSONObject();
		int id = nextIds.merge(table, 1, Integer::sum) + ("users".equals(table) ? USER_BASE : 0);
		row.put("id", String.valueOf(id));
		for (int i = 0; i < kv.length; i += 2) {
			row.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1].toString());
		}
		all(table).add(row);
		return row;
	}

	/** Rows whose keys equal the given values (compared as strings), in insert order. */
	List<JSONObject> where(String table, Object... kv) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : all(table)) {
			if (matches(row, kv)) {
				out.add(row);
			}
		}
		return out;
	}

	JSONObject one(String table, Object... kv) {
		List<JSONObject> rows = where(table, kv);
		return rows.isEmpty() ? null : rows.get(0);
	}

	JSONObject get(String table, Object id) {
		return id == null ? null : one(table, "id", id);
	}

	int count(String table, Object... kv) {
		return where(table, kv).size();
	}

	void remove(String table, Object... kv) {
		all(table).removeIf(row -> matches(row, kv));
	}

	private static boolean matches(JSONObject row, Object[] kv) {
		for (int i = 0; i < kv.length; i += 2) {
			if (!String.valueOf(kv[i + 1]).equals(String.valueOf(row.get(kv[i])))) {
				return false;
			}
		}
		return true;
	}
}
