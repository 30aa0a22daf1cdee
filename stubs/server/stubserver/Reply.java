/*
 * Stand-in for the app's server: one reply. Most replies are the app's ResponseEntity envelope
 * {sysDesc, statusCode, status, returncode, data} as JSON; uploaded files go back as their bytes.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;

final class Reply {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int httpStatus;
    final String contentType;
    final byte[] body;
    final int returncode;

    private Reply(int httpStatus, String contentType, byte[] body, int returncode) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.body = body;
        this.returncode = returncode;
    }

    static Reply ok(JsonElement data) {
        return envelope(200, 1, "", data);
    }

    /** Like ok, with more envelope fields beside data (nextParams, banner, ...) as name/value pairs. */
    static Reply okWith(JsonElement data, Object... fields) {
        return envelope(200, 1, "", data, obj(fields));
    }

    static Reply error(int returncode, String sysDesc) {
        return envelope(200, returncode, sysDesc, null);
    }

    /** A reply whose returncode names the app's next step, with data like ok's. */
    static Reply step(int returncode, JsonElement data) {
        return envelope(200, returncode, "", data);
    }

    /** A login token is needed but missing or unknown: the app logs out on -999. */
    static Reply loggedOut() {
        return error(-999, "Please log in again");
    }

    static Reply notFound(String path) {
        return envelope(404, -1, "No such path: " + path, null);
    }

    static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes, 1);
    }

    private static Reply envelope(int httpStatus, int returncode, String sysDesc, JsonElement data) {
        return envelope(httpStatus, returncode, sysDesc, data, new JsonObject());
    }

    private static Reply envelope(int httpStatus, int returncode, String sysDesc, JsonElement data, JsonObject json) {
        json.addProperty("sysDesc", sysDesc);
        json.addProperty("statusCode", httpStatus);
        json.addProperty("status", returncode == 1 ? "success" : "error");
        json.addProperty("returncode", returncode);
        if (data != null) {
            json.add("data", data);
        }
        byte[] body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        return new Reply(httpStatus, "application/json; charset=utf-8", body, returncode);
    }

    /** A JSON object from name/value pairs; null values are left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            String name = (String) pairs[i];
            if (value instanceof JsonElement) {
                json.add(name, (JsonElement) value);
            } else if (value instanceof Number) {
                json.addProperty(name, (Number) value);
            } else if (value instanceof Boolean) {
                json.addProperty(name, (Boolean) value);
            } else if (value != null) {
                json.add(name, new JsonPrimitive(value.toString()));
            }
        }
        return json;
    }

    static JsonArray list(Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
