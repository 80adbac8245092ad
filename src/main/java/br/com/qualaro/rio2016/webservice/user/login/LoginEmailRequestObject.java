/*
 * Gson request object whose two fields serialise under the keys email and password for an email
 * login.
 */
package br.com.qualaro.rio2016.webservice.user.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginEmailRequestObject implements Serializable {

    @SerializedName(value = "email")
    String email;

    @SerializedName(value = "password")
    String password;

    public LoginEmailRequestObject(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
