// Part of the stand-in backend (for local runs and tests): the Parse server's installation routes that push subscriptions save through.
package br.com.qualaro.rio2016.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/** Paths may carry the "/parse" mount or not: the SDK appends them to the server URL it is given. */
class ParseRoutes {

    private static final String MOUNT = "/(?:parse/)?";
    private static final Pattern PARSE_PATH = Pattern.compile(MOUNT + "(classes|batch|events|config)(/.*)?");
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final StandInServer mServer;
    private final SecureRandom mRandom = new SecureRandom();
    final Map<String, JsonObject> mInstallations = new LinkedHashMap<>();

    ParseRoutes(StandInServer server) {
        mServer = server;
        server.on("POST", MOUNT + "classes/_Installation", (ex, m) -> create(ex, ex.json()));
        server.on("GET", MOUNT + "classes/_Installation/(\\w+)", (ex, m) -> get(ex, m.group(1)));
        server.on("PUT", MOUNT + "classes/_Installation/(\\w+)", (ex, m) -> update(ex, m.group(1), ex.json()));
        server.on("DELETE", MOUNT + "classes/_Installation/(\\w+)", (ex, m) -> delete(ex, m.group(1)));
        server.on("POST", MOUNT + "classes/_Installation/(\\w+)", (ex, m) -> override(ex, m.group(1)));
        server.on("POST", MOUNT + "batch", (ex, m) -> batch(ex));
        server.on("POST", MOUNT + "events/\\w+", (ex, m) -> ex.json(200, new JsonObject()));
    }

    static boolean isParse(String path) {
        return PARSE_PATH.matcher(path).matches();
    }

    /** Creates an installation, or updates the one with the same installationId, as Parse does. */
    private void create(Exchange ex, JsonObject body) throws IOException {
        String installationId = StandInServer.str(body, "installationId");
        for (JsonObject installation : mInstallations.values()) {
            if (installationId != null && installationId.equals(StandInServer.str(installation, "installationId"))) {
                apply(installation, body);
                JsonObject answer = stamp(installation);
                answer.add("createdAt", installation.get("createdAt"));
                ex.json(200, answer);
                return;
            }
        }
        JsonObject installation = new JsonObject();
        String objectId = newId();
        String now = StandInServer.iso(System.currentTimeMillis());
        installation.addProperty("objectId", objectId);
        installation.addProperty("createdAt", now);
        installation.addProperty("updatedAt", now);
        apply(installation, body);
        mInstallations.put(objectId, installation);
        JsonObject answer = new JsonObject();
        answer.addProperty("objectId", objectId);
        answer.addProperty("createdAt", now);
        ex.json(201, answer);
    }

    private void get(Exchange ex, String objectId) throws IOException {
        JsonObject installation = mInstallations.get(objectId);
        if (installation == null) ex.parseError(404, "Object not found.");
        else ex.json(200, installation);
    }

    private void update(Exchange ex, String objectId, JsonObject body) throws IOException {
        JsonObject installation = mInstallations.get(objectId);
        if (installation == null) {
            ex.parseError(404, "Object not found.");
            return;
        }
        apply(installation, body);
        ex.json(200, stamp(installation));
    }

    private void delete(Exchange ex, String objectId) throws IOException {
        if (mInstallations.remove(objectId) == null) ex.parseError(404, "Object not found.");
        else ex.json(200, new JsonObject());
    }

    /** A POST that names its real method in "_method". */
    private void override(Exchange ex, String objectId) throws IOException {
        JsonObject body = ex.json();
        String method = StandInServer.str(body, "_method");
        if ("PUT".equals(method)) update(ex, objectId, body);
        else if ("GET".equals(method)) get(ex, objectId);
        else if ("DELETE".equals(method)) delete(ex, objectId);
        else ex.parseError(400, "unsupported _method " + method);
    }

