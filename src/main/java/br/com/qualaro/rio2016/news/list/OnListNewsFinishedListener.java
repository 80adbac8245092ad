/*
 * Callbacks for the result of loading the news list and sponsor data, each with a success payload
 * or an error message.
 */
package br.com.qualaro.rio2016.news.list;

import br.com.qualaro.rio2016.model.SponsorObject;
import br.com.qualaro.rio2016.webservice.news.ListNewsResponse;

public interface OnListNewsFinishedListener {
    public void onListNewsSuccess(ListNewsResponse obj);
    public void onListNewsError(String errorMessage);
    public void onListSponsorSuccess(SponsorObject sponsor);
    public void onListSponsorError(String errorMessage);


}
