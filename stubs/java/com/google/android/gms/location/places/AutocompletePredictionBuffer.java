// Stand-in for Google Play services' com.google.android.gms.location.places.AutocompletePredictionBuffer (not the real library).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The predictions of one request and whether it succeeded.
 */
public class AutocompletePredictionBuffer implements Iterable<AutocompletePrediction> {

    private final Status mStatus;
    private final List<AutocompletePrediction> mPredictions;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        mStatus = status;
        mPredictions = new ArrayList<>(predictions);
    }

    public Status getStatus() {
        return mStatus;
    }

    public int getCount() {
        return mPredictions.size();
    }

    public AutocompletePrediction get(int position) {
        return mPredictions.get(position);
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return mPredictions.iterator();
    }

    /**
     * Only empties the list; predictions already fetched stay usable, unlike the library's, valid
     * only until release.
     */
    public void release() {
        mPredictions.clear();
    }
}
