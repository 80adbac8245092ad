/*
 * View contract for location selection that adds nothing to BaseView; SelectLocationActivity
 * implements it.
 */
package br.com.qualaro.rio2016.location.select;

import br.com.qualaro.rio2016.base.BaseView;

public interface SelectLocationView extends BaseView {

}
