/*
 * Keeps the context and the view passed to its constructor and defines no other behavior.
 */
package br.com.qualaro.rio2016.location.select;

import android.content.Context;

public class SelectLocationPresenterImpl implements SelectLocationPresenter, OnSelectLocationFinishedListener {

    private SelectLocationView view;
    private SelectLocationInteractor interactor;
    private Context mContext;

    public SelectLocationPresenterImpl(Context context, SelectLocationView view) {
        this.view = view;
        this.mContext = context;
    }


}
