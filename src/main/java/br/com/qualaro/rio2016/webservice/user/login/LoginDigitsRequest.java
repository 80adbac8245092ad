/*
 * Builds the JSON body for a Digits-based login: Gson writes a fixed kind, the caller's type and a
 * nested "user" object holding the email and digits id.
 */
package br.com.qualaro.rio2016.webservice.user.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginDigitsRequest implements Serializable {

    @SerializedName(value = "kind")
    String kind = "user";
    @SerializedName(value = "type")
    String type;
    @SerializedName(value = "user")
    LoginDigitsRequestObject object;

    public LoginDigitsRequest (String type, String email, String pass){
        this.type = type;
        // The pass argument becomes the nested digitsId, so it goes out under "digits_id" rather
        // than as a password key.
        object = new LoginDigitsRequestObject(email, pass);
    }
}
