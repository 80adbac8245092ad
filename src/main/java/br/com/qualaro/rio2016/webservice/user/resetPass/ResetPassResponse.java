/*
 * Holds a password-reset reply, a success flag and a message, read only through getters.
 */
package br.com.qualaro.rio2016.webservice.user.resetPass;

import java.io.Serializable;

public class ResetPassResponse implements Serializable {

    private boolean check;
    private String message;


    public boolean isCheck() {
        return check;
    }

    public String getMessage() {
        return message;
    }
}
