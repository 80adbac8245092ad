/*
 * A list of provinces that also keeps two lookup maps, one by acronym and one by name, so callers
 * can find a province or its cities without scanning. add updates both maps for each new element,
 * while addAll and organizeInMap rebuild them from the whole list; clear empties the list and both
 * maps together. When two provinces share a key, the one earlier in list order is the one returned
 * by lookups.
 */
package br.com.qualaro.rio2016.signup.province;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ListProvince extends ArrayList<Province> {

    /**
     * Keyed by acronym; holds the first province seen for each acronym, as is provinceMappedByName
     * for names.
     */
    HashMap<String, Province > provinceMappedByAcronym =
            new HashMap<String, Province>();
    HashMap<String, Province > provinceMappedByName =
            new HashMap<String, Province>();


    /**
     * Rebuilds both maps from scratch in list order, so with two provinces sharing acronym "RJ"
     * the one at the lower index is kept.
     */
    public void organizeInMap() {
        provinceMappedByAcronym.clear();
        provinceMappedByName.clear();
        for(int i=0;i<size();i++) {
            Province province = get(i);
            String keyAcronym = province.getAcronym();
            String keyName = province.getName();

            // Inserting only when absent keeps the same first-wins rule that add applies.
            if(provinceMappedByAcronym.get(keyAcronym)==null)
                provinceMappedByAcronym.put(keyAcronym, province);

            if(provinceMappedByName.get(keyName)==null)
                provinceMappedByName.put(keyName, province);
        }
    }

    @Override
    public boolean add(Province province) {
        String keyAcronym = province.getAcronym();
        String keyName = province.getName();

        if(provinceMappedByAcronym.get(keyAcronym)==null)
            provinceMappedByAcronym.put(keyAcronym, province);

        if(provinceMappedByName.get(keyName)==null)
            provinceMappedByName.put(keyName, province);

        return super.add(province);
    }

    @Override
    public boolean addAll(Collection<? extends Province> collection) {
        // The maps are rebuilt once after the bulk insert instead of being updated per element.
        boolean changed = super.addAll(collection);
        organizeInMap();
        return changed;
    }

    @Override
    public void clear() {
        provinceMappedByAcronym.clear();
        provinceMappedByName.clear();
        super.clear();
    }

    public Province getProvinceByAcronym(String provinceAcronym) {
        return provinceMappedByAcronym.get(provinceAcronym) != null ? provinceMappedByAcronym.get(provinceAcronym) : null;
    }

    public Province getProvinceByName(String name) {
        return provinceMappedByName.get(name) != null ? provinceMappedByName.get(name) : null;
    }

    public List<String> getListCityByAcronym(String acronym){
        // An unknown or null-mapped acronym yields a new empty list rather than null.
        return provinceMappedByAcronym.get(acronym) != null ? provinceMappedByAcronym.get(acronym).getCities() : new ArrayList<>();
    }

}
