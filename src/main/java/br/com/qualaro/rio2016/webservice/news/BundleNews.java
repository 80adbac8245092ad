/*
 * Gson model of one news bundle: a product label from "produto" and its News items from
 * "conteudos"; getListNews() returns null when that key is absent.
 */
package br.com.qualaro.rio2016.webservice.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BundleNews {

    @SerializedName("produto")
    private String product;

    @SerializedName("conteudos")
    private List<News> listNews;

    public String getProduct() {
        return product;
    }

    public List<News> getListNews() {
        return listNews;
    }


}
