/*
 * Builds the JSON body for a Twitter login, pairing the fixed kind "user" and the caller's type
 * with a nested "user" object carrying email and Twitter id.
 */
package br.com.qualaro.rio2016.webservice.user.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginTwitterRequest implements Serializable {

    @SerializedName(value = "kind")
    String kind = "user";

    @SerializedName(value = "type")
    String type;

    @SerializedName(value = "user")
    LoginTwitterRequestObject object;

    public LoginTwitterRequest(String type, String email, String twitter){
        this.type = type;
        // Arguments are forwarded in the order type, email, twitter, matching the nested
        // constructor's parameter order.
        object = new LoginTwitterRequestObject(type, email, twitter);
    }
}
