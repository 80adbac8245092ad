package br.com.qualaro.rio2016.webservice.favorite;

import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Table;
import com.orm.query.Select;

import java.util.List;

/**
 * A favourite of the user, as the server returns it and as Sugar stores it. The server id is
 * also the Sugar id. Sugar names the columns favorite_id and category_id, which the lookups query.
 * categoryId holds a GuideCategory id, or "99" for a modality; referenceJson the whole favourite
 * object as JSON. Natural order is by title (a missing title counts as "", since the favourites
 * screen allows one).
 */
@Table
public class Favorite implements Comparable<Favorite> {

    @SerializedName("id")
    Long id;

    @SerializedName("favorite_id")
    String favoriteId;

    @SerializedName("category_id")
    String categoryId;

    @SerializedName("title")
    String title;

    @SerializedName("image_url")
    String imageUrl;

    @SerializedName("district")
    String district;

    @SerializedName("reference_json")
    String referenceJson;

    public Favorite() {
    }

    public Long getId() {
        return id;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getReferenceJson() {
        return referenceJson;
    }

    public void setReferenceJson(String referenceJson) {
        this.referenceJson = referenceJson;
    }

    public static List<Favorite> getList() {
        return Select.from(Favorite.class).list();
    }

    @Override
    public int compareTo(Favorite another) {
        String a = title == null ? "" : title;
        String b = another.getTitle() == null ? "" : another.getTitle();
        return a.compareTo(b);
    }
}
