/*
 * A list of Favorite records that save() persists in one SugarRecord transaction.
 */
package br.com.qualaro.rio2016.webservice.favorite;

import com.orm.SugarRecord;

import java.util.ArrayList;

public class ListFavorite extends ArrayList<Favorite> {

    public void save() {
        SugarRecord.saveInTx(this);
    }
}
