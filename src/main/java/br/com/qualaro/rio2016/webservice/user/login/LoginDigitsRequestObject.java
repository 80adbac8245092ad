/*
 * Holds the inner "user" payload of a Digits login, an email and a digits id that Gson writes
 * under "email" and "digits_id". Both can be replaced through setters after construction, before
 * the object is serialized.
 */
package br.com.qualaro.rio2016.webservice.user.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginDigitsRequestObject implements Serializable {

    @SerializedName(value = "email")
    String email;

    @SerializedName(value = "digits_id")
    String digitsId;

    /**
     * Arguments are stored exactly as given; no null or empty check happens here.
     */
    public LoginDigitsRequestObject (String email, String digitsId){
        this.email = email;
        this.digitsId = digitsId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the value in digitsId, which is sent as "digits_id".
     */
    public void setDigitsId(String digitsId) {
        this.digitsId = digitsId;
    }
}
