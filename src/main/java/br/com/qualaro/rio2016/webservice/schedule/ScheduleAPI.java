/*
 * Declares Retrofit calls for schedules by date or by modality, and a POST that returns hashtag
 * totals. Each call sends the caller's Authorization value with fixed JSON and device headers, and
 * each returns an unstarted Call.
 */
package br.com.qualaro.rio2016.webservice.schedule;

import br.com.qualaro.rio2016.webservice.schedule.hashtag.HashtagCounter;
import br.com.qualaro.rio2016.webservice.schedule.hashtag.HashtagRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Games of the day and of a modality, and the fans' hashtag totals. Dates go as dd/MM/yyyy.
 */
public interface ScheduleAPI {

    /**
     * This endpoint answers with a bare JSON array, so it parses straight into a List rather than
     * a wrapper object.
     */
    @Headers({"Accept: application/json", "device: mobile"})
    @GET("/api/v1/schedules/plain")
    Call<List<PlainSchedule>> getListSchedulePlain(@Header("Authorization") String authorization,
                                                   @Query("date") String date);

    /**
     * Takes the same date query as the plain call but parses into the ListSchedule wrapper.
     */
    @Headers({"Accept: application/json", "device: mobile"})
    @GET("/api/v1/schedules")
    Call<ListSchedule> getListSchedule(@Header("Authorization") String authorization,
                                       @Query("date") String date);

    /**
     * No date is sent here; only the modality id in the path selects the games.
     */
    @Headers({"Accept: application/json", "device: mobile"})
    @GET("/api/v1/schedules/by_modality/{id}")
    Call<ListSchedule> getListScheduleByModality(@Header("Authorization") String authorization,
                                                 @Path("id") String idModality);

    /**
     * Sends the HashtagRequest as the JSON body and receives one HashtagCounter per entry of the
     * answer array.
     */
    @Headers({"Accept: application/json", "device: mobile"})
    @POST("/api/v1/hashtags/counter")
    Call<List<HashtagCounter>> getHashtagCounter(@Header("Authorization") String authorization,
                                                 @Body HashtagRequest body);
}
