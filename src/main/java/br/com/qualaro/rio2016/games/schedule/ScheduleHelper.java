/*
 * Holds process-wide schedule data in static fields: a map of schedule lists keyed by long, and
 * the country and modality lists that other screens read through the getters.
 */
package br.com.qualaro.rio2016.games.schedule;

import br.com.qualaro.rio2016.webservice.country.ListCountry;
import br.com.qualaro.rio2016.webservice.modality.ListModality;
import br.com.qualaro.rio2016.webservice.schedule.PlainSchedule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleHelper {
    public static Map<Long, List<PlainSchedule>> mMapSchedule = new HashMap<>();
    public final static ListCountry mListCountry = new ListCountry();
    public final static ListModality mListModality = new ListModality();

    public static ListCountry getListCountry() {
        return mListCountry;
    }

    public static ListModality getListModality() {
        return mListModality;
    }

    /**
     * The final lists are cleared and refilled in place, so references the getters have already
     * handed out see the new contents.
     */
    public static void setListCountry(ListCountry listCountry) {
        mListCountry.clear();
        mListCountry.addAll(listCountry);
    }

    public static void setListModality(ListModality listModality) {
        mListModality.clear();
        mListModality.addAll(listModality);
    }

}
