// Part of the stand-in backend (for local runs and tests): the city guide (events, establishments, Rio sports) and places near a point.
package br.com.qualaro.rio2016.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class GuideRoutes {

    static final double RADIUS_KM = 20;
    static final String PARTNER_TOKEN = "YOUR_PARTNER_TOKEN";

    /** The keys of an event in the lists, and of its details. */
    private static final String[] EVENT_KEYS = {"id", "name", "eng_name", "imgCartaz", "bonequinho", "url_rioshow",
            "precos", "participantes", "criticas", "programacao"};
    private static final String[] DETAIL_KEYS = {"id", "id_referencia", "name", "eng_name", "descricao",
            "descricaoImpresso", "engDescricaoImpresso", "imgAlta", "imgCartazBinaria", "video", "duracao", "censura",
            "paisorigem", "titulooriginal", "participantes", "bonequinho", "direcao", "elenco", "genero", "preco",
            "programacao"};

    private final List<JsonObject> mEvents;
    private final List<JsonObject> mPlaces;
    private final List<JsonObject> mRioSports;
    private final List<JsonObject> mNearPlaces;
    private final List<JsonObject> mRioPlaces;
    private final List<JsonObject> mSponsorPlaces;

    GuideRoutes(StandInServer server) {
        mEvents = server.loadList("events.json");
        mPlaces = server.loadList("establishments.json");
        mRioSports = server.loadList("rio_sports.json");
        mNearPlaces = server.loadList("near_places.json");
        mRioPlaces = server.loadList("rio_places.json");
        mSponsorPlaces = server.loadList("sponsor_places.json");

        server.on("GET", "/RioShowAplicativo/parceiros/listarEventos", (ex, m) -> partnerList(ex, mEvents, EVENT_KEYS));
        server.on("GET", "/RioShowAplicativo/parceiros/listarEstabelecimentos", (ex, m) -> partnerList(ex, mPlaces, null));
        server.on("GET", "/RioShowAplicativo/aplicativo/show", (ex, m) -> showEvent(ex, ex.q("idEvento"), true));
        server.on("GET", "/RioShowAplicativo/aplicativo/programacaoEvento", (ex, m) -> programming(ex));
        server.on("GET", "/api/v1/events/by_kind/([^/]+)", (ex, m) -> ex.json(200, kindList(mEvents, m.group(1), EVENT_KEYS)));
        server.on("GET", "/api/v1/establishments/by_kind/([^/]+)", (ex, m) -> ex.json(200, kindList(mPlaces, m.group(1), null)));
        server.on("GET", "/api/v1/rio_sports", (ex, m) -> ex.json(200, StandInServer.objects(mRioSports)));
        server.on("GET", "/api/v1/events/([^/]+)", (ex, m) -> showEvent(ex, m.group(1), false));
        server.on("GET", "/api/v1/places/near", (ex, m) -> nearPlaces(ex));
        server.on("GET", "/api/v1/places/rio", (ex, m) -> rioPlaces(ex));
        server.on("GET", "/api/v1/sponsors/near", (ex, m) -> sponsorPlaces(ex));
    }

    /** An event with only the given keys (null: all but the category), nested JSON turned to text. */
    private static JsonObject shape(JsonObject item, String[] keys) {
        JsonObject o = new JsonObject();
        if (keys == null) {
            o = StandInServer.view(item, new String[]{"categoria"});
        } else {
            for (String key : keys) {
                if (item.has(key)) o.add(key, StandInServer.copy(item.get(key)));
            }
        }
        return StandInServer.view(o, new String[0], "programacao", "preco");
    }

    private static List<JsonObject> inCategory(List<JsonObject> items, String category, String[] keys) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) {
            if (category != null && category.equalsIgnoreCase(StandInServer.str(item, "categoria"))) list.add(shape(item, keys));
        }
        return list;
    }

    /** The partner feed answers a bare array and wants its token. */
    private void partnerList(Exchange ex, List<JsonObject> items, String[] keys) throws IOException {
        if (!PARTNER_TOKEN.equals(ex.q("token"))) {
            ex.error(401, "Token de parceiro inválido.");
            return;
        }
        ex.json(200, StandInServer.array(inCategory(items, ex.q("categoria"), keys)));
    }

    private static JsonObject kindList(List<JsonObject> items, String kind, String[] keys) {
        return StandInServer.objects(inCategory(items, kind, keys));
    }

    private JsonObject event(String id) {
        for (JsonObject event : mEvents) {
            if (StandInServer.str(event, "id").equals(id)) return event;
        }
        return null;
    }

    /** The partner feed wraps the details Solr-style; the app's own API answers the bare object. */
    private void showEvent(Exchange ex, String id, boolean wrapped) throws IOException {
        JsonObject event = id == null ? null : event(id);
        if (event == null) {
            ex.error(404, "Evento não encontrado.");
            return;
        }
        JsonObject details = shape(event, DETAIL_KEYS);
        if (!wrapped) {
            ex.json(200, details);
            return;
        }
        JsonArray docs = new JsonArray();
        docs.add(details);
        ex.json(200, solr(docs, "id:" + id));
    }

    private void programming(Exchange ex) throws IOException {
        String id = ex.q("idEvento");
        JsonObject event = id == null ? null : event(id);
        JsonArray docs = new JsonArray();
        if (event != null) {
            JsonObject doc = new JsonObject();
            JsonObject shaped = shape(event, new String[]{"programacao"});
            if (shaped.has("programacao")) doc.add("programacao", shaped.get("programacao"));
            JsonArray categories = new JsonArray();
            categories.add(StandInServer.str(event, "categoria"));
            doc.add("categoria", categories);
            docs.add(doc);
        }
        ex.json(200, solr(docs, "id:" + id));
    }

    private static JsonObject solr(JsonArray docs, String query) {
        JsonObject response = new JsonObject();
        response.addProperty("numFound", docs.size());
        response.addProperty("start", 0);
        response.add("docs", docs);
        JsonObject params = new JsonObject();
        params.addProperty("wt", "json");
        params.addProperty("fq", query);
        JsonObject header = new JsonObject();
        header.addProperty("status", 0);
        // Solr reports QTime as the measured time of the query in milliseconds, but this stub
        // always writes 1. It also always writes status 0 and echoes only wt and the fq it was
        // given.
        header.addProperty("QTime", 1);
        header.add("params", params);
        JsonObject o = new JsonObject();
        o.add("response", response);
        o.add("responseHeader", header);
        return o;
    }

    // region near a point

    /** The point of the request, or null after answering an error. */
    private static double[] point(Exchange ex, String latKey, String lngKey) throws IOException {
        try {
            return new double[]{Double.parseDouble(ex.q(latKey)), Double.parseDouble(ex.q(lngKey))};
        } catch (RuntimeException e) {
            ex.error(422, "Localização inválida.");
            return null;
        }
    }

    /** Copies of the items within RADIUS_KM of the point, nearest first, each with "distancia" in km. */
    private static List<JsonObject> near(List<JsonObject> items, double[] point) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) {
            double km = StandInServer.km(point[0], point[1],
                    StandInServer.num(item, "latitude"), StandInServer.num(item, "longitude"));
            if (km > RADIUS_KM) continue;
            JsonObject o = StandInServer.copy(item);
            o.addProperty("distancia", StandInServer.round2(km));
            list.add(o);
        }
        list.sort(Comparator.comparingDouble(o -> o.get("distancia").getAsDouble()));
        return list;
    }

    /** Answers an object keyed "1", "2", ... as the app reads it. */
    private void nearPlaces(Exchange ex) throws IOException {
        double[] point = point(ex, "latitude", "longitude");
        if (point == null) return;
        boolean english = "eng".equals(ex.q("language"));
        JsonObject answer = new JsonObject();
        int index = 1;
        for (JsonObject place : near(mNearPlaces, point)) {
            if (english && place.has("eng_nome")) place.add("nome", place.get("eng_nome"));
            place.remove("eng_nome");
            answer.add(String.valueOf(index++), place);
        }
        ex.json(200, answer);
    }

    /** Solr-like: fq is "(a OR b ...)" over categoriaPrincipal, start and rows page the answer. */
    private void rioPlaces(Exchange ex) throws IOException {
        double[] point = point(ex, "lat", "lng");
        if (point == null) return;
        String fq = ex.q("fq") == null ? "" : ex.q("fq");
        while (fq.matches(".*%[0-9A-Fa-f]{2}.*")) fq = Exchange.decode(fq);
        List<String> categories = new ArrayList<>();
        // This parsing only understands bare words joined by OR, with parentheses ignored and case
        // folded. A field prefix such as categoriaPrincipal:x stays inside the word and then
        // matches no place. Solr's fq, by contrast, accepts full query syntax.
        for (String word : fq.replace("(", " ").replace(")", " ").trim().split("\\s+OR\\s+|\\s+")) {
            if (!word.isEmpty() && !word.equals("OR")) categories.add(word.toLowerCase());
        }
        int start = parse(ex.q("start"), 0);
        int rows = parse(ex.q("rows"), 10);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : near(mRioPlaces, point)) {
            String category = StandInServer.str(place, "categoriaPrincipal");
            if (categories.isEmpty() || (category != null && categories.contains(category.toLowerCase()))) {
                // The score here comes from distance alone, as 1 / (1 + km). A place 1 km away
                // scores 0.5 and one at the point scores 1, so maxScore is the nearest place's
                // score. Solr does not derive scores from distance this way.
                place.addProperty("score", StandInServer.round2(1 / (1 + place.get("distancia").getAsDouble())));
                found.add(place);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("numFound", found.size());
        response.addProperty("start", start);
        response.addProperty("maxScore", found.isEmpty() ? 0 : found.get(0).get("score").getAsDouble());
        response.add("docs", StandInServer.array(found.subList(Math.min(start, found.size()), Math.min(start + rows, found.size()))));
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        ex.json(200, answer);
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Each sponsor with stores near the point, its stores in "data" as JSON text. */
    private void sponsorPlaces(Exchange ex) throws IOException {
        double[] point = point(ex, "latitude", "longitude");
        if (point == null) return;
        List<JsonObject> packs = new ArrayList<>();
        for (JsonObject sponsor : mSponsorPlaces) {
            if (!sponsor.has("lojas")) {
                // A sponsor with no stores listed answers near its own position, without data.
                packs.addAll(near(List.of(sponsor), point));
                continue;
            }
            List<JsonObject> stores = new ArrayList<>();
            for (JsonElement e : sponsor.getAsJsonArray("lojas")) stores.add(e.getAsJsonObject());
            List<JsonObject> nearStores = near(stores, point);
            if (nearStores.isEmpty()) continue;
            JsonObject response = new JsonObject();
            response.addProperty("start", 0);
            // maxScore is fixed at 1 and numFound is left out of this response. Solr reports the
            // highest score and the number of matches in each response.
            response.addProperty("maxScore", 1);
            response.add("docs", StandInServer.array(nearStores));
            JsonObject data = new JsonObject();
            data.add("response", response);
            JsonObject pack = StandInServer.view(sponsor, new String[]{"lojas"});
            pack.addProperty("data", StandInServer.GSON.toJson(data));
            packs.add(pack);
        }
        ex.json(200, StandInServer.objects(packs));
    }

    // endregion
}
