/*
 * Builds the JSON body for a password-reset request: the email in a nested "user" object, kind
 * fixed to "user", and a locale chosen from the app's language.
 */
package br.com.qualaro.rio2016.webservice.user.resetPass;

import br.com.qualaro.rio2016.util.LanguageUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResetPassRequest implements Serializable {

    @SerializedName(value = "kind")
    String kind = "user";
    @SerializedName(value = "user")
    ResetPassRequestObject object;
    @SerializedName(value = "locale")
    String locale;


    public ResetPassRequest(String email){
        this.object = new ResetPassRequestObject(email);
        // The locale is fixed at construction: if LanguageUtil.isPortuguese() returns true the
        // body carries "pt-br", otherwise "en", so a later language change does not update an
        // existing request.
        this.locale = LanguageUtil.isPortuguese() ? "pt-br": "en";
    }
}
