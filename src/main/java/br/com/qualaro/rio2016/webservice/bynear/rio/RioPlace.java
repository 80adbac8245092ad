package br.com.qualaro.rio2016.webservice.bynear.rio;

import br.com.qualaro.rio2016.util.LanguageUtil;

import com.google.gson.annotations.SerializedName;

public class RioPlace implements Comparable<RioPlace> {

    @SerializedName("score")
    double score;

    @SerializedName("distancia")
    double distance;

    @SerializedName("url_rioshow")
    String urlRioshow;

    @SerializedName("telefone")
    String phone;

    @SerializedName("name")
    String nameEn;

    @SerializedName("nome")
    String namePt;

    @SerializedName("latitude")
    double lat;

    @SerializedName("longitude")
    double lng;

    @SerializedName("endereco")
    String address;

    @SerializedName("categoriaPrincipal")
    String category;

    @SerializedName("id")
    String id;

    public String getId() {
        return id;
    }

    public double getDistance() {
        return distance;
    }

    public String getUrlRioshow() {
        return urlRioshow;
    }

    public String getPhone() {
        return phone;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNamePt() {
        return namePt;
    }

    public double getScore() {
        return score;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public String getAddress() {
        return address;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Picks the Portuguese or English name from the current language. The result can be null if
     * that language's field was missing.
     */
    public String getName() {
        return LanguageUtil.isPortuguese() ? namePt : nameEn;
    }

    /**
     * Sorts by distance, nearest first, then by localized name. For example, 1.2 comes before 3.4.
     * When distances tie, the order depends on the active language, a missing name counting as
     * empty. If either distance is NaN, both comparisons are false and the names decide the order.
     */
    @Override
    public int compareTo(RioPlace another) {

        return distance > another.getDistance() ? 1 : distance < another.getDistance() ? -1
                : (getName() == null ? "" : getName()).compareTo(another.getName() == null ? "" : another.getName());
    }
}
