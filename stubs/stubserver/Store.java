/*
 * Stand-in backend's data store (see StubServer): tables of JSON rows, seeded from
 * seed/<Area>.json on the class path and changed by the endpoints. All access is under the
 * store's own lock: the server takes it around each endpoint, and table, find, where and insert
 * take it for the tests' reads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
    private final Map<String, Integer> nextIds = new LinkedHashMap<String, Integer>();
    /** The uploaded files' bytes by name, served under img/ in place of the placeholder. */
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    /** The server's own address, for picture URLs (BASE + "img/..."). */
    public String baseUrl = "http://127.0.0.1:8080/";

    void loadSeeds(String[] areas) {
        for (String area : areas) {
            InputStream in = Store.class.getResourceAsStream("seed/" + area + ".json");
            if (in == null) {
                continue;
            }
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    table(e.getKey()).add(row.getAsJsonObject());
                }
            }
        }
    }

    /**
     * Back to the seed alone: every table (the same lists, emptied) as the seed files give it. The id
     * counters go on, so a late write for an earlier row can't land on a new one.
     */
    void reseed(String[] areas) {
        for (List<JsonObject> t : tables.values()) {
            t.clear();
        }
        loadSeeds(areas);
    }

    /** The rows of a table (created empty on first use). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<JsonObject>();
            tables.put(name, t);
        }
        return t;
    }

    /** The first row whose field equals the value (compared as strings), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose field equals the value (compared as strings). */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Adds a row, giving it the next free integer in idField; returns that id. */
    public synchronized int insert(String table, String idField, JsonObject row) {
        Integer next = nextIds.get(table);
        if (next == null) {
            next = 1;
            for (JsonObject r : table(table)) {
                if (r.has(idField)) {
                    next = Math.max(next, r.get(idField).getAsInt() + 1);
                }
            }
        }
        row.addProperty(idField, next);
        nextIds.put(table, next + 1);
        table(table).add(row);
        return next;
    }

    /** Page {@code yema} (from 1) of {@code size} rows. */
    public static <T> List<T> page(List<T> rows, int yema, int size) {
        int from = Math.max(0, (yema - 1) * size);
        return new ArrayList<T>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r.deepCopy());
        }
        return a;
    }

    /** Keeps an upload's base64 data under its name; an IllegalArgumentException when it is not base64. */
    public void keep(String name, String base64) {
        files.put(name, java.util.Base64.getMimeDecoder().decode(base64));
    }

    /** A picture URL that the server answers with its placeholder image. */
    public String img(String name) {
        return baseUrl + "img/" + name;
    }

    /** A stored picture name as a URL: "" (or none) stays "", a full URL stays as it is. */
    public String pic(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? (name == null ? "" : name) : img(name);
    }

    /** The time of a write, as the app shows it. */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    /** A field as text; "" when the row or the field is absent or null. */
    public static String str(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }
}
