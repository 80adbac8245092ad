/*
 * Supplies place suggestions for an autocomplete text field from the Google Places API. When the
 * user types, performFiltering runs getPredictions on the filter's worker thread. getPredictions
 * asks GeoDataApi for predictions for the text inside mBounds and mPlaceFilter, and blocks until
 * they arrive. publishResults then replaces the adapter's items. getView and convertResultToString
 * both use a prediction's full text, so the row shown and the text put into the field match. The
 * GoogleApiClient passed in is used as is.
 */
package br.com.qualaro.rio2016.location.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Suggestions of places for the typed text, within the given bounds, from the Places API.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> {

    /**
     * Upper bound in seconds for the blocking wait in getPredictions, so one query holds the
     * worker thread at most this long.
     */
    private static final long TIMEOUT_SECONDS = 60;

    private GoogleApiClient mGoogleApiClient;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient googleApiClient,
                                    LatLngBounds bounds, AutocompleteFilter filter) {
        // A one-line dropdown row; getView fills in its text1 view.
        super(context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1);
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        TextView textView = (TextView) row.findViewById(android.R.id.text1);
        // Null is passed as the style for matched text, so the full text is shown with no
        // highlighting.
        textView.setText(getItem(position).getFullText(null));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            /**
             * Runs on the filter's worker thread, so it waits for the predictions there.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint leaves values null and count 0, so publishResults only clears
                // the list.
                if (constraint != null) {
                    List<AutocompletePrediction> predictions = getPredictions(constraint.toString());
                    results.values = predictions;
                    results.count = predictions.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clearing first drops the previous query's suggestions, even when the new query
                // found none.
                clear();
                if (results.values != null) {
                    addAll((List<AutocompletePrediction>) results.values);
                }
            }

            /**
             * The text put in the field when a suggestion is picked.
             */
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((AutocompletePrediction) resultValue).getFullText(null);
            }
        };
    }

    private List<AutocompletePrediction> getPredictions(String query) {
        PendingResult<AutocompletePredictionBuffer> pending =
                Places.GeoDataApi.getAutocompletePredictions(mGoogleApiClient, query, mBounds, mPlaceFilter);
        // await returns when the predictions arrive or when TIMEOUT_SECONDS pass, whichever comes
        // first.
        AutocompletePredictionBuffer buffer = pending.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);

        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (AutocompletePrediction prediction : buffer) {
            predictions.add(prediction);
        }
        buffer.release();
        return predictions;
    }
}
