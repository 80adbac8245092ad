package br.com.qualaro.rio2016.webservice.news;

import br.com.qualaro.rio2016.model.Image;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One news story. The id is what the screens use to tell stories apart, so the natural order is
 * by id, ascending: compareTo is 0 exactly when the list screen would take two stories for the
 * same one.
 */
public class News implements Serializable, Comparable<News> {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subTitle;

    @SerializedName("text")
    private String text;

    /**
     * Ready-made text such as "há 2 horas".
     */
    @SerializedName("elapsed_time")
    private String elapsedTime;

    @SerializedName("url")
    private String url;

    @SerializedName("imagens")
    private List<Image> imagens;

    @SerializedName("authors")
    private List<String> authors;

    @SerializedName("breadcrumb")
    private List<Breadcrumb> breadcrumb;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getText() {
        return text;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public String getUrl() {
        return url;
    }

    public List<Image> getImagens() {
        return imagens;
    }

    public List<String> getAuthors() {
        return authors;
    }

    public List<Breadcrumb> getBreadcrumb() {
        return breadcrumb;
    }

    @Override
    public int compareTo(News another) {
        return id > another.getId() ? 1 : (id < another.getId() ? -1 : 0);
    }
}
