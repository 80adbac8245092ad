/*
 * Declares no methods; SelectLocationPresenterImpl holds a field of this type.
 */
package br.com.qualaro.rio2016.location.select;

public interface SelectLocationInteractor {

}
