/*
 * Inner "data" object of a sign-up reply, holding the User parsed from its "user" key.
 */
package br.com.qualaro.rio2016.webservice.user.signup;

import br.com.qualaro.rio2016.webservice.user.User;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignupResponseData implements Serializable {

    @SerializedName(value = "user")
    private User user;

    /**
     * Returns null when the "user" key is absent.
     */
    public User getUser() {
        return user;
    }
}
