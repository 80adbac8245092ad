/*
 * A Sport is a Sugar ORM table row that Gson also fills from the schedule JSON. Sports sort by
 * their name in the current language, and each can fetch or create a stored Filter for a given
 * type.
 */
package br.com.qualaro.rio2016.webservice.schedule.sport;

import br.com.qualaro.rio2016.util.LanguageUtil;
import br.com.qualaro.rio2016.webservice.filter.Filter;

import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

@Table
public class Sport implements Comparable<Sport> {

    @SerializedName("created_at")   String createdAt;
    @SerializedName("description")  String description;
    @SerializedName("eng_name")     String engName;
    @Ignore Filter filter;
    @SerializedName("id")           @Unique long id;
    @SerializedName("pt_name")      String ptName;
    @SerializedName("updated_at")   String updatedAt;

    public long getId() {
        return id;
    }

    public String getName() {
        return LanguageUtil.isPortuguese() ? ptName : engName;
    }

    /**
     * Looks up the Filter for this type and sport id. If none exists, it creates one set to false
     * and saves it, so later calls find the same stored row.
     */
    public Filter getFilter(String type) {
        this.filter = Filter.getFilter(type, this.id);
        if(this.filter == null){
            this.filter = new Filter(type,this.id,false);
            this.filter.save();
        }
        return this.filter;
    }

    @Override
    public int compareTo(Sport another) {
        // Compares the names for the current language with String.compareTo, so the ordering is
        // case-sensitive.
        return getName().compareTo(another.getName());
    }
}
