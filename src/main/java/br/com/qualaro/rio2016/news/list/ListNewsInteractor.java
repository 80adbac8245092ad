/*
 * Declares the asynchronous news and sponsor loads, which report through a listener.
 */
package br.com.qualaro.rio2016.news.list;

public interface ListNewsInteractor {

    void listNews(OnListNewsFinishedListener listener,String idModality);

    void listSponsors(OnListNewsFinishedListener listener);
}
