/*
 * A list of Sport that can persist all of its elements with one call. SugarRecord.saveInTx writes
 * them inside a single database transaction.
 */
package br.com.qualaro.rio2016.webservice.schedule.sport;

import com.orm.SugarRecord;

import java.util.ArrayList;

public class ListSport extends ArrayList<Sport> {

    public void save(){
        SugarRecord.saveInTx(this);
    }
}
