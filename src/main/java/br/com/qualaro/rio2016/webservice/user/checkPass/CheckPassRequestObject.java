/*
 * The inner object of CheckPassRequest, which holds the password under the JSON key "password".
 */
package br.com.qualaro.rio2016.webservice.user.checkPass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckPassRequestObject implements Serializable {

    @SerializedName("password")
    String pass;

    public CheckPassRequestObject(String pass){
        this.pass = pass;
    }

}
