// Part of the stand-in for the app's backend server (see Backend.java): its data, loaded from
// stubs/backend/seed.json and kept in memory; tokens are issued at login.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Db {
    final JsonObject data;
    final Map<String, Long> tokens = new HashMap<>();

    Db(JsonObject data) {
        this.data = data;
    }

    /** The seed file, or the one that the system property backend.seed names. */
    public static Db load() throws IOException {
        String file = System.getProperty("backend.seed", "stubs/backend/seed.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return new Db(new JsonParser().parse(text).getAsJsonObject());
    }

    public JsonArray list(String table) {
        if (!data.has(table)) data.add(table, new JsonArray());
        return data.getAsJsonArray(table);
    }

    public JsonObject find(String table, String field, Object value) {
        for (JsonElement e : list(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    public long nextId(String table) {
        long max = 0;
        for (JsonElement e : list(table)) max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        return max + 1;
    }

    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsLong());
        return token;
    }

    public JsonObject userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    /** The shop of a user, or null before the user opens one. */
    public JsonObject shopOf(JsonObject user) {
        return find("shops", "userId", user.get("id").getAsLong());
    }
}
