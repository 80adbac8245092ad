/*
 * Callback that gets a clicked item as Object, along with its position.
 */
package br.com.qualaro.rio2016.interfaces;

public interface OnItemClickListener {
    void listener(Object obj, int position);

}
