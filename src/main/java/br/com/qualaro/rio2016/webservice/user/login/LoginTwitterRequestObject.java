/*
 * Carries the email and Twitter id of a Twitter login, which Gson writes as "email" and
 * "twitter_id".
 */
package br.com.qualaro.rio2016.webservice.user.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginTwitterRequestObject implements Serializable {

    String email;

    @SerializedName(value = "twitter_id")
    String twitterId;

    public LoginTwitterRequestObject(String type, String email, String twitterId) {
        this.email = email;
        this.twitterId = twitterId;
    }

    /**
     * Setters let a caller replace either value after construction, before serialization.
     */
    public void setEmail(String email){
        this.email = email;
    }
    public void setTwitterId(String twitterId){
        this.twitterId = twitterId;
    }
}
