// Stand-in for the app's backend (every base URL it names, Parse, Twitter, Digits and places), for local runs and tests.
package br.com.qualaro.rio2016.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One server for every host the app calls: the paths do not collide, so the Host header is ignored.
 * State lives in memory and each instance starts from the data files on the class path.
 */
public class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Route {
        void handle(Exchange ex, Matcher m) throws IOException;
    }

    private static class Entry {
        final String method;
        final Pattern pattern;
        final Route route;

        Entry(String method, String regex, Route route) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.route = route;
        }
    }

    private static class Failure {
        final String prefix;
        final int status;
        final String message;

        Failure(String prefix, int status, String message) {
            this.prefix = prefix;
            this.status = status;
            this.message = message;
        }
    }

    private final HttpServer mServer;
    private final String mUrl;
    private final List<Entry> mRoutes = new ArrayList<>();
    private final List<Failure> mFailures = new ArrayList<>();
    private final List<String> mRequests = new ArrayList<>();

    final UserRoutes mUsers;
    final NewsRoutes mNews;
    final ServiceRoutes mServices;
    final ParseRoutes mParse;

    private StandInServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        mUsers = new UserRoutes(this);
        new GamesRoutes(this);
        new GuideRoutes(this);
        mNews = new NewsRoutes(this);
        mServices = new ServiceRoutes(this);
        mParse = new ParseRoutes(this);
        on("GET", "/images/(.+)", (ex, m) -> ex.bytes(200, "image/png", Png.solid(m.group(1))));
        mServer.createContext("/", httpExchange -> dispatch(new Exchange(httpExchange)));
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    /** The base URL, ending in "/", such as http://127.0.0.1:8123/. */
    public String url() {
        return mUrl;
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        StandInServer server = start(port);
        System.out.println(server.url());
    }

    // region test API

    /**
     * The next request whose path (and query, if pathPrefix has one) starts with pathPrefix
     * answers status with this message.
     */
    public synchronized void failNext(String pathPrefix, int status, String message) {
        mFailures.add(new Failure(pathPrefix, status, message));
    }

    /** Every request so far, as "METHOD /path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    /** Registered users as the server holds them (password included). */
    public synchronized List<JsonObject> users() {
        return copies(mUsers.mUsers);
    }

    public synchronized JsonObject user(String email) {
        JsonObject user = mUsers.byKey("email", email);
        return user == null ? null : copy(user);
    }

    public synchronized List<JsonObject> favorites(int userId) {
        return copies(mUsers.favorites(userId));
    }

    /** The bytes of the avatar last uploaded for this user, or null. */
    public synchronized byte[] uploadedAvatar(int userId) {
        return mUsers.avatarBytes(userId);
    }

    /** E-mails that asked for a password reset. */
    public synchronized List<String> recoveryRequests() {
        return new ArrayList<>(mUsers.mRecoveries);
    }

    public synchronized List<JsonObject> installations() {
        return copies(mParse.mInstallations.values());
    }

    public synchronized List<JsonObject> tweets() {
        return copies(mServices.mTweets);
    }

    /** Adds a tweet by a known Twitter account, in a list or not (listId null); answers its id. */
    public synchronized long addTweet(String listId, long userId, String text) {
        return mServices.addTweet(listId, userId, text);
    }

    /** The sponsors the server lists, as held: a test that changes them puts them back. */
    public synchronized List<JsonObject> sponsors() {
        return mNews.sponsors();
    }

    // endregion

    void on(String method, String regex, Route route) {
        mRoutes.add(new Entry(method, regex, route));
    }

    private synchronized void dispatch(Exchange ex) throws IOException {
        try {
            String target = ex.path + (ex.rawQuery == null ? "" : "?" + ex.rawQuery);
            mRequests.add(ex.method + " " + target);
            for (Iterator<Failure> it = mFailures.iterator(); it.hasNext(); ) {
                Failure failure = it.next();
                if (target.startsWith(failure.prefix)) {
                    it.remove();
                    if (ParseRoutes.isParse(ex.path)) ex.parseError(failure.status, failure.message);
                    else ex.error(failure.status, failure.message);
                    return;
                }
            }
            // The app's APIs take HTTP Basic credentials: "Basic " and the Base64 of client:secret.
            String auth = ex.header("Authorization");
            if (auth != null && !auth.matches("Basic [A-Za-z0-9+/]+=*")) {
                ex.error(401, "Authorization inválida");
                return;
            }
            handle(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.error(500, "Erro interno: " + e);
        } finally {
            ex.close();
        }
    }

    /** Finds the route for the exchange's method and path; also used by Parse's batch requests. */
    void handle(Exchange ex) throws IOException {
        boolean pathKnown = false;
        for (Entry entry : mRoutes) {
            Matcher m = entry.pattern.matcher(ex.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (entry.method.equals(ex.method)) {
                entry.route.handle(ex, m);
                return;
            }
        }
        System.err.println("stand-in server: no route for " + ex.method + " " + ex.path);
        if (ParseRoutes.isParse(ex.path)) ex.parseError(404, "unknown path " + ex.path);
        else ex.error(pathKnown ? 405 : 404, "Rota desconhecida: " + ex.method + " " + ex.path);
    }

    // region data helpers

    /** Reads a data file from the class path, with {base} replaced by this server's URL. */
    JsonElement load(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/" + name)) {
            if (in == null) throw new IllegalStateException("data file not on the class path: " + name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", mUrl);
            return new JsonParser().parse(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    List<JsonObject> loadList(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : load(name).getAsJsonArray()) list.add(e.getAsJsonObject());
        return list;
    }

    /** A deep copy (Gson 2.7 keeps deepCopy to itself). */
    @SuppressWarnings("unchecked")
    static <T extends JsonElement> T copy(T element) {
        return (T) new JsonParser().parse(GSON.toJson(element));
    }

    static List<JsonObject> copies(Iterable<JsonObject> objects) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : objects) list.add(copy(o));
        return list;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        return Double.parseDouble(str(o, key));
    }

    static JsonArray array(Iterable<JsonObject> objects) {
        JsonArray array = new JsonArray();
        for (JsonObject o : objects) array.add(o);
        return array;
    }

    static JsonObject objects(Iterable<JsonObject> list) {
        JsonObject o = new JsonObject();
        o.add("objects", array(list));
        return o;
    }

    /** A copy without the given keys; JSON objects or arrays under textKeys become JSON text. */
    static JsonObject view(JsonObject source, String[] dropKeys, String... textKeys) {
        JsonObject o = copy(source);
        for (String key : dropKeys) o.remove(key);
        for (String key : textKeys) {
            JsonElement e = o.get(key);
            if (e != null && !e.isJsonPrimitive() && !e.isJsonNull()) o.addProperty(key, GSON.toJson(e));
        }
        return o;
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** A time as ISO 8601 in UTC with milliseconds, as Parse writes it. */
    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    // endregion
}
