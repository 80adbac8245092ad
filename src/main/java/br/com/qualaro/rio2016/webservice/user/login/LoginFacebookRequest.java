/*
 * Builds the JSON body for a Facebook login: kind is fixed to "user", type comes from the caller,
 * and email plus Facebook id go in the nested "user" object.
 */
package br.com.qualaro.rio2016.webservice.user.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginFacebookRequest implements Serializable {

    @SerializedName(value = "kind")
    String kind = "user";
    @SerializedName(value = "type")
    String type;
    @SerializedName(value = "user")
    LoginFacebookRequestObject object;

    public LoginFacebookRequest(String type, String email, String facebookId){
        this.type = type;
        // Unlike the email and digits requests, type is handed to the nested object as well as
        // stored here.
        object = new LoginFacebookRequestObject(type, email, facebookId);
    }
}
