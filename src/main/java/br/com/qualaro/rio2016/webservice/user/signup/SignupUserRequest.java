/*
 * Collects a fuller sign-up profile into one flat JSON body: email, name, password and
 * confirmation, occupation, username, state, crmv, phone and photo, all as strings. The
 * constructor fills every field at once, and setters replace single values before Gson serializes
 * the object.
 */
package br.com.qualaro.rio2016.webservice.user.signup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignupUserRequest implements Serializable {

    @SerializedName(value = "email")
    String email;
    @SerializedName(value = "name")
    String name;
    @SerializedName(value = "password")
    String pass;
    @SerializedName(value = "password_confirmation")
    String passConfirmation;
    /**
     * The field is spelled ocupation while the annotation sends "occupation"; renaming the field
     * changes nothing on the wire, but changing the annotation value does.
     */
    @SerializedName(value = "occupation")
    String ocupation;
    @SerializedName(value = "username")
    String username;
    @SerializedName(value = "state")
    String state;
    @SerializedName(value = "crmv")
    String crmv;
    @SerializedName(value = "phone")
    String phone;
    /**
     * photo is sent as a plain string, in whatever form the caller supplies it.
     */
    @SerializedName(value = "photo")
    String photo;

    /**
     * Ten string parameters in fixed order; a swap compiles without error, e.g. passing state and
     * crmv reversed sends each value under the other's key.
     */
    public SignupUserRequest(String email, String name, String pass, String passConfirmation, String ocupation, String username, String state, String crmv, String phone, String photo) {
        this.email = email;
        this.name = name;
        this.pass = pass;
        this.passConfirmation = passConfirmation;
        this.ocupation = ocupation;
        this.username = username;
        this.state = state;
        this.crmv = crmv;
        this.phone = phone;
        this.photo = photo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setPassConfirmation(String passConfirmation) {
        this.passConfirmation = passConfirmation;
    }

    /**
     * The setter keeps the field's spelling, setOcupation, not the JSON key's.
     */
    public void setOcupation(String ocupation) {
        this.ocupation = ocupation;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCrmv(String crmv) {
        this.crmv = crmv;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
