// Part of the stand-in backend (for local runs and tests): games schedules, fan hashtag totals, medals, sports and countries.
package br.com.qualaro.rio2016.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the games routes from five lists read once in the constructor; only the hashtag counter
 * reaches outside them, to the tweets the server holds for its other routes.
 */
class GamesRoutes {

    /**
     * Day, month and year, in groups 1 to 3; byDate uses matches(), so the whole parameter must
     * have this form, with no spaces or extra text.
     */
    private static final Pattern DATE = Pattern.compile("(\\d{2})/(\\d{2})/(\\d{4})");
    /**
     * Group 1 is the tag without its '#': letters, digits and underscores of any script, so
     * "#rio," yields "rio" and the comma ends it.
     */
    private static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    private final StandInServer mServer;
    private final List<JsonObject> mCountries;
    private final List<JsonObject> mSports;
    private final List<JsonObject> mModalities;
    private final List<JsonObject> mSchedules;
    private final List<JsonObject> mMedals;

    GamesRoutes(StandInServer server) {
        mServer = server;
        mCountries = server.loadList("countries.json");
        mSports = server.loadList("sports.json");
        mModalities = server.loadList("modalities.json");
        mSchedules = server.loadList("schedules.json");
        mMedals = server.loadList("medals.json");
        // Compares start_time as plain text, which follows time order while every value shares one
        // fixed-width format; byDate and byModality rely on this order for their answers.
        mSchedules.sort(Comparator.comparing(s -> StandInServer.str(s, "start_time")));

        // The same handler serves both lists; the flag picks the short form from plain() or the
        // full form from full().
        server.on("GET", "/api/v1/schedules/plain", (ex, m) -> byDate(ex, true));
        server.on("GET", "/api/v1/schedules", (ex, m) -> byDate(ex, false));
        // The captured digits become the modality id; a number too large for a long makes
        // parseLong throw NumberFormatException.
        server.on("GET", "/api/v1/schedules/by_modality/(\\d+)", (ex, m) -> byModality(ex, Long.parseLong(m.group(1))));
        server.on("POST", "/api/v1/hashtags/counter", (ex, m) -> hashtags(ex));
        server.on("GET", "/api/v1/medals", (ex, m) -> medals(ex));
        server.on("GET", "/api/v1/sports", (ex, m) -> ex.json(200, StandInServer.objects(mSports)));
        server.on("GET", "/api/v1/countries", (ex, m) -> ex.json(200, StandInServer.objects(mCountries)));
        // The app's bundled countries and modalities name their images by path on the media host.
        server.on("GET", "/((flags|modalities)/.+)", (ex, m) -> ex.bytes(200, "image/png", Png.solid(m.group(1))));
    }

