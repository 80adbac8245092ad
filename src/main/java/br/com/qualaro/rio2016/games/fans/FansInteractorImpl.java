/*
 * Fetches a modality's schedules through Retrofit. When any come back, it asks the server for vote
 * counts of the athlete hashtags in running schedules, copies each count onto the matching
 * participants and reports the list together with the counters. getSchedule starts the chain: an
 * empty or null result is reported at once with no counters, and a non-empty one goes on to
 * getHashtagCounter. Only a failed schedule request reports onScheduleError; a failed hashtag
 * request still reports the schedules, without counters. Both requests send getStringAuth() from
 * the favorites base class.
 */
package br.com.qualaro.rio2016.games.fans;

import br.com.qualaro.rio2016.favorite.ListFavoritesInteractorImpl;
import br.com.qualaro.rio2016.webservice.schedule.ListSchedule;
import br.com.qualaro.rio2016.webservice.schedule.Schedule;
import br.com.qualaro.rio2016.webservice.schedule.ScheduleAPI;
import br.com.qualaro.rio2016.webservice.schedule.hashtag.HashtagCounter;
import br.com.qualaro.rio2016.webservice.schedule.hashtag.HashtagRequest;
import br.com.qualaro.rio2016.webservice.schedule.participant.Participant;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FansInteractorImpl extends ListFavoritesInteractorImpl implements FansInteractor {

    public static final String TAG = "FansInteractorImpl";

    /**
     * Only enqueues the request; the listener is called later from Retrofit's callbacks, never
     * directly by this method.
     */
    @Override
    public void getSchedule(final long idModality, final OnFansListener listener) {


        ScheduleAPI callSchedule = createAPI("https://rio2016.example", ScheduleAPI.class);

        Call<ListSchedule> call = callSchedule.getListScheduleByModality(getStringAuth(), String.valueOf(idModality));

        call.enqueue(new Callback<ListSchedule>() {
            @Override
            public void onResponse(Call<ListSchedule> call, Response<ListSchedule> response) {
                // Any 2xx status passes this check.
                if (response.isSuccessful() || response.code() == 200) {

                    // With nothing to count, the hashtag request is skipped and the listener gets
                    // the body as it is, which may be null, along with an empty counter list.
                    if (response.body() == null || response.body().isEmpty()) {
                        listener.onScheduleLoaded(idModality, response.body(), new ArrayList<HashtagCounter>());
                    } else {
                        getHashtagCounter(idModality, response.body(), listener);
                    }

                } else {
                    // handleErrorMessage is inherited; the listener then gets onScheduleError for
                    // this modality.
                    handleErrorMessage(response);
                    listener.onScheduleError(idModality);
                }

            }

            @Override
            public void onFailure(Call<ListSchedule> call, Throwable t) {
                listener.onScheduleError(idModality);
                t.printStackTrace();

            }


        });

    }

    /**
     * Collects the distinct, non-empty athlete hashtags of running schedules, posts them in one
     * HashtagRequest, then writes each returned total into the matching participants' votes. The
     * list is changed in place and passed to onScheduleLoaded. On any failure it goes on
     * unchanged, with an empty counter list.
     */
    @Override
    public void getHashtagCounter(final long idModality, final ListSchedule list, final OnFansListener listener) {

        List<String> listHashtag = new ArrayList<>();

        boolean isItem = false;

        for (Schedule schedule : list) {
            for (Participant participant : schedule.getParticipants()) {
                if (schedule.isRunning()) {
                    if (participant.getAthlete() != null && participant.getAthlete().getHashtag() != null && !participant.getAthlete().getHashtag().isEmpty()) {
                        // A linear scan keeps duplicates out of the request: if two running
                        // schedules both have the athlete hashtag "abc", it is added once.
                        for (String hashtag : listHashtag) {
                            if (hashtag.equals(participant.getAthlete().getHashtag())) {
                                isItem = true;
                                break;
                            }
                        }

                        if (!isItem) {
                            listHashtag.add(participant.getAthlete().getHashtag());
                        }

                        // Reset for the next participant.
                        isItem = false;
                    }
                }

            }
        }

        HashtagRequest hashtagRequest = new HashtagRequest();
        hashtagRequest.setListHashtags(listHashtag);

        ScheduleAPI callHashtagList = createAPI("https://rio2016.example", ScheduleAPI.class);

        Call<List<HashtagCounter>> call = callHashtagList.getHashtagCounter(getStringAuth(), hashtagRequest);

        call.enqueue(new Callback<List<HashtagCounter>>() {
            @Override
            public void onResponse(Call<List<HashtagCounter>> call, Response<List<HashtagCounter>> response) {

                if (response.isSuccessful() || response.code() == 200) {

                    List<HashtagCounter> listHashtagCounter = response.body();

                    boolean breackPoint = false;

                    // preencher lista list com hashtag e seus respectivos votos.
                    for (HashtagCounter mHashtagCounter : listHashtagCounter) {
                        // A leading or embedded '#' in the server hashtag is removed before
                        // comparing with the athlete's hashtag, so "#abc" matches "abc". Matching
                        // checks every schedule, running or not. The break leaves only the
                        // participant loop, so in each schedule only the first matching
                        // participant gets the total.
                        for (Schedule schedule : list) {
                            for (Participant participant : schedule.getParticipants()) {
                                if (participant.getAthlete() != null && participant.getAthlete().getHashtag() != null && !participant.getAthlete().getHashtag().isEmpty()) {
                                    if (mHashtagCounter.getHashtag().replace("#", "").equals(participant.getAthlete().getHashtag())) {
                                        participant.setVotes(mHashtagCounter.getTotal());
                                        breackPoint = true;
                                        break;
                                    }
                                }
                            }
                            if (breackPoint) {
                                breackPoint = false;
                            }
                        }
                    }

                    // The listener receives the raw counter list along with the updated schedules.
                    listener.onScheduleLoaded(idModality, list, listHashtagCounter);

                } else {
                    handleErrorMessage(response);
                    listener.onScheduleLoaded(idModality, list, new ArrayList<HashtagCounter>());
                }

            }

            @Override
            public void onFailure(Call<List<HashtagCounter>> call, Throwable t) {
                // A transport failure still delivers the schedules, without counters.
                listener.onScheduleLoaded(idModality, list, new ArrayList<HashtagCounter>());
                t.printStackTrace();

            }


        });
    }

}
