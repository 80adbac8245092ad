// Part of the stand-in backend (for local runs and tests): one HTTP request and its answer.
package br.com.qualaro.rio2016.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Exchange {

    /** One part of a multipart/form-data body. */
    static class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"|(\\w+)=([^;\\s]+)");

    final String method;
    final String path;
    final String rawQuery;
    final Map<String, String> query = new LinkedHashMap<>();
    private final HttpExchange mExchange;
    private byte[] mBody;
    private boolean mAnswered;
    /** The answer's status and body, kept for requests made inside the server. */
    int mStatus;
    byte[] mAnswer;

    Exchange(HttpExchange exchange) {
        mExchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        rawQuery = exchange.getRequestURI().getRawQuery();
        parseQuery(rawQuery);
    }

    /** A request header, or null (also for requests made inside the server). */
    String header(String name) {
        return mExchange == null ? null : mExchange.getRequestHeaders().getFirst(name);
    }

    /** For requests made inside the server, such as the items of a Parse batch. */
    Exchange(String method, String path, byte[] body) {
        mExchange = null;
        this.method = method;
        this.path = path;
        this.rawQuery = null;
        mBody = body;
    }

    private void parseQuery(String raw) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(decode(key), decode(value));
        }
    }

    /** Percent-decoding as UTF-8; a '+' stays a '+'. */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && isHex(s, i + 1) && isHex(s, i + 2)) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(String s, int i) {
        return i < s.length() && Character.digit(s.charAt(i), 16) >= 0;
    }

    String q(String key) {
        return query.get(key);
    }

    byte[] body() throws IOException {
        if (mBody == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = mExchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            mBody = out.toByteArray();
        }
        return mBody;
    }

    /** The JSON body as an object; an empty or non-object body gives an empty object. */
    JsonObject json() throws IOException {
        String text = new String(body(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = new JsonParser().parse(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The parts of a multipart/form-data body by name. */
    Map<String, Part> multipart() throws IOException {
        Map<String, Part> parts = new LinkedHashMap<>();
        String type = header("Content-Type");
        String boundary = type == null ? null : param(type, "boundary");
        if (boundary == null) return parts;
        byte[] body = body();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') break;
            headersStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
            if (headersEnd < 0 || next < 0) break;
            Part part = new Part();
            for (String line : new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String name = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (name.equalsIgnoreCase("Content-Disposition")) {
                    part.name = param(value, "name");
                    part.filename = param(value, "filename");
                    // Retrofit's @Part("user[avatar]; filename=image.jpg") puts both inside the name.
                    if (part.name != null && part.name.contains(";")) {
                        if (part.filename == null) part.filename = param(part.name, "filename");
                        part.name = part.name.substring(0, part.name.indexOf(';')).trim();
                    }
                } else if (name.equalsIgnoreCase("Content-Type")) {
                    part.contentType = value;
                }
            }
            int dataStart = headersEnd + 4;
            part.data = java.util.Arrays.copyOfRange(body, dataStart, next);
            if (part.name != null) parts.put(part.name, part);
            start = next + 2;
        }
        return parts;
    }

    private static String param(String header, String key) {
        Matcher m = PARAM.matcher(header);
        while (m.find()) {
            if (key.equalsIgnoreCase(m.group(1))) return m.group(2);
            if (key.equalsIgnoreCase(m.group(3))) return m.group(4);
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // region answers

    void json(int status, JsonElement body) throws IOException {
        bytes(status, "application/json; charset=utf-8", StandInServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The app's error body: {"error":{"full_message": message}}. */
    void error(int status, String message) throws IOException {
        JsonObject inner = new JsonObject();
        inner.addProperty("full_message", message);
        JsonObject body = new JsonObject();
        body.add("error", inner);
        json(status, body);
    }

    /** Parse's own error body, which its SDK reads: {"code": n, "error": message}. */
    void parseError(int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        // Every status other than 404 gets the same code, whereas a Parse server picks the code by
        // the kind of failure.
        body.addProperty("code", status == 404 ? 101 : 1);
        body.addProperty("error", message);
        json(status, body);
    }

    void bytes(int status, String contentType, byte[] data) throws IOException {
        mAnswered = true;
        mStatus = status;
        mAnswer = data;
        if (mExchange == null) return;
        body();
        mExchange.getResponseHeaders().set("Content-Type", contentType);
        mExchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = mExchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    void close() {
        if (mExchange == null) return;
        if (!mAnswered) {
            try {
                error(500, "Sem resposta");
            } catch (IOException ignored) {
            }
        }
        mExchange.close();
    }

    // endregion
}
