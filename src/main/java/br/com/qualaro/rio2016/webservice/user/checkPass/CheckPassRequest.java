/*
 * A request body that Gson writes as {"user":{"password":...}} for the password check and change
 * calls.
 */
package br.com.qualaro.rio2016.webservice.user.checkPass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckPassRequest implements Serializable {

    @SerializedName("user")
    CheckPassRequestObject object;

    public CheckPassRequest(String pass){
        this.object = new CheckPassRequestObject(pass);
    }

}
