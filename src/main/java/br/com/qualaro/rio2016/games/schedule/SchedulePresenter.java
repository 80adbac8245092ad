/*
 * The entry point a screen uses to request the schedule for a given day.
 */
package br.com.qualaro.rio2016.games.schedule;

public interface SchedulePresenter {
    void getSchedule(long date);
}
