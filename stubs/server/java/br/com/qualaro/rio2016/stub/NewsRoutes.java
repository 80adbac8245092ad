// Part of the stand-in backend (for local runs and tests): news by topic and the sponsors' Twitter lists.
package br.com.qualaro.rio2016.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class NewsRoutes {

    private static final String[] LOCAL_KEYS = {"topicos", "idioma", "tipo"};

    private final List<JsonObject> mNews;
    private final List<JsonObject> mSponsors;

    NewsRoutes(StandInServer server) {
        mNews = server.loadList("news.json");
        mSponsors = server.loadList("sponsors.json");

        server.on("GET", "/api/v1/olimpiadas/ece_frontpage/conteudo.json",
                (ex, m) -> ex.json(200, bundle("pt", ex.q("topico"), ex.q("tiposDeConteudo"))));
        server.on("GET", "/api/v1/articles", (ex, m) -> ex.json(200, bundle("en", ex.q("id"), null)));
        server.on("GET", "/api/v1/esportes/conteudo.json", (ex, m) -> ex.json(200, bundle("pt", null, null)));
        server.on("GET", "/api/v1/sponsors", (ex, m) -> ex.json(200, StandInServer.objects(mSponsors)));
    }

    List<JsonObject> sponsors() {
        return mSponsors;
    }

    /** [{"produto", "conteudos": [News]}] with the news in the language, topic (null: any) and types. */
    private JsonArray bundle(String language, String topic, String types) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject news : mNews) {
            if (!language.equals(StandInServer.str(news, "idioma"))) continue;
            if (types != null && !types.contains(StandInServer.str(news, "tipo"))) continue;
            if (topic != null && !has(news.getAsJsonArray("topicos"), topic)) continue;
            found.add(StandInServer.view(news, LOCAL_KEYS));
        }
        JsonObject bundle = new JsonObject();
        bundle.addProperty("produto", "Rio 2016");
        bundle.add("conteudos", StandInServer.array(found));
        JsonArray answer = new JsonArray();
        answer.add(bundle);
        return answer;
    }

    private static boolean has(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }
}