    /** {"requests":[{"method","path","body"}]} answered with [{"success":..} or {"error":..}]. */
    private void batch(Exchange ex) throws IOException {
        JsonArray answers = new JsonArray();
        JsonObject body = ex.json();
        if (body.has("requests")) {
            for (JsonElement e : body.getAsJsonArray("requests")) {
                JsonObject request = e.getAsJsonObject();
                String path = StandInServer.str(request, "path");
                int classes = path.indexOf("classes/");
                path = classes >= 0 ? "/" + path.substring(classes) : path;
                String requestBody = request.has("body") ? request.get("body").toString() : "";
                Exchange inner = new Exchange(StandInServer.str(request, "method"), path,
                        requestBody.getBytes(StandardCharsets.UTF_8));
                mServer.handle(inner);
                JsonElement result = new JsonParser().parse(new String(inner.mAnswer, StandardCharsets.UTF_8));
                JsonObject answer = new JsonObject();
                answer.add(inner.mStatus / 100 == 2 ? "success" : "error", result);
                answers.add(answer);
            }
        }
        ex.json(200, answers);
    }

    private static JsonObject stamp(JsonObject installation) {
        String now = StandInServer.iso(System.currentTimeMillis());
        installation.addProperty("updatedAt", now);
        JsonObject answer = new JsonObject();
        answer.addProperty("objectId", StandInServer.str(installation, "objectId"));
        answer.addProperty("updatedAt", now);
        return answer;
    }

    private String newId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 10; i++) id.append(ALPHABET.charAt(mRandom.nextInt(ALPHABET.length())));
        return id.toString();
    }

    // region field operations

    /** Applies plain values and Parse's field operations; keys starting with "_" are request metadata. */
    private static void apply(JsonObject target, JsonObject body) {
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            String key = field.getKey();
            if (key.startsWith("_") || key.equals("objectId") || key.equals("createdAt") || key.equals("updatedAt")) continue;
            applyOne(target, key, field.getValue());
        }
    }

    private static void applyOne(JsonObject target, String key, JsonElement value) {
        if (!value.isJsonObject() || !value.getAsJsonObject().has("__op")) {
            target.add(key, value);
            return;
        }
        JsonObject op = value.getAsJsonObject();
        String name = StandInServer.str(op, "__op");
        JsonArray current = target.has(key) && target.get(key).isJsonArray() ? target.getAsJsonArray(key) : new JsonArray();
        JsonArray objects = op.has("objects") ? op.getAsJsonArray("objects") : new JsonArray();
        switch (name) {
            case "Delete":
                target.remove(key);
                break;
            case "Add":
                current.addAll(objects);
                target.add(key, current);
                break;
            case "AddUnique":
                for (JsonElement e : objects) {
                    if (!contains(current, e)) current.add(e);
                }
                target.add(key, current);
                break;
            case "Remove":
                for (Iterator<JsonElement> it = current.iterator(); it.hasNext(); ) {
                    if (contains(objects, it.next())) it.remove();
                }
                target.add(key, current);
                break;
            case "Increment":
                double before = target.has(key) ? target.get(key).getAsDouble() : 0;
                double sum = before + op.get("amount").getAsDouble();
                target.add(key, sum == Math.rint(sum) ? new JsonPrimitive((long) sum) : new JsonPrimitive(sum));
                break;
            case "Batch":
                for (JsonElement e : op.getAsJsonArray("ops")) applyOne(target, key, e);
                break;
            default:
                // An operation not handled above is logged to stderr and stored as the raw
                // {"__op": ...} object, so the request still succeeds; Parse Server instead
                // rejects the request with an error saying the operator is not supported.
                System.err.println("stand-in server: Parse operation " + name + " on " + key + " kept as a value");
                target.add(key, value);
        }
    }

    private static boolean contains(JsonArray array, JsonElement element) {
        for (JsonElement e : array) {
            if (e.equals(element)) return true;
        }
        return false;
    }

    // endregion
}
