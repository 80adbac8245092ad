/*
 * Top level of a sign-up reply: Gson reads the "data" object into SignupResponseData, through
 * which the created User is reached.
 */
package br.com.qualaro.rio2016.webservice.user.signup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignupResponse implements Serializable {

    @SerializedName(value = "data")
    private SignupResponseData data;

    /**
     * Null when the reply has no "data" key, so callers check before reading the user.
     */
    public SignupResponseData getData() {
        return data;
    }
}
