/*
 * A list of Filter rows that save() persists in one transaction.
 */
package br.com.qualaro.rio2016.webservice.filter;

import com.orm.SugarRecord;

import java.util.ArrayList;

public class ListFilter extends ArrayList<Filter> {

    public void save() {
        SugarRecord.saveInTx(this);
    }
}
