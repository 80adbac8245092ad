/*
 * Callback pair that reports an item, as Object with its position, being selected and later
 * unselected.
 */
package br.com.qualaro.rio2016.interfaces;

public interface OnItemSelectedListener {

    void itemSelected(Object obj, int position);

    void itemUnSelected(Object obj, int position);

}
