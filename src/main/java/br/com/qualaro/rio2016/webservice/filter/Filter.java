/*
 * Stores per-resource filter toggles in the local SugarRecord table and reads them back with
 * static queries. Each toggle is a resource type plus either an id or a name, and an active flag.
 * Gson fills the fields from JSON keys, the constructors build toggles locally, and save() writes
 * one row. The static getters and counters match on resource_type, and some also on active = 1, so
 * a toggle appears in them only after it has been saved.
 */
package br.com.qualaro.rio2016.webservice.filter;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Table;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

@Table
public class Filter {
    /**
     * Values stored in resourceType; the queries below match this column exactly, so any other
     * spelling matches no rows.
     */
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_SCHEDULE = "schedule";

    /**
     * Boxed so it stays null until SugarRecord assigns a row id; getId() unboxes it and throws
     * NullPointerException on an unsaved instance.
     */
    Long id;

    @SerializedName("resource_type")
    String resourceType;

    @SerializedName("resource_id")
    long resourceId;

    @SerializedName("active")
    boolean active;

    @SerializedName("resource_name")
    String resourceName;

    public Filter() {

    }

    public Filter(String resourceType, long resourceId, boolean active) {
        this.resourceType = resourceType;
        this.resourceId = resourceId;
        this.active = active;
    }

    public Filter(String resourceType, long resourceId, String resourceName, boolean active) {
        this.resourceType = resourceType;
        this.resourceId = resourceId;
        this.active = active;
        this.resourceName = resourceName;
    }

    /**
     * Leaves resourceId at 0, for filters keyed by name; look these up with getFilter(type, name).
     */
    public Filter(String resourceType, String resourceName, boolean active) {
        this.resourceType = resourceType;
        this.active = active;
        this.resourceName = resourceName;
    }

    public long getId() {
        return id;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }


    /**
     * Returns the active rows of one type as a fresh ListFilter, which is empty rather than null
     * when none match.
     */
    public static ListFilter getListActiveFilter(String resourceType) {
        List<Filter> listFilter = Select.from(Filter.class).
                where(new Condition("resource_type")
                        .eq(resourceType)).
                where(new Condition("active")
                        .eq(1)).list();
        ListFilter list = new ListFilter();
        list.addAll(listFilter);
        return list;
    }

    /**
     * Counts the same rows as countActiveFilter, built with the query DSL instead of a raw where
     * clause.
     */
    public static long countFilterActive(String resourceType) {
        Long count = Select.from(Filter.class)
                .where(new Condition("resource_type").eq(resourceType))
                .where(new Condition("active").eq(1))
                .count();
        return count;
    }

    public static long countActiveFilter(String resourceType) {
        // resourceType is bound as a parameter to the raw where clause rather than spliced into
        // the SQL text.
        return SugarRecord.count(Filter.class, "active = 1 and resource_type = ?", new String[]{resourceType});
    }

    public static ListFilter getListFilter(String resourceType) {
        List<Filter> listFilter = Select.from(Filter.class).
                where(new Condition("resource_type")
                        .eq(resourceType)).list();
        ListFilter list = new ListFilter();
        list.addAll(listFilter);
        return list;
    }

    /**
     * Returns the first row matching both type and id, or null when none exist; if several rows
     * share that pair, which one comes first depends on the query order.
     */
    public static Filter getFilter(String resourceType, long resourceId) {
        Filter filter = Select.from(Filter.class).
                where(new Condition("resource_type")
                        .eq(resourceType)).
                where(new Condition("resource_id")
                        .eq(resourceId)).first();
        return filter;
    }

    /**
     * Lookup for name-keyed filters, whose resourceId is 0; returns null when no row matches.
     */
    public static Filter getFilter(String resourceType, String resourceName) {
        Filter filter = Select.from(Filter.class).
                where(new Condition("resource_type")
                        .eq(resourceType)).
                where(new Condition("resource_name")
                        .eq(resourceName)).first();
        return filter;
    }


    /**
     * SugarRecord keys the row on id, so a new instance is inserted and gets its id, and later
     * calls on it update that row.
     */
    public void save() {
        SugarRecord.save(this);
    }
}
