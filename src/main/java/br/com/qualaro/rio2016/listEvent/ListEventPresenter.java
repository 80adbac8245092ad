package br.com.qualaro.rio2016.listEvent;

import android.content.Context;

import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.favorite.ListFavoritesPresenter;

public interface ListEventPresenter extends ListFavoritesPresenter {

    /**
     * Request rioSports WS async.
     */
    void listSports(boolean showProgress);

    /**
     * Request rioEvent WS async.
     */
    void listEvent(String urlCategory, GuideCategory mGuideCategory, boolean showProgress);

    /**
     * Request rioPlace WS async.
     */
    void listEventPlace(Context context, GuideCategory mGuideCategory, boolean showProgress);
}
