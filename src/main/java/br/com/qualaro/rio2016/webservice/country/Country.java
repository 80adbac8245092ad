/*
 * Country record that Gson parses from the server and Sugar ORM stores locally; getListCountry
 * reads all stored rows back. Names come in English and Portuguese. getName picks one by the
 * current language, and that choice also sets the sort order.
 */
package br.com.qualaro.rio2016.webservice.country;

import br.com.qualaro.rio2016.util.LanguageUtil;
import br.com.qualaro.rio2016.webservice.image.Image;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Table;
import com.orm.query.Select;

import java.util.List;

@Table
public class Country implements Comparable<Country> {

    @SerializedName("id")
    Long id;

    @SerializedName("iso_name")
    String isoName;

    @SerializedName("flag")
    Image flag;

    @SerializedName("eng_name")
    String engName;

    @SerializedName("pt_name")
    String ptName;

    @SerializedName("created_at")
    String createdAt;

    @SerializedName("updated_at")
    String updatedAt;

    @SerializedName("text_color")
    String textColor;

    @SerializedName("background_color")
    String backgroundColor;

    /**
     * Unboxes the Long id, so a country parsed without an id throws NullPointerException here.
     */
    public long getId() {
        return id;
    }

    public String getName() {
        return LanguageUtil.isPortuguese() ? ptName : engName;
    }

    public String getIsoName() {
        return isoName;
    }

    public Image getFlag() {
        return flag;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public static List<Country> getListCountry() {
        return Select.from(Country.class).list();
    }

    public void save() {
        SugarRecord.save(this);
    }

    /**
     * Orders countries by localized name, so the order differs between languages. A null name on
     * this side throws NullPointerException.
     */
    @Override
    public int compareTo(Country another) {
        return getName().compareTo(another.getName());
    }
}
