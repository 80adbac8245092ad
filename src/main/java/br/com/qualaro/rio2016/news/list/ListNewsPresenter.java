/*
 * Starts news and sponsor loads; update asks for a progress view.
 */
package br.com.qualaro.rio2016.news.list;

public interface ListNewsPresenter {

    void listNews(boolean update,String idModality);

    void listSponsor(boolean update);
}
