/*
 * Receives a login reply as parsed by Gson: the logged-in User, an error string and a list of
 * messages, all read through getters.
 */
package br.com.qualaro.rio2016.webservice.user.login;

import br.com.qualaro.rio2016.webservice.user.User;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    @SerializedName(value = "user")
    private User user;
    /**
     * Fields are private with no setters, so only deserialization fills them; each stays null when
     * its key is absent from the reply.
     */
    @SerializedName(value = "error")
    private String error;
    @SerializedName(value = "messages")
    private String[] messages;

    public User getUser() {
        return user;
    }

    public String getError() {
        return error;
    }

    public String[] getMessages() {
        return messages;
    }
}
