/*
 * Stand-in for the app's server: one request as the handlers see it. Form fields come from the
 * query string and a form-encoded body; a JSON object body gives its top-level values as fields;
 * any other body is kept as bytes (the PUT image upload). The login token is the LOGINTOKEN header
 * or, failing that, a loginToken field.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Call {
    final State state;
    final String method;
    final String path;
    final byte[] body;
    private final HttpExchange exchange;
    private final String baseUrl;
    private final Map<String, String> fields = new HashMap<>();

    Call(HttpExchange exchange, State state, String baseUrl) throws IOException {
        this.exchange = exchange;
        this.state = state;
        this.baseUrl = baseUrl;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        this.body = exchange.getRequestBody().readAllBytes();
        readForm(exchange.getRequestURI().getRawQuery());
        String type = header("Content-Type").toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(text);
        } else if (type.startsWith("application/json") && text.trim().startsWith("{")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    fields.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
    }

    private void readForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The field's value, or "" when it was not sent. */
    String field(String name) {
        return fields.getOrDefault(name, "");
    }

    /** The header's value, or "" when it was not sent. */
    String header(String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    String token() {
        String token = header("LOGINTOKEN");
        return token.isEmpty() ? field("loginToken") : token;
    }

    /** The account of the login token, or null when the token is missing or unknown. */
    State.Account account() {
        return state.tokens.get(token());
    }

    /** Base URL as the client reached this server, for URLs handed back to it. */
    String host() {
        String host = header("Host");
        return host.isEmpty() ? baseUrl : "http://" + host;
    }
}
