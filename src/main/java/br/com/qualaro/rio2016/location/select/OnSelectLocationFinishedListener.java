/*
 * Empty marker interface, implemented by SelectLocationPresenterImpl, declaring no methods.
 */
package br.com.qualaro.rio2016.location.select;

public interface OnSelectLocationFinishedListener {
}
