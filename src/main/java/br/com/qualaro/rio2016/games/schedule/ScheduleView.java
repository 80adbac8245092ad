/*
 * Callbacks for a schedule screen. The date echoes the request so that results can be matched to
 * their day, and there is one loaded overload for each response format.
 */
package br.com.qualaro.rio2016.games.schedule;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.webservice.schedule.ListSchedule;
import br.com.qualaro.rio2016.webservice.schedule.PlainSchedule;

import java.util.List;

public interface ScheduleView extends BaseView {
    void onScheduleLoaded(long date, ListSchedule listSchedule);
    void onScheduleError(long date);
    void onScheduleLoaded(long date, List<PlainSchedule> listSchedule);
}
