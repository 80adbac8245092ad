/*
 * A list of Medal rows that save() persists in one transaction.
 */
package br.com.qualaro.rio2016.webservice.medal;

import com.orm.SugarRecord;

import java.util.ArrayList;

public class ListMedal extends ArrayList<Medal> {

    public void save() {
        SugarRecord.saveInTx(this);
    }
}
