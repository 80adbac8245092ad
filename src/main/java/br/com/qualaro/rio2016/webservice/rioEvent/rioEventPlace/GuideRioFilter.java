/*
 * A persisted, named filter category that lazily links to a Filter keyed by a caller-supplied type
 * and its own name. Equality, hashing, ordering and toString all rest on name alone, so two
 * records with the same name count as equal whatever their ids or categories.
 */
package br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace;

import br.com.qualaro.rio2016.webservice.filter.Filter;

import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.io.Serializable;

@Table
public class GuideRioFilter implements Serializable, Comparable<GuideRioFilter> {
    private long id;

    private String idGuideRio;

    private String name;

    private String typeCategory;

    @Ignore
    private Filter filter = null;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeCategory() {
        return typeCategory;
    }

    public void setTypeCategory(String typeCategory) {
        this.typeCategory = typeCategory;
    }

    public String getIdGuideRio() {
        return idGuideRio;
    }

    public void setIdGuideRio(String idGuideRio) {
        this.idGuideRio = idGuideRio;
    }

    /**
     * When the lookup finds nothing, a new Filter is built with false as its third argument and
     * saved before it is returned.
     */
    public Filter getFilter(String type) {
        filter = Filter.getFilter(type, name);
        if (filter == null) {
            filter = new Filter(type, name, false);
            filter.save();
        }
        return filter;
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when name is null, as do equals and compareTo.
        return name.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return !(obj instanceof GuideRioFilter) ? false : obj == this ? true : this.name.equals(((GuideRioFilter) obj).name);
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int compareTo(GuideRioFilter another) {
        return this.name.compareTo(another.getName());
    }
}
