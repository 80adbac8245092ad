/*
 * Persisted row for an arrangement: a name, a selected flag and a modality id that Gson reads from
 * the JSON key "id_modality". The static queries return either every stored row or only the rows
 * whose selected column holds 1. getFilter links an arrangement to a Filter for a given sport and
 * this modality, creating and saving one when none exists.
 */
package br.com.qualaro.rio2016.model;

import br.com.qualaro.rio2016.webservice.filter.Filter;

import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

@Table
public class Arrangements {

    @Ignore
    Filter filter;
    private Long id;
    private String name;
    private boolean selected;
    @SerializedName("id_modality")
    private String idModality;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getIdModality() {
        return idModality;
    }

    public void setIdModality(String idModality) {
        this.idModality = idModality;
    }

    public static List<Arrangements> getListActiveArrangement() {
        // The boolean selected is stored as 1 or 0 in the table, so the condition compares it with
        // 1.
        return Select.from(Arrangements.class).where(Condition.prop("selected").eq(1)).list();
    }

    public static List<Arrangements> getListArrangement() {
        return Select.from(Arrangements.class).list();
    }

    public Filter getFilter(String sport) {
        // Long.parseLong throws NumberFormatException if idModality is null or not numeric.
        filter = Filter.getFilter(sport, Long.parseLong(idModality));

        if (filter == null) {
            // When no filter matches the sport and modality, a new one is built with this
            // arrangement's name and false, then saved before being returned.
            filter = new Filter(sport, Long.parseLong(idModality), name, false);
            filter.save();
        }

        return filter;
    }
}
