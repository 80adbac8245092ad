/*
 * Static helpers converting between Calendars, epoch milliseconds, day ids and formatted date
 * strings.
 */
package br.com.qualaro.rio2016.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static final String  DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Moves the given calendar to 08:00 of its day and returns whole days since the epoch;
     * 1,468,839,600,000 ms divided by 86,400,000 truncates to 17,000.
     */
    public static long getDayAsId(Calendar calendar){
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis()/1000/60/60/24;
    }

    public static String getDayIdAsDateString(long dateId) {
        // Turns a day id into midnight UTC of the following day, formatted in the device's default
        // zone; id 0 gives 86,400,000 ms, which reads 01/01/1970 in a zone behind UTC.
        long millis = (dateId+1)*1000*60*60*24;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    public static long stringDate2Millis(String dateString, String pattern) {
        long millis = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            Date date = dateFormat.parse(dateString);
            millis = date.getTime();
        } catch (ParseException e) {}
        return millis;
    }

    public static String millisToDateString(long date, String pattern) {
        // The calendar and the formatter both use America/Sao_Paulo, so the output does not depend
        // on the device zone; the locale follows the device language, and the result is
        // lowercased, including month names.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
        calendar.setTimeInMillis(date);
        calendar.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
        Locale locale = LanguageUtil.isPortuguese() ? new Locale("pt", "BR") : new Locale("en", "US");
        SimpleDateFormat dayFormat = new SimpleDateFormat(pattern, locale);
        dayFormat.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
        return dayFormat.format(calendar.getTime()).toLowerCase();
    }

    /**
     * Mutates and returns the same instance with its time of day zeroed.
     */
    public static Calendar setToMidnight(Calendar calendar){

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

}
