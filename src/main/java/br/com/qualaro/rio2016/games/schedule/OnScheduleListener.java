/*
 * Callbacks through which a schedule request reports back, each carrying the requested day's
 * timestamp so the receiver can send the list or the error to that day.
 */
package br.com.qualaro.rio2016.games.schedule;

import br.com.qualaro.rio2016.base.OnServerResponseListener;
import br.com.qualaro.rio2016.webservice.schedule.ListSchedule;
import br.com.qualaro.rio2016.webservice.schedule.PlainSchedule;

import java.util.List;

public interface OnScheduleListener extends OnServerResponseListener {

    void onScheduleLoaded(long date, ListSchedule listSchedule);

    void onScheduleLoaded(long date, List<PlainSchedule> listSchedule);

    void onScheduleError(long date);

}
