/*
 * Builds the JSON body for an email-and-password login, wrapping the credentials in a
 * LoginEmailRequestObject sent under "user" beside a fixed kind and the caller's type.
 */
package br.com.qualaro.rio2016.webservice.user.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginEmailRequest implements Serializable {

    @SerializedName(value = "kind")
    String kind = "user";

    @SerializedName(value = "type")
    String type;

    @SerializedName(value = "user")
    LoginEmailRequestObject object;

    public LoginEmailRequest(String type, String email, String pass){
        this.type = type;
        // email and pass are handed on in that order; the nested object decides their JSON names.
        object = new LoginEmailRequestObject(email, pass);
    }
}
