/*
 * Holds a list of Arrangements given at construction and replaceable through the setter; the list
 * reference is stored as given, not copied.
 */
package br.com.qualaro.rio2016.event;

import br.com.qualaro.rio2016.model.Arrangements;

import java.util.List;

public class ActionEventArrangentSelected {

    private List<Arrangements> listArrangent;

    public ActionEventArrangentSelected(List<Arrangements> listArrangent) {
        this.listArrangent = listArrangent;
    }

    public List<Arrangements> getListArrangent() {
        return listArrangent;
    }

    public void setListArrangent(List<Arrangements> listArrangent) {
        this.listArrangent = listArrangent;
    }
}
