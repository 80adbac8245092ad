/*
 * Callbacks a news screen gets from the presenter on the UI thread, in addition to BaseView's
 * progress and connection callbacks.
 */
package br.com.qualaro.rio2016.news.list;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.model.SponsorObject;
import br.com.qualaro.rio2016.webservice.news.ListNewsResponse;

public interface ListNewsView extends BaseView {

    void onListNewsSuccess(ListNewsResponse newsResponse);

    void onListNewsError(String errorMessage);

    void onListSponsorsSuccess(SponsorObject mSponsors);

    void onSponsorsError(String message);
}
