/*
 * Medal-table row for one country, read from JSON by Gson and stored with SugarRecord. It keeps
 * the bronze, silver, gold and total counts as the server sends them, with no check that total
 * equals their sum. Country and timestamp values are kept as text.
 */
package br.com.qualaro.rio2016.webservice.medal;

import br.com.qualaro.rio2016.util.LanguageUtil;

import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

@Table
public class Medal {
    /**
     * The column is created as UNIQUE, so two rows cannot share a server id.
     */
    @Unique
    @SerializedName("id")
    long id;

    @SerializedName("bronze")
    int bronze;

    @SerializedName("silver")
    int silver;

    @SerializedName("gold")
    int gold;

    @SerializedName("total")
    int total;

    @SerializedName("country_name")
    String country_name;

    @SerializedName("country_iso")
    String country_iso;

    @SerializedName("created_at")
    String created_at;

    @SerializedName("updated_at")
    String updated_at;

    @SerializedName("flag")
    String flag;

    @SerializedName("eng_name")
    String engName;

    @SerializedName("pt_name")
    String ptName;

    public long getId() {
        return id;
    }

    public int getBronze() {
        return bronze;
    }

    public int getSilver() {
        return silver;
    }

    public int getGold() {
        return gold;
    }

    public int getTotal() {
        return total;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getCountry_iso() {
        return country_iso;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Chosen when the method is called: the Portuguese name when LanguageUtil reports Portuguese,
     * otherwise the English one, which is null if the server omitted that key.
     */
    public String getName() {
        return LanguageUtil.isPortuguese() ? ptName : engName;
    }
}
