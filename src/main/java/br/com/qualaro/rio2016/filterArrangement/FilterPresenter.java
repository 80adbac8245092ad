package br.com.qualaro.rio2016.filterArrangement;

/**
 * Load requests the filter screen sends to its presenter.
 */
public interface FilterPresenter {
    void getListSport();
    void getListArrangement();
}
