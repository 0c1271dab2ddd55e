// Part of the stand-in for the app's backend server (see Backend.java): its data, loaded from
// stubs/backend/seed/*.json and kept in memory; tokens are issued at login.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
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

    /** The seed files (each holds some tables), in stubs/backend/seed or the folder that backend.seed names. */
    public static Db load() throws IOException {
        JsonObject data = new JsonObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed")), "*.json")) {
            for (Path file : files) {
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) data.add(e.getKey(), e.getValue());
            }
        }
        return new Db(data);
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
