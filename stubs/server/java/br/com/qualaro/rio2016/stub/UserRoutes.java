// Part of the stand-in backend (for local runs and tests): accounts, log-in, passwords, profile and favourites.
package br.com.qualaro.rio2016.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class UserRoutes {

    /** The social log-in kinds: login type, id key and the name the error message uses. */
    private static final String[][] SOCIAL = {
            {"facebook", "facebook_id", "Facebook"},
            {"twitter", "twitter_id", "Twitter"},
            {"digits", "digits_id", "Digits"},
    };
    private static final String[] PRIVATE_KEYS = {"password", "avatar"};
    private static final String[] FAVORITE_KEYS =
            {"favorite_id", "category_id", "title", "image_url", "district", "reference_json"};

    private final StandInServer mServer;
    final List<JsonObject> mUsers;
    final List<String> mRecoveries = new ArrayList<>();
    private final Map<Integer, List<JsonObject>> mFavorites = new HashMap<>();
    private final List<JsonObject> mSuggested;
    private final Map<String, byte[]> mUploads = new HashMap<>();
    private final Map<String, String> mUploadTypes = new HashMap<>();
    private int mNextUserId;
    private long mNextFavoriteId;

    UserRoutes(StandInServer server) {
        mServer = server;
        mUsers = server.loadList("users.json");
        mSuggested = server.loadList("suggested_favorites.json");
        for (JsonObject user : mUsers) {
            int id = user.get("id").getAsInt();
            mNextUserId = Math.max(mNextUserId, id + 1);
            List<JsonObject> favorites = new ArrayList<>();
            if (user.has("favorites")) {
                for (JsonElement e : user.remove("favorites").getAsJsonArray()) {
                    favorites.add(e.getAsJsonObject());
                    mNextFavoriteId = Math.max(mNextFavoriteId, e.getAsJsonObject().get("id").getAsLong() + 1);
                }
            }
            mFavorites.put(id, favorites);
        }
        mNextFavoriteId = Math.max(mNextFavoriteId, 1000);

        server.on("POST", "/api/v1/authentication/login", (ex, m) -> login(ex));
        server.on("POST", "/api/v1/authentication/recovery_password", (ex, m) -> recover(ex));
        server.on("POST", "/api/v1/users", (ex, m) -> register(ex));
        server.on("PUT", "/api/v1/users/(\\d+)", (ex, m) -> update(ex, user(m.group(1))));
        server.on("POST", "/api/v1/users/(\\d+)/check_password", (ex, m) -> checkPassword(ex, user(m.group(1))));
        server.on("POST", "/api/v1/users/(\\d+)/change_password", (ex, m) -> changePassword(ex, user(m.group(1))));
        server.on("GET", "/uploads/.+", (ex, m) -> upload(ex));
        server.on("GET", "/api/v1/users/(\\d+)/favorites", (ex, m) -> listFavorites(ex, user(m.group(1))));
        server.on("POST", "/api/v1/users/(\\d+)/favorites", (ex, m) -> addFavorite(ex, user(m.group(1))));
        server.on("DELETE", "/api/v1/users/(\\d+)/favorites/(\\d+)",
                (ex, m) -> deleteFavorite(ex, user(m.group(1)), Long.parseLong(m.group(2))));
        server.on("GET", "/api/v1/favorites/suggested", (ex, m) -> suggested(ex));
    }

    JsonObject byKey(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject user : mUsers) {
            String own = StandInServer.str(user, key);
            if (own != null && (key.equals("email") ? own.equalsIgnoreCase(value) : own.equals(value))) return user;
        }
        return null;
    }

    private JsonObject user(String id) {
        return byKey("id", id);
    }

    List<JsonObject> favorites(int userId) {
        List<JsonObject> list = mFavorites.get(userId);
        return list == null ? new ArrayList<>() : list;
    }

    byte[] avatarBytes(int userId) {
        JsonObject user = user(String.valueOf(userId));
        String url = StandInServer.str(user, "avatar");
        return url == null ? null : mUploads.get(url.substring(mServer.url().length() - 1));
    }

    /** The User object the app reads; the avatar URL becomes the Avatar object. */
    private JsonObject userJson(JsonObject user) {
        JsonObject o = StandInServer.view(user, PRIVATE_KEYS);
        if (!o.has("status")) o.addProperty("status", "active");
        String avatar = StandInServer.str(user, "avatar");
        if (avatar != null) {
            JsonObject a = new JsonObject();
            a.addProperty("url", avatar);
            for (String size : new String[]{"thumb", "default", "bigger"}) {
                JsonObject u = new JsonObject();
                u.addProperty("url", avatar);
                a.add(size, u);
            }
            o.add("avatar", a);
        }
        return o;
    }

    private void startSession(JsonObject user) {
        long now = System.currentTimeMillis();
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("last_session", StandInServer.iso(now));
        user.addProperty("session_expires_at", StandInServer.iso(now + 30L * 24 * 3600 * 1000));
    }

    private void login(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        String type = StandInServer.str(body, "type");
        JsonObject given = body.has("user") ? body.getAsJsonObject("user") : new JsonObject();
        JsonObject user;
        if ("password".equals(type)) {
            user = byKey("email", StandInServer.str(given, "email"));
            String password = StandInServer.str(given, "password");
            if (user == null || password == null || !password.equals(StandInServer.str(user, "password"))) {
                ex.error(401, "E-mail ou senha inválidos.");
                return;
            }
        } else {
            String[] social = social(type);
            if (social == null) {
                ex.error(422, "Tipo de login inválido.");
                return;
            }
            user = byKey(social[1], StandInServer.str(given, social[1]));
            if (user == null) {
                ex.error(401, social[2] + " inválido, não foi possível realizar o login via " + social[2] + ".");
                return;
            }
        }
        startSession(user);
        ex.json(200, userJson(user));
    }

    private static String[] social(String type) {
        for (String[] social : SOCIAL) {
            if (social[0].equals(type)) return social;
        }
        return null;
    }

    private void register(Exchange ex) throws IOException {
        Map<String, Exchange.Part> parts = ex.multipart();
        String email = text(parts, "user[email]");
        String name = text(parts, "user[name]");
        String password = text(parts, "user[password]");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            ex.error(422, "E-mail inválido.");
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            ex.error(422, "Nome não pode ficar em branco.");
            return;
        }
        if (byKey("email", email) != null) {
            ex.error(422, "E-mail já está em uso.");
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", mNextUserId);
        user.addProperty("name", name.trim());
        user.addProperty("email", email.trim());
        boolean hasCredential = password != null && !password.isEmpty();
        if (hasCredential) user.addProperty("password", password);
        for (String[] social : SOCIAL) {
            String id = text(parts, "user[" + social[1] + "]");
            if (id == null || id.isEmpty()) continue;
            if (byKey(social[1], id) != null) {
                ex.error(422, "Conta do " + social[2] + " já cadastrada.");
                return;
            }
            user.addProperty(social[1], id);
            hasCredential = true;
        }
        if (!hasCredential) {
            ex.error(422, "Senha não pode ficar em branco.");
            return;
        }
        mNextUserId++;
        mUsers.add(user);
        mFavorites.put(user.get("id").getAsInt(), new ArrayList<>());
        keepAvatar(user, parts.get("user[avatar]"));
        startSession(user);
        ex.json(201, userJson(user));
    }

    private static String text(Map<String, Exchange.Part> parts, String name) {
        Exchange.Part part = parts.get(name);
        return part == null ? null : part.text();
    }

    private void keepAvatar(JsonObject user, Exchange.Part part) {
        if (part == null || part.filename == null || part.data.length == 0) return;
        String path = "/uploads/" + user.get("id").getAsString() + "/" + (mUploads.size() + 1) + "-"
                + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        mUploads.put(path, part.data);
        mUploadTypes.put(path, part.contentType == null ? "application/octet-stream" : part.contentType);
        user.addProperty("avatar", mServer.url() + path.substring(1));
    }

    private void upload(Exchange ex) throws IOException {
        byte[] data = mUploads.get(ex.path);
        if (data == null) ex.error(404, "Arquivo não encontrado.");
        else ex.bytes(200, mUploadTypes.get(ex.path), data);
    }

    private boolean missing(Exchange ex, JsonObject user) throws IOException {
        if (user == null) ex.error(404, "Usuário não encontrado.");
        return user == null;
    }

    private void update(Exchange ex, JsonObject user) throws IOException {
        if (missing(ex, user)) return;
        Map<String, Exchange.Part> parts = ex.multipart();
        String email = text(parts, "user[email]");
        String name = text(parts, "user[name]");
        if (email != null) {
            JsonObject owner = byKey("email", email);
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                ex.error(422, "E-mail inválido.");
                return;
            }
            if (owner != null && owner != user) {
                ex.error(422, "E-mail já está em uso.");
                return;
            }
        }
        if (name != null && name.trim().isEmpty()) {
            ex.error(422, "Nome não pode ficar em branco.");
            return;
        }
        if (email != null) user.addProperty("email", email.trim());
        if (name != null) user.addProperty("name", name.trim());
        keepAvatar(user, parts.get("user[avatar]"));
        ex.json(200, userJson(user));
    }

    private static String password(JsonObject body) {
        JsonObject given = body.has("user") && body.get("user").isJsonObject() ? body.getAsJsonObject("user") : null;
        return StandInServer.str(given, "password");
    }

    private void checkPassword(Exchange ex, JsonObject user) throws IOException {
        if (missing(ex, user)) return;
        String password = password(ex.json());
        boolean check = password != null && password.equals(StandInServer.str(user, "password"));
        JsonObject answer = new JsonObject();
        answer.addProperty("check", check);
        answer.addProperty("message", check ? "Senha confirmada." : "Senha incorreta.");
        ex.json(200, answer);
    }

    private void changePassword(Exchange ex, JsonObject user) throws IOException {
        if (missing(ex, user)) return;
        String password = password(ex.json());
        if (password == null || password.isEmpty()) {
            ex.error(422, "Senha não pode ficar em branco.");
            return;
        }
        user.addProperty("password", password);
        ex.json(200, userJson(user));
    }

    private void recover(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        JsonObject given = body.has("user") ? body.getAsJsonObject("user") : null;
        String email = StandInServer.str(given, "email");
        JsonObject user = byKey("email", email);
        boolean english = "en".equals(StandInServer.str(body, "locale"));
        if (user == null) {
            ex.error(404, english ? "E-mail not found." : "E-mail não encontrado.");
            return;
        }
        mRecoveries.add(StandInServer.str(user, "email"));
        JsonObject answer = new JsonObject();
        answer.addProperty("check", true);
        answer.addProperty("message", (english ? "Instructions were sent to " : "Enviamos as instruções para ")
                + StandInServer.str(user, "email") + ".");
        ex.json(200, answer);
    }

    private void listFavorites(Exchange ex, JsonObject user) throws IOException {
        if (missing(ex, user)) return;
        ex.json(200, StandInServer.array(favorites(user.get("id").getAsInt())));
    }

    private void addFavorite(Exchange ex, JsonObject user) throws IOException {
        if (missing(ex, user)) return;
        JsonObject body = ex.json();
        JsonObject given = body.has("favorite") && body.get("favorite").isJsonObject() ? body.getAsJsonObject("favorite") : body;
        String favoriteId = StandInServer.str(given, "favorite_id");
        String categoryId = StandInServer.str(given, "category_id");
        if (favoriteId == null || favoriteId.isEmpty() || categoryId == null || !categoryId.matches("\\d+")) {
            ex.error(422, "Favorito inválido.");
            return;
        }
        List<JsonObject> list = favorites(user.get("id").getAsInt());
        for (JsonObject favorite : list) {
            if (favoriteId.equals(StandInServer.str(favorite, "favorite_id"))
                    && categoryId.equals(StandInServer.str(favorite, "category_id"))) {
                ex.json(200, favorite);
                return;
            }
        }
        JsonObject favorite = new JsonObject();
        favorite.addProperty("id", mNextFavoriteId++);
        for (String key : FAVORITE_KEYS) {
            String value = StandInServer.str(given, key);
            if (value != null) favorite.addProperty(key, value);
        }
        list.add(favorite);
        ex.json(201, favorite);
    }

    private void deleteFavorite(Exchange ex, JsonObject user, long id) throws IOException {
        if (missing(ex, user)) return;
        List<JsonObject> list = favorites(user.get("id").getAsInt());
        for (JsonObject favorite : list) {
            if (favorite.get("id").getAsLong() == id) {
                list.remove(favorite);
                ex.json(200, favorite);
                return;
            }
        }
        ex.error(404, "Favorito não encontrado.");
    }

    private void suggested(Exchange ex) throws IOException {
        String lang = ex.q("lang") == null ? "portuguese" : ex.q("lang");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject favorite : mSuggested) {
            if (lang.equals(StandInServer.str(favorite, "lang"))) list.add(StandInServer.view(favorite, new String[]{"lang"}));
        }
        ex.json(200, StandInServer.array(list));
    }
}
