/*
 * Makes Google Map markers match a list of JSON marker descriptions. In the background it builds
 * options only for ids not yet in the shared id-to-marker map, choosing a bundled pin or a
 * downloaded, rescaled image. Each option is published to the UI thread, which adds the marker and
 * records it under its id. After the loop, markers whose ids are missing from the list are
 * removed, and the listener receives the updated map, the same object the caller passed in.
 */
package br.com.qualaro.rio2016.bynear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import br.com.qualaro.rio2016.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UpdateMarkersTask extends AsyncTask<Void, Object, Void> {
    GoogleMap mMap;
    /**
     * Scaled downloads are cached by URL for this task only, so markers that share a pin URL
     * download it once per run.
     */
    Map<String, Bitmap> mImages;
    /**
     * Belongs to the caller and is changed in place: entries are added in onProgressUpdate and
     * removed in onPostExecute.
     */
    Map<String, Marker> mMapMarkers;
    Context mContext;
    List<JSONObject> currentListMarkers;
    Bitmap mDefaultMarkerPinGuide;
    Bitmap mDefaultMarkerPinSport;
    OnMarkersLoadedListener mListener;

    public UpdateMarkersTask(Context context, GoogleMap googleMap, Map<String, Marker> mapMarkers, List<JSONObject> currentList, OnMarkersLoadedListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mMap = googleMap;
        this.mMapMarkers = mapMarkers;
        this.mImages = new HashMap<>();
        this.currentListMarkers = currentList;
        // Both bundled pins are decoded once per task; the sport pin's width also sets the height
        // of downloaded pins.
        this.mDefaultMarkerPinSport = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_place_pin_sport);
        this.mDefaultMarkerPinGuide = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_place_pin_globo);


    }


    @Override
    protected Void doInBackground(Void... params) {
        try {
            for (JSONObject marker : currentListMarkers) {
                // Ids already on the map are left untouched, so a run only adds new markers and
                // later removes stale ones.
                if (!mMapMarkers.containsKey(marker.optString("id"))) {
                    double latitude = marker.optDouble("lat");
                    double longitude = marker.optDouble("lng");
                    String title = marker.optString("title");
                    String address = marker.optString("snippet");

                    // Without a "pin" value the id is -1, which matches neither bundled pin and
                    // falls to the URL-or-resource branch.
                    int pinDefault = marker.optInt("pin", -1);
                    String pinUrl = marker.optString("pin_url", "");
                    Bitmap markerPinPicker;

                    if (pinDefault == R.drawable.ic_place_pin_sport) {
                        markerPinPicker = mDefaultMarkerPinSport;
                    } else if (pinDefault == R.drawable.ic_place_pin_globo) {
                        markerPinPicker = mDefaultMarkerPinGuide;
                    } else {

                        Log.d("TAG", "pinUrl  " + pinUrl);
                        // An empty pin_url means the "pin" value is decoded as a drawable id.
                        if (pinUrl.isEmpty()) {
                            markerPinPicker = BitmapFactory.decodeResource(mContext.getResources(), pinDefault);
                        } else {
                            markerPinPicker = loadImage(pinUrl);
                        }
                        // A pin that failed to download or decode gives way to the guide pin.
                        if (markerPinPicker == null) {
                            markerPinPicker = mDefaultMarkerPinGuide;
                        }
                    }

                    MarkerOptions markerOption = new MarkerOptions().position(new LatLng(latitude, longitude))
                            .title(title)
                            .snippet(address)
                            .icon(BitmapDescriptorFactory.fromBitmap(markerPinPicker));

                    // The id travels with the options so that onProgressUpdate, on the UI thread,
                    // can key the new marker.
                    this.publishProgress(markerOption, marker.optString("id"));
                } else {
                    Log.d("TAG", "Contains Key  " + marker.optString("id"));
                }
            }

        } catch (Exception e) {
            // An exception ends the loop, so later markers are not added; onPostExecute still runs
            // and prunes against the full list.
            Log.d("Cropping image", "Exception");
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        MarkerOptions options = (MarkerOptions) values[0];

        // id
        Marker marker = mMap.addMarker(options);
        mMapMarkers.put((String) values[1], marker);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // remove markers no longer in the current list

        List<String> listToRemove = new ArrayList<>();
        // A key is kept only if some list entry has that id; keys are collected first and removed
        // afterwards, because the key set is being iterated.
        for (String key : mMapMarkers.keySet()) {
            boolean containsKey =false;
            for (JSONObject marker : currentListMarkers) {
                if (marker.optString("id").equals(key)) {
                    containsKey = true;
                    break;
                }
            }
            if (!containsKey) {
                listToRemove.add(key);
            }

        }
        for (String key : listToRemove) {
            // The marker is taken off the map before its entry is dropped from the shared map.
            mMapMarkers.get(key).remove();
            mMapMarkers.remove(key);
        }


        if (mListener!=null) {
            mListener.onMarkersLoaded(mMapMarkers);
        }
    }

    /**
     * Returns a cached bitmap, or downloads, decodes and scales one. If the download or decode
     * fails, the exception is logged and null is returned without caching, so a later marker with
     * the same URL tries again.
     */
    private Bitmap loadImage(String url) throws IOException, NullPointerException {
        Bitmap bm = null;
        float percentage = 0;
        int newHeight;
        int newWidth;


        if (mImages.containsKey(url)) {
            bm = mImages.get(url);
        } else {
            try {
                URL urlImage = new URL(url);
                InputStream input = urlImage.openConnection().getInputStream();
                bm = BitmapFactory.decodeStream(input);
                input.close();


                int originalWidth = bm.getWidth();
                int originalHeight = bm.getHeight();

                // scale to the default pin's width as height, keeping aspect ratio
                newHeight = mDefaultMarkerPinSport.getWidth();
                // With a 96-pixel-wide sport pin and a 200x400 image, percentage is 0.24 and the
                // result is 48x96.
                percentage = newHeight / (float)originalHeight;
                newWidth =  Math.round(originalWidth * percentage);
                Log.d("Image Dimension", "original " + originalWidth + "X" + originalHeight + " / new " + newWidth + "X" + newHeight);


                bm = Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);

                mImages.put(url, bm);
            } catch (Exception e) {
                Log.d("Image Exception", "Error on download image " + url);

                e.printStackTrace();
            }
        }
        return bm;
    }

    public interface OnMarkersLoadedListener {
        void onMarkersLoaded(Map<String, Marker> markers);
    }
}