    /**
     * A linear scan that compares ids as strings and returns the first match, or null when no
     * element has that id.
     */
    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (StandInServer.str(o, "id").equals(id)) return o;
        }
        return null;
    }

    private JsonObject country(String id) {
        return byId(mCountries, id);
    }

    /**
     * Prefers the thumbnail's url and falls back to the flag's own url when the flag has no
     * "thumb" object.
     */
    private static String flagThumb(JsonObject country) {
        JsonObject flag = country.getAsJsonObject("flag");
        return flag.has("thumb") ? StandInServer.str(flag.getAsJsonObject("thumb"), "url") : StandInServer.str(flag, "url");
    }

    /** A schedule as the Fans screen reads it: sport, modality and filled-in participants. */
    private JsonObject full(JsonObject schedule) {
        // The stored participants are not used as they are; the loop below rebuilds them and adds
        // them back under "participants".
        JsonObject o = StandInServer.view(schedule, new String[]{"participants"});
        JsonObject modality = byId(mModalities, StandInServer.str(schedule, "modality_id"));
        // The sport is found through the modality's sport_id, so a schedule names only its
        // modality.
        JsonObject sport = byId(mSports, StandInServer.str(modality, "sport_id"));
        o.addProperty("sport_id", sport.get("id").getAsLong());
        o.add("modality", StandInServer.copy(modality));
        o.add("sport", StandInServer.copy(sport));
        JsonArray participants = new JsonArray();
        long scheduleId = schedule.get("id").getAsLong();
        int index = 0;
        for (JsonElement e : schedule.getAsJsonArray("participants")) {
            JsonObject given = e.getAsJsonObject();
            JsonObject country = country(StandInServer.str(given, "country_id"));
            JsonObject p = new JsonObject();
            // Ids are the schedule id times 100 plus the 1-based position: the third participant
            // of schedule 12 gets 1203. They stay unique only while a schedule has at most 99
            // participants.
            p.addProperty("id", scheduleId * 100 + ++index);
            p.addProperty("schedule_id", scheduleId);
            p.addProperty("created_at", StandInServer.str(schedule, "created_at"));
            p.addProperty("updated_at", StandInServer.str(schedule, "updated_at"));
            p.add("country", StandInServer.copy(country));
            p.addProperty("flag_thumb_url", flagThumb(country));
            if (given.has("team")) p.addProperty("team", StandInServer.str(given, "team"));
            if (given.has("athlete")) {
                JsonObject athlete = StandInServer.copy(given.getAsJsonObject("athlete"));
                athlete.add("country", StandInServer.copy(country));
                p.addProperty("participant_type", "Athlete");
                // An athlete reuses its entry's own number as participant_id, while a country
                // entry points at the country's id.
                p.addProperty("participant_id", scheduleId * 100 + index);
                p.add("athlete", athlete);
            } else {
                p.addProperty("participant_type", "Country");
                p.addProperty("participant_id", country.get("id").getAsLong());
            }
            participants.add(p);
        }
        o.add("participants", participants);
        return o;
    }

    /** The short form of the Games hub and the schedule list; countries only for head-to-head games. */
    private JsonObject plain(JsonObject schedule) {
        JsonObject full = full(schedule);
        JsonObject o = new JsonObject();
        for (String key : new String[]{"modality_id", "sport_id", "start_time", "pt_phase", "eng_phase", "pt_place", "eng_place"}) {
            o.add(key, full.get(key));
        }
        List<Long> countries = new ArrayList<>();
        for (JsonElement e : full.getAsJsonArray("participants")) {
            JsonObject p = e.getAsJsonObject();
            if ("Country".equals(StandInServer.str(p, "participant_type"))) countries.add(p.get("participant_id").getAsLong());
        }
        // Country ids are given only when the schedule's kind is "country" and exactly two Country
        // participants exist; three countries, or a single one, give -1 and -1.
        boolean headToHead = "country".equals(StandInServer.str(schedule, "kind")) && countries.size() == 2;
        o.addProperty("country_1", headToHead ? countries.get(0) : -1);
        o.addProperty("country_2", headToHead ? countries.get(1) : -1);
        return o;
    }

    private void byDate(Exchange ex, boolean plain) throws IOException {
        // A missing date becomes the empty string, which fails the match and gets the 422 answer
        // instead of a null error.
        Matcher m = DATE.matcher(ex.q("date") == null ? "" : ex.q("date"));
        if (!m.matches()) {
            ex.error(422, "Data inválida, use dd/MM/aaaa.");
            return;
        }
        // Reorders dd/MM/yyyy into yyyy-MM-dd, the form in which start_time begins, so that
        // startsWith selects one day's schedules.
        String day = m.group(3) + "-" + m.group(2) + "-" + m.group(1);
        JsonArray answer = new JsonArray();
        for (JsonObject schedule : mSchedules) {
            if (StandInServer.str(schedule, "start_time").startsWith(day)) answer.add(plain ? plain(schedule) : full(schedule));
        }
        ex.json(200, answer);
    }

    private void byModality(Exchange ex, long modalityId) throws IOException {
        JsonArray answer = new JsonArray();
        for (JsonObject schedule : mSchedules) {
            // Unlike byDate, this always gives the full form; an unknown modality id gives an
            // empty array.
            if (schedule.get("modality_id").getAsLong() == modalityId) answer.add(full(schedule));
        }
        ex.json(200, answer);
    }

    /** Counts, for each asked hashtag, the held tweets that carry it. */
    private void hashtags(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        JsonArray answer = new JsonArray();
        // A body without "hashtags" is answered with an empty array, not an error.
        if (body.has("hashtags")) {
            for (JsonElement e : body.getAsJsonArray("hashtags")) {
                // Every '#' in the asked tag is removed, and the answer puts back exactly one, so
                // "Rio" and "#Rio" both come back as "#Rio".
                String tag = e.getAsString().replace("#", "");
                int total = 0;
                for (JsonObject tweet : mServer.mServices.mTweets) {
                    Matcher m = HASHTAG.matcher(StandInServer.str(tweet, "text"));
                    while (m.find()) {
                        // Compared without regard to case under Locale.ROOT; the break counts a
                        // tweet once even when it carries the tag twice, so "#rio #RIO" adds 1.
                        if (m.group(1).toLowerCase(Locale.ROOT).equals(tag.toLowerCase(Locale.ROOT))) {
                            total++;
                            break;
                        }
                    }
                }
                JsonObject counter = new JsonObject();
                counter.addProperty("hashtag", "#" + tag);
                counter.addProperty("total", total);
                answer.add(counter);
            }
        }
        ex.json(200, answer);
    }

    /** The medal table, ranked by gold, then silver, then bronze. */
    private void medals(Exchange ex) throws IOException {
        List<JsonObject> table = new ArrayList<>();
        for (JsonObject medal : mMedals) {
            JsonObject country = country(StandInServer.str(medal, "country_id"));
            JsonObject o = StandInServer.view(medal, new String[]{"country_id"});
            int gold = medal.get("gold").getAsInt();
            int silver = medal.get("silver").getAsInt();
            int bronze = medal.get("bronze").getAsInt();
            // The total is the sum of the three counts and plays no part in the ranking.
            o.addProperty("total", gold + silver + bronze);
            o.addProperty("country_name", StandInServer.str(country, "eng_name"));
            o.addProperty("country_iso", StandInServer.str(country, "iso_name"));
            o.addProperty("pt_name", StandInServer.str(country, "pt_name"));
            o.addProperty("eng_name", StandInServer.str(country, "eng_name"));
            // Unlike the participants in full(), the medal table gives the flag's own url, not its
            // thumbnail.
            o.addProperty("flag", StandInServer.str(country.getAsJsonObject("flag"), "url"));
            table.add(o);
        }
        // Counts are negated to sort in descending order, and names break ties in ascending order:
        // 3/2/0 ranks above 3/1/5, and equal counts fall back to pt_name.
        table.sort(Comparator.<JsonObject>comparingInt(o -> -o.get("gold").getAsInt())
                .thenComparingInt(o -> -o.get("silver").getAsInt())
                .thenComparingInt(o -> -o.get("bronze").getAsInt())
                .thenComparing(o -> StandInServer.str(o, "pt_name")));
        ex.json(200, StandInServer.array(table));
    }
}
