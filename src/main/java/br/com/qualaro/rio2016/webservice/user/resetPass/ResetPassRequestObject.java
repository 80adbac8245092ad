/*
 * Wraps the email of a password reset so that it serializes as a single "email" key inside the
 * request's "user" object.
 */
package br.com.qualaro.rio2016.webservice.user.resetPass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResetPassRequestObject implements Serializable {

    @SerializedName(value = "email")
    String email;

    public ResetPassRequestObject(String email ){
        this.email = email;
    }
}
