// Part of the stand-in backend (for local runs and tests): the Twitter, Digits and place-search routes the SDK stand-ins call.
package br.com.qualaro.rio2016.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class ServiceRoutes {

    private final StandInServer mServer;
    private final List<JsonObject> mAccounts;
    final List<JsonObject> mTweets;
    private final List<JsonObject> mDigits;
    private final List<JsonObject> mPredictions;

    ServiceRoutes(StandInServer server) {
        mServer = server;
        mAccounts = server.loadList("twitter_accounts.json");
        mTweets = server.loadList("tweets.json");
        mDigits = server.loadList("digits_accounts.json");
        mPredictions = server.loadList("place_predictions.json");

        server.on("GET", "/1.1/users/show.json", (ex, m) -> showUser(ex));
        server.on("GET", "/1.1/account/verify_credentials.json", (ex, m) -> verifyCredentials(ex));
        server.on("GET", "/1.1/lists/statuses.json", (ex, m) -> listStatuses(ex));
        server.on("GET", "/digits/accounts", (ex, m) -> digitsAccount(ex));
        server.on("GET", "/maps/api/place/autocomplete/json", (ex, m) -> autocomplete(ex));
        server.on("GET", "/maps/api/place/details/json", (ex, m) -> placeDetails(ex));
    }

    // region Twitter

    private JsonObject account(String userId, String screenName) {
        for (JsonObject account : mAccounts) {
            if (userId != null && userId.equals(StandInServer.str(account, "id"))) return account;
            if (userId == null && screenName != null && screenName.equalsIgnoreCase(StandInServer.str(account, "screen_name"))) {
                return account;
            }
        }
        return null;
    }

    /** A Twitter user as users/show answers it: no e-mail. */
    private static JsonObject publicAccount(JsonObject account) {
        JsonObject o = StandInServer.view(account, new String[]{"email"});
        o.addProperty("id_str", StandInServer.str(account, "id"));
        return o;
    }

    private void showUser(Exchange ex) throws IOException {
        JsonObject account = account(ex.q("user_id"), ex.q("screen_name"));
        if (account == null) ex.error(404, "Usuário do Twitter não encontrado.");
        else ex.json(200, publicAccount(account));
    }

    private void verifyCredentials(Exchange ex) throws IOException {
        // Unlike Twitter, which identifies the caller from the OAuth-signed request, this stub
        // takes the account from a user_id query parameter and checks no credentials; a missing or
        // unknown id gives 401.
        JsonObject account = account(ex.q("user_id"), null);
        if (account == null) {
            ex.error(401, "Credenciais do Twitter inválidas.");
            return;
        }
        JsonObject o = publicAccount(account);
        if ("true".equals(ex.q("include_email"))) o.addProperty("email", StandInServer.str(account, "email"));
        ex.json(200, o);
    }

    /** The tweets held for a list (by list_id, or by slug through the sponsors), newest first. */
    private void listStatuses(Exchange ex) throws IOException {
        String listId = ex.q("list_id");
        if (listId == null && ex.q("slug") != null) {
            for (JsonObject sponsor : mServer.mNews.sponsors()) {
                if (ex.q("slug").equals(StandInServer.str(sponsor, "name"))) listId = StandInServer.str(sponsor, "url");
            }
        }
        if (listId == null) {
            ex.error(404, "Lista do Twitter não encontrada.");
            return;
        }
        int count = ex.q("count") == null ? 20 : Integer.parseInt(ex.q("count"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject tweet : mTweets) {
            if (listId.equals(StandInServer.str(tweet, "list_id"))) found.add(tweet);
        }
        found.sort(Comparator.comparingLong((JsonObject t) -> t.get("id").getAsLong()).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject tweet : found.subList(0, Math.min(count, found.size()))) {
            JsonObject o = StandInServer.view(tweet, new String[]{"list_id", "user_id"});
            o.addProperty("id_str", StandInServer.str(tweet, "id"));
            o.add("user", publicAccount(account(StandInServer.str(tweet, "user_id"), null)));
            answer.add(o);
        }
        ex.json(200, answer);
    }

    long addTweet(String listId, long userId, String text) {
        long id = 1;
        for (JsonObject tweet : mTweets) id = Math.max(id, tweet.get("id").getAsLong() + 1);
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject tweet = new JsonObject();
        tweet.addProperty("id", id);
        if (listId != null) tweet.addProperty("list_id", listId);
        tweet.addProperty("user_id", String.valueOf(userId));
        tweet.addProperty("text", text);
        tweet.addProperty("created_at", format.format(new Date()));
        mTweets.add(tweet);
        return id;
    }

    // endregion

    /** A Digits account by phone number; only the digits of the number count. */
    private void digitsAccount(Exchange ex) throws IOException {
        String phone = ex.q("phone") == null ? "" : ex.q("phone").replaceAll("\\D", "");
        for (JsonObject account : mDigits) {
            if (!phone.isEmpty() && phone.equals(StandInServer.str(account, "phone_number").replaceAll("\\D", ""))) {
                ex.json(200, account);
                return;
            }
        }
        ex.error(404, "Conta do Digits não encontrada.");
    }

    // region places

    private void autocomplete(Exchange ex) throws IOException {
        String input = ex.q("input");
        JsonObject answer = new JsonObject();
        if (input == null || input.trim().isEmpty()) {
            answer.addProperty("status", "INVALID_REQUEST");
            // Google Places reports INVALID_REQUEST in the body with HTTP 200, but this stub
            // answers 400. It also never reads the key parameter, which the real service requires.
            ex.json(400, answer);
            return;
        }
        JsonArray predictions = new JsonArray();
        for (JsonObject place : mPredictions) {
            if (StandInServer.str(place, "description").toLowerCase(Locale.ROOT).contains(input.trim().toLowerCase(Locale.ROOT))) {
                JsonObject p = new JsonObject();
                p.add("place_id", place.get("place_id"));
                p.add("description", place.get("description"));
                predictions.add(p);
            }
        }
        answer.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
        answer.add("predictions", predictions);
        ex.json(200, answer);
    }

    private void placeDetails(Exchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        for (JsonObject place : mPredictions) {
            if (StandInServer.str(place, "place_id").equals(ex.q("placeid"))) {
                JsonObject result = new JsonObject();
                for (String key : new String[]{"place_id", "name", "lat", "lng"}) result.add(key, place.get(key));
                answer.addProperty("status", "OK");
                answer.add("result", result);
                ex.json(200, answer);
                return;
            }
        }
        answer.addProperty("status", "NOT_FOUND");
        // Google Places answers NOT_FOUND in the body with HTTP 200, but this stub sends 404.
        ex.json(404, answer);
    }

    // endregion
}
