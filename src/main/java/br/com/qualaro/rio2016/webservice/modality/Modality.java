/*
 * Sport modality record read from JSON by Gson and stored with SugarRecord. It carries Portuguese
 * and English names, gender, a description, an image and a banner. Its parent sport is held both
 * as sportId and as a nested Sport object. getName() chooses the language each time it is called.
 */
package br.com.qualaro.rio2016.webservice.modality;

import br.com.qualaro.rio2016.util.LanguageUtil;
import br.com.qualaro.rio2016.webservice.image.Image;
import br.com.qualaro.rio2016.webservice.schedule.sport.Sport;

import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

@Table
public class Modality {
    /**
     * Server id, created as a unique column; ListModality keys its lookup map on it.
     */
    @Unique
    @SerializedName("id")
    long id;

    @SerializedName("sport_id")
    long sportId;

    @SerializedName("external_id")
    String externalId;

    @SerializedName("pt_name")
    String ptName;

    @SerializedName("eng_name")
    String engName;

    @SerializedName("gender")
    String gender;

    @SerializedName("image")
    Image image;

    @SerializedName("created_at")
    String createdAt;

    @SerializedName("updated_at")
    String updatedAt;

    @SerializedName("description")
    String description;

    @SerializedName("banner")
    Image banner;

    @SerializedName("sport")
    Sport sport;

    public long getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    public String getName() {
        return LanguageUtil.isPortuguese() ? ptName : engName;
    }

    public Image getBanner() {
        return banner;
    }

    public Sport getSport() {
        return sport;
    }
}
