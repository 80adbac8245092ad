/*
 * Loads provinces from the bundled "provinces.json" asset on a background thread and hands the
 * resulting ListProvince to a listener on the main thread. doInBackground fills mListProvince, and
 * onPostExecute reads it only after the background step has finished.
 */
package br.com.qualaro.rio2016.signup.province;

import android.content.Context;
import android.os.AsyncTask;

import br.com.qualaro.rio2016.util.StringUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

public class LoadProvincesDataTask extends AsyncTask<Void, Void, Void> {

    String TAG = "LoadLocalDataTask";

    Context mContext;

    ListProvince mListProvince;

    OnProvinceLoadedListener mListener;

    public LoadProvincesDataTask(Context context, OnProvinceLoadedListener listener) {
        mListener = listener;
        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Created before the read, so the listener receives an empty list, not null, when the
        // asset cannot be opened.
        mListProvince = new ListProvince();

        try {
           InputStream is = mContext.getAssets().open("provinces.json");
           String json = StringUtils.convertStreamToString(is);
           Gson gson = new Gson();
           // Copying through addAll makes the target list rebuild its acronym and name maps.
           mListProvince.addAll(gson.fromJson(json, ListProvince.class));
        } catch (IOException e) {
           e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result){
        // With a null listener the loaded list is simply dropped.
        if(mListener != null)
            mListener.onProvincesLoaded(mListProvince);
        super.onPostExecute(result);
    }

    public interface OnProvinceLoadedListener{
        void onProvincesLoaded(ListProvince listProvince);
    }

}
