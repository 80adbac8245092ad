/*
 * Flat request body with a single "email" key, unlike ResetPassRequest, which nests the email
 * under "user" together with kind and locale.
 */
package br.com.qualaro.rio2016.webservice.user.resetPass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResetPassUserRequest implements Serializable {

    @SerializedName(value = "email")
    String email;

    public ResetPassUserRequest(String email ){
        this.email = email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
