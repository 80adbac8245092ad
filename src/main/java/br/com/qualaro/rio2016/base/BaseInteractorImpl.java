/*
 * Shared base for network interactors. It builds Retrofit APIs with a Gson converter, converts
 * failed responses into BaseError and error text, and saves timestamps to preferences. It also
 * deserializes JSON arrays into lists. getError and handleErrorMessage read the retrofit field,
 * which is set only by createAPI, so createAPI must run first on the same instance.
 */
package br.com.qualaro.rio2016.base;

import android.content.Context;
import android.util.Base64;

import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.webservice.BaseError;
import br.com.qualaro.rio2016.webservice.Deserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseInteractorImpl {

    public static final String CONTENT_TYPE_MULTPART = "multipart/form-data";

    public static final int HEADER_TOKEN_INDEX = 0;
    public static final int HEADER_CLIENT_INDEX = 1;
    public static final int HEADER_UID_INDEX = 2;

    public static final String TAG = "BaseInteractorImpl";

    private Retrofit retrofit;

    protected static void doRequest() {}

    //region createAPI

    public <T> T createAPI(String domain, Class<T> apiClass) {

        GsonBuilder builder = new GsonBuilder();
        // A custom Deserializer is registered for the Deserializer type before the Gson instance
        // used by the converter is built.
        builder.registerTypeAdapter(Deserializer.class, new Deserializer());
        Gson gson = builder.create();

        // Each call replaces the stored retrofit, so error conversion uses the converter of the
        // most recently created API.
        retrofit = new Retrofit.Builder()
                .baseUrl(server(domain))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(apiClass);
    }

    /**
     * The server setting (system property rio2016.server, unset by default) in place of the given
     * address, without its trailing slash so that paths can follow it.
     */
    public static String server(String domain) {
        String server = System.getProperty("rio2016.server");
        return server == null ? domain : server.replaceAll("/+$", "");
    }

    //endregion

    //region buildErrorMessageFromArray

    public String buildErrorMessageFromArray(String[] messages) {

        // Null gives an empty string. An empty array also ends up as "", since the loop never
        // runs.
        if (messages == null) return "";

        StringBuilder sb = new StringBuilder();

        int i = 0;
        for (String message : messages) {
            sb.append(message);
            // A newline goes only between messages, so {"a","b"} gives "a\nb" with no trailing
            // newline, and a null element is appended as the text "null".
            if (i < messages.length - 1) {
                sb.append("\n");
            }

            i++;
        }

        return sb.toString();
    }

    //endregion

    //region Handle Error Methods

    public BaseError getError(Response response) {

        BaseError erro = null;

        // Only unsuccessful responses that have an error body are converted. Null and successful
        // responses give null.
        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
            Converter<ResponseBody, BaseError> converter =
                    retrofit.responseBodyConverter(BaseError.class, new Annotation[0]);

            try {
                erro = converter.convert(response.errorBody());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return erro;
    }

    public String handleErrorMessage(Response response) {
        // The result stays "" when there is no parsed error, so callers get empty text instead of
        // null.
        String message = "";
        BaseError baseError = getError(response);
        if (baseError != null) {
            message = baseError.getError().getFullMessage();
        }
        return message;
    }

    //endregion

    public void saveTimestamp(Context context, String key) {
        // Stored in whole seconds since the epoch, not milliseconds.
        final long time = System.currentTimeMillis() / 1000;
        PrefManager.getDefault(context).getLong(key).put(time).commit();
    }

    //region getStringAuth

    protected String getStringAuth() {
        String keyClientSecret = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
        String auth = Base64.encodeToString(keyClientSecret.getBytes(), Base64.NO_WRAP);
        auth.replaceAll("\\n", "");
        auth = "Basic " + auth;
        return auth;
    }

    //endregion

    //region convetJsonToObjct

    public List<? extends Object> convetJsonToObjct(JsonArray jsonArray, Class<?> clazz, Gson gson) {

        List<Object> listT = new ArrayList<>();

        // Elements are deserialized in order with the given Gson, so an empty array gives an empty
        // list.
        for (int i = 0; i < jsonArray.size(); i++) {

            listT.add(gson.fromJson(jsonArray.get(i), clazz));
        }

        return listT;
    }

    //endregion

}
