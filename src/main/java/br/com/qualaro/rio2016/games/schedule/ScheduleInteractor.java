/*
 * Fetches the schedule for a day asynchronously and reports the result to a listener.
 */
package br.com.qualaro.rio2016.games.schedule;

public interface ScheduleInteractor {
    void getSchedule(long date, OnScheduleListener listener);
    void getPlainSchedule(long date, OnScheduleListener listener);
}
