/*
 * Country list that keeps an id-to-country map beside the list for getById lookups.
 */
package br.com.qualaro.rio2016.webservice.country;

import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ListCountry extends ArrayList<Country> {

    /**
     * Keeps the first country seen for each id. Later duplicates stay in the list but not in the
     * map.
     */
    Map<Long,Country> itemMappedById = new HashMap<>();

    public void organizeInMap() {
        itemMappedById.clear();
        for(int i=0;i<size();i++) {
            Country item = get(i);
            Long key = item.getId();
            if(itemMappedById.get(key) == null)
                itemMappedById.put(key,item);
        }
    }

    @Override
    public boolean add(Country item) {
        Long key = item.getId();
        if(itemMappedById.get(key) == null)
            itemMappedById.put(key,item);
        return super.add(item);
    }

    @Override
    public boolean addAll(Collection<? extends Country> collection) {
        // Rebuilds the whole map after a bulk add, so the first-per-id rule matches single adds.
        boolean modified = super.addAll(collection);
        organizeInMap();
        return modified;
    }

    @Override
    public void clear() {
        itemMappedById.clear();
        super.clear();
    }

    /**
     * Returns null when no country in the map has that id.
     */
    public Country getById(long id) {
        return itemMappedById.get(id) != null ? itemMappedById.get(id) : null;
    }

    public void save() {
        SugarRecord.saveInTx(this);
    }
}
