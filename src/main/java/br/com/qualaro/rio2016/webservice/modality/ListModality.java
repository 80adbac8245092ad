/*
 * Keeps Modality items both in list order and in an id-keyed map used by getById. add() and
 * addAll() update the map alongside the list, and clear() empties both. Other ArrayList mutators
 * such as remove or set do not touch the map, so call organizeInMap() after using them.
 */
package br.com.qualaro.rio2016.webservice.modality;

import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ListModality extends ArrayList<Modality> {
    Map<Long, Modality> itemMappedById = new HashMap<>();

    /**
     * Rebuilds the map from scratch; with duplicate ids the earliest item wins, e.g. ids 5, 7, 5
     * map 5 to the item at index 0.
     */
    public void organizeInMap() {
        itemMappedById.clear();
        for (int i = 0; i < ListModality.this.size(); i++) {
            Modality item = ListModality.this.get(i);
            Long key = item.getId();
            if (itemMappedById.get(key) == null) {
                itemMappedById.put(key, item);
            }
        }
    }

    @Override
    public boolean add(Modality item) {
        Long key = item.getId();
        // Keeps the first item seen for an id, as organizeInMap() does.
        if(itemMappedById.get(key) == null) {
            itemMappedById.put(key,item);
        }
        return super.add(item);
    }

    @Override
    public boolean addAll(Collection<? extends Modality> collection) {
        // Rebuilds the whole map after a bulk add, one pass over the full list.
        boolean modify =  super.addAll(collection);
        organizeInMap();
        return modify;
    }

    @Override
    public void clear() {
        itemMappedById.clear();
        super.clear();
    }

    public Modality getById(long id){
        // Returns null for an id not in the map.
        return itemMappedById.get(id) != null ? itemMappedById.get(id) : null;
    }

    public void save() {
        SugarRecord.saveInTx(this);
    }
}
