package br.com.qualaro.rio2016.webservice.user.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginFacebookRequestObject implements Serializable {

    @SerializedName(value = "email")
    String email;

    @SerializedName(value = "facebook_id")
    String facebookId;

    /**
     * type is already sent at the top level of LoginFacebookRequest, so it is not kept here.
     */
    public LoginFacebookRequestObject(String type, String email, String facebookId) {
        this.email = email;
        this.facebookId = facebookId;
    }
}
