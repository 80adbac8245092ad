package br.com.qualaro.rio2016.filterArrangement;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.model.Arrangements;
import br.com.qualaro.rio2016.webservice.schedule.sport.ListSport;

import java.util.List;

/**
 * Screen callbacks added to BaseView's progress and error methods: one success call and one error
 * call for each of the two lists.
 */
public interface FilterView extends BaseView {
    void onListSportLoaded(ListSport listSport);
    void onListSportError();
    void onListArrangementLoaded(List<Arrangements> listArrangement);
    void onListArrangementError();
}
