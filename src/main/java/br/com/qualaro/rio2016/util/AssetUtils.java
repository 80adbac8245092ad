/*
 * Reads a JSON array from an app asset and turns each element into an object of a given class with
 * Gson. The text is first parsed with org.json, then serialized again and parsed by Gson's
 * JsonParser so each element can be converted on its own.
 */
package br.com.qualaro.rio2016.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AssetUtils {

    public static List<? extends Object> getAssetJsonArray(Context context, String assetFileName, Class<? extends Object> clazz) {
        List<? extends Object> lstRetorno;
        try {
            InputStream inputStream = context.getAssets().open(assetFileName);
            // The buffer is sized from available() and filled by a single read, and the bytes are
            // decoded as UTF-8.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");
            // Malformed JSON or a top level that is not an array raises JSONException, which, like
            // an IO error, leads to an empty list being returned.
            JSONArray array = new JSONArray(json);
            lstRetorno = convertArrayJsonToObject(array, clazz);
        } catch (IOException e) {
            e.printStackTrace();
            lstRetorno = new ArrayList<>();
        } catch (JSONException e) {
            e.printStackTrace();
            lstRetorno = new ArrayList<>();
        }
        return lstRetorno;
    }

    public static ArrayList<Object> convertArrayJsonToObject(JSONArray array, Class<?> clazz) {
        Gson gson = new Gson();
        ArrayList<Object> lstReturn = new ArrayList<>();
        JsonParser jsonParser = new JsonParser();
        JsonArray jsonArray = jsonParser.parse(array.toString()).getAsJsonArray();
        // Elements keep their array order; each one is converted independently into clazz.
        for (int i = 0; i < jsonArray.size(); i++) {
            lstReturn.add(gson.fromJson(jsonArray.get(i), clazz));
        }
        return lstReturn;
    }

}
