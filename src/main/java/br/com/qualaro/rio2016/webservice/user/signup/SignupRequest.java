/*
 * Collects account sign-up data into one flat JSON body: email, name, password and its
 * confirmation, province code, cilindersId and phone. Every value is a string, all set together by
 * the constructor and each replaceable through its own setter before serialization.
 */
package br.com.qualaro.rio2016.webservice.user.signup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignupRequest implements Serializable {

    @SerializedName(value = "email")
    String email;
    @SerializedName(value = "name")
    String name;
    @SerializedName(value = "password")
    String pass;
    /**
     * The confirmation is sent as its own key; nothing here compares it with pass, so both reach
     * the server exactly as given.
     */
    @SerializedName(value = "password_confirmation")
    String passConfirmation;
    @SerializedName(value = "province_code")
    String provinceCode;
    /**
     * The key is spelled "cilinders_id" and must match the server's field name exactly.
     */
    @SerializedName(value = "cilinders_id")
    String cilindersId;
    @SerializedName(value = "phone")
    String phone;

    /**
     * All seven parameters are strings in this order, so a swap still compiles; for example,
     * passing phone where cilindersId belongs sends the phone under "cilinders_id".
     */
    public SignupRequest(String email, String name, String pass, String passConfirmation, String provinceCode, String cilindersId, String phone) {
        this.email = email;
        this.name = name;
        this.pass = pass;
        this.passConfirmation = passConfirmation;
        this.provinceCode = provinceCode;
        this.cilindersId = cilindersId;
        this.phone = phone;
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

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setCilindersId(String cilindersId) {
        this.cilindersId = cilindersId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
