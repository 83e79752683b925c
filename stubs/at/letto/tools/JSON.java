// Ersatz für die Bibliothek des Herstellers: JSON über JSON-B von Java EE 8
package at.letto.tools;

import javax.json.bind.Jsonb;
import javax.json.bind.JsonbBuilder;

public class JSON {

    private static Jsonb jsonb;

    private static synchronized Jsonb jsonb() {
        if (jsonb == null) jsonb = JsonbBuilder.create();
        return jsonb;
    }

    public static String objToJson(Object obj) {
        return jsonb().toJson(obj);
    }

    public static <T> T jsonToObj(String json, Class<T> c) {
        return jsonb().fromJson(json, c);
    }
}
