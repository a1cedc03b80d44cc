/*
 * Wraps one HTTP exchange for the stub backend's handlers. The constructor decodes the raw query
 * into a map and joins repeated keys with commas. The JSON body and the multipart parts are parsed
 * only on their first call, then kept in fields for later calls. Handlers read their input through
 * the short accessors and set status, content type and response headers on the same object. They
 * report failures by throwing ApiError, whose toJson writes the message and code under several
 * keys.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as the handlers see it: path (without the /vNN/ prefix), query, headers, body, session. */
final class Req {
    final String method;
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final Headers headers;
    final byte[] body;
    final List<String> params = new ArrayList<>();
    final Headers responseHeaders = new Headers();
    String contentType = "application/json; charset=utf-8";
    int status = 200;
    JsonObject session;
    JsonObject account;
    private JsonElement json;
    private Map<String, Part> parts;

    record Part(String name, String filename, String contentType, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The error JSON that the app's ErrorInterceptor / APIException read. */
    static final class ApiError extends RuntimeException {
        final int http;
        final String code;
        final Map<String, String> data;
        String declineCode;

        ApiError declined(String decline) {
            this.declineCode = decline;
            return this;
        }

        ApiError(int http, String message, String code, Map<String, String> data) {
            super(message);
            this.http = http;
            this.code = code;
            this.data = data;
        }

        ApiError(int http, String message, String code) {
            this(http, message, code, null);
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("error", getMessage());
            o.addProperty("error_code", code);
            o.add("error_data", data == null ? null : State.GSON.toJsonTree(data));
            o.addProperty("decline_code", declineCode);
            o.addProperty("message", declineCode != null ? declineCode : getMessage());
            o.addProperty("code", code);
            o.add("extras", data == null ? null : State.GSON.toJsonTree(data));
            o.addProperty("status", "error");
            return o;
        }
    }

    Req(String method, String path, String rawQuery, Headers headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        if (rawQuery != null) {
            for (String kv : rawQuery.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                query.merge(k, v, (a, b) -> a + "," + b);
            }
        }
    }

    String q(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    int qInt(String name, int def) {
        String v = q(name);
        try {
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String h(String name) {
        return headers.getFirst(name);
    }

    String p(int i) {
        return params.get(i);
    }

    JsonObject json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        }
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    JsonElement jsonElement() {
        json();
        return json;
    }

    String s(String key) {
        return State.str(json(), key);
    }

    /** Field of the JSON body that must be there, else the 400 the app shows as a form error. */
    String need(String key) {
        String v = s(key);
        if (v == null || v.isBlank()) throw new ApiError(400, "Missing parameter: " + key, "missing-parameter", Map.of("parameter", key));
        return v;
    }

    String needQ(String key) {
        String v = q(key);
        if (v == null) throw new ApiError(400, "Missing parameter: " + key, "missing-parameter", Map.of("parameter", key));
        return v;
    }

    /** Session cookie as the app sends it back: the whole Set-Cookie value it stored. */
    String sessionToken() {
        List<String> cookies = headers.get("Cookie");
        if (cookies == null) return null;
        for (String c : cookies) {
            for (String part : c.split(";")) {
                String t = part.trim();
                if (t.startsWith("session=")) return t.substring("session=".length());
            }
        }
        return null;
    }

    Map<String, Part> parts() {
        if (parts != null) return parts;
        parts = new LinkedHashMap<>();
        String ct = h("Content-Type");
        if (ct == null || !ct.contains("boundary=")) return parts;
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = null, filename = null, type = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) parts.put(name, new Part(name, filename, type, data));
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String key) {
        for (String seg : line.split(";")) {
            String t = seg.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
