/*
 * Loads news and sponsors over HTTP with Retrofit and reports each outcome to a listener. listNews
 * picks the endpoint and call by device language and falls back to a default modality id.
 * listSponsors always uses the authenticated endpoint. Both enqueue their call and return at once,
 * and the listener is called later from Retrofit's callback.
 */
package br.com.qualaro.rio2016.news.list;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.model.SponsorObject;
import br.com.qualaro.rio2016.util.LanguageUtil;
import br.com.qualaro.rio2016.webservice.news.ListNewsResponse;
import br.com.qualaro.rio2016.webservice.news.NewsAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListNewsInteractorImpl extends BaseInteractorImpl implements
        ListNewsInteractor {

    public static final String TAG = "ListNewsInteractorImpl";

    /**
     * Type value sent with the Portuguese news request.
     */
    public static final String MATERIA = "materia";

    /**
     * Modality id used when the caller passes null.
     */
    public static final String GERAL = "5716103";

    public ListNewsInteractorImpl() {
    }

    @Override
    public void listNews(final OnListNewsFinishedListener listener,String idModality) {

        Call<ListNewsResponse> call;

        if (idModality == null)
            idModality = GERAL;

        // Portuguese devices call an endpoint that takes the modality and a type; other devices
        // send the auth string with the modality id.
        if (LanguageUtil.isPortuguese()) {
            NewsAPI newsAPI = createAPI("http://news.example", NewsAPI.class);

            call = newsAPI.listNews(idModality, MATERIA);
        } else {
            NewsAPI newsAPI = createAPI("https://api.example", NewsAPI.class);
            call = newsAPI.listNewsEng(getStringAuth(), idModality);
        }

        call.enqueue(new Callback<ListNewsResponse>() {

            @Override
            public void onResponse(Call<ListNewsResponse> call, Response<ListNewsResponse> response) {

                // An error response becomes a message through the base class's handleErrorMessage;
                // any other response passes its body on.
                if (!response.isSuccessful() && response.code() != 200) {
                    String message = handleErrorMessage(response);

                    listener.onListNewsError(message);

                } else {
                    listener.onListNewsSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ListNewsResponse> call, Throwable t) {

                // Network failures report an empty message, so the wording is left to the view.
                listener.onListNewsError("");
            }
        });
    }

    @Override
    public void listSponsors(final OnListNewsFinishedListener listener) {

        NewsAPI newsAPI = createAPI("https://api.example", NewsAPI.class);

        // Sponsors always come from the authenticated endpoint, whatever the language.
        Call<SponsorObject> call = newsAPI.listSponsors(getStringAuth());

        call.enqueue(new Callback<SponsorObject>() {
            @Override
            public void onResponse(Call<SponsorObject> call, Response<SponsorObject> response) {

                if (!response.isSuccessful() && response.code() != 200) {
                    String message = handleErrorMessage(response);

                    listener.onListSponsorError(message);
                } else {
                    listener.onListSponsorSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<SponsorObject> call, Throwable t) {
                listener.onListSponsorError("");
            }
        });
    }


}
