/*
 * Loads the two filter lists for the presenter. Sports come from a Retrofit call queued with
 * enqueue, so the result arrives later through its Callback. Arrangements come from stored
 * records. When none exist, they come from the bundled modalidades.json asset, which is parsed,
 * saved and given a default active news filter. Results and errors go to the OnFilterListener
 * passed in.
 */
package br.com.qualaro.rio2016.filterArrangement;

import android.content.Context;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.model.Arrangements;
import br.com.qualaro.rio2016.webservice.filter.Filter;
import br.com.qualaro.rio2016.webservice.filter.FilterAPI;
import br.com.qualaro.rio2016.webservice.filter.SportResponse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterInteractorImpl extends BaseInteractorImpl implements  FilterInteractor {

    public static final String TAG = FilterInteractorImpl.class.getSimpleName();

    @Override
    public void getListSport(final OnFilterListener listener) {

        FilterAPI api = createAPI("https://rio2016.example",
                FilterAPI.class);
        Call<SportResponse> call = api.getListSport(getStringAuth(), "all");

        call.enqueue(new Callback<SportResponse>() {
            @Override
            public void onResponse(Call<SportResponse> call, Response<SportResponse> response) {
                // Only a response that is both unsuccessful and not code 200 takes the error path.
                // Any other response is treated as loaded, and its body is unwrapped.
                if (!response.isSuccessful() && response.code() != 200) {
                    handleErrorMessage(response);
                    listener.onListSportError();
                } else {
                    SportResponse sportResponse = response.body();
                    listener.onListSportLoaded(sportResponse.getListSport());
                }
            }

            @Override
            public void onFailure(Call<SportResponse> call, Throwable t) {

                // Reached on network or conversion failure, when there is no response at all.
                listener.onListSportError();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void getListArrangement(Context context, OnFilterListener listener) {

        // Stored arrangements are used first. The asset is read only when the store has none, so
        // once its items are saved they are reused.
        List<Arrangements> listArrangement = Arrangements.getListArrangement();
        if(listArrangement == null || listArrangement.isEmpty())
        {
            try {
                InputStream inputStream = context.getAssets().open("modalidades.json");
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                // The whole asset is decoded as UTF-8 and must be a JSON array at the top level;
                // otherwise the JSONException leads to onListArrangementError.
                String json = new String(buffer, "UTF-8");
                JSONArray jsonArrangementArray =  new JSONArray(json);
                listArrangement = convertArrayJsonToObjet(jsonArrangementArray);
                listener.onListArrangementLoaded(listArrangement);

            } catch (IOException ex) {
                ex.printStackTrace();
                listener.onListArrangementError();
            } catch (JSONException ex) {
                ex.printStackTrace();
                listener.onListArrangementError();

            }
       }
       else
        {
            listener.onListArrangementLoaded(listArrangement);
        }
    }

    /**
     * Re-serialises the org.json array and re-parses it with Gson so each element maps onto
     * Arrangements. Each item is saved through SugarRecord and gets its new id written back. Only
     * the element at index 0 also gets a news Filter, saved active, so the first arrangement
     * starts out selected. For example, a three-element array saves three records and one Filter.
     */
    public ArrayList<Arrangements> convertArrayJsonToObjet(JSONArray jsonArrayResponse) {
        Gson gson = new Gson();
        ArrayList<Arrangements> itemList = new ArrayList<>();
        JsonParser parser = new JsonParser();
        JsonArray array = parser.parse(jsonArrayResponse.toString()).getAsJsonArray();

        for (int i = 0; i < array.size(); i++) {

            Arrangements item = gson.fromJson(array.get(i), Arrangements.class);
            long id = SugarRecord.save(item);
            item.setId(id);
            itemList.add(item);
            if(i == 0)
            {
                Filter filter = new Filter("news", Long.parseLong(item.getIdModality()), item.getName(), true);
                filter.save();
            }


        }
        return itemList;
    }

}
