/*
 * A request body that Gson serializes as {"email":...}. The email is set in the constructor and
 * can be replaced later with setEmail.
 */
package br.com.qualaro.rio2016.webservice.user.checkPass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckPassUserRequest implements Serializable {

    @SerializedName("email")
    String email;

    public CheckPassUserRequest(String email){
        this.email = email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
