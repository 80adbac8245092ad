/*
 * Holds the signed-in account that the login and register calls return. It keeps the account both
 * in a static cache and as an AES-encrypted JSON string in preferences under "key_usr". save
 * writes the preference and the cache together. getCurrent serves the cache first, and otherwise
 * decrypts and parses the stored string. logout clears only the cache, so a later getCurrent
 * reloads the account from preferences when a value is stored there.
 */
package br.com.qualaro.rio2016.webservice.user;

import android.content.Context;

import br.com.qualaro.rio2016.model.Avatar;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.util.AES;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Because this is static, Gson neither serializes nor restores it. It holds the one
     * process-wide current user that save, getCurrent and logout share.
     */
    private static User mCurrentUser = null;
    public static final String PROVIDER_FACEBOOK = "facebook";

    private int id;
    private String name;
    private String email;
    private String token;
    private String status;
    @SerializedName("facebook_id")
    private String facebookId;
    @SerializedName("twitter_id")
    private String twitterId;
    @SerializedName("digits_id")
    private String digitsId;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("last_session")
    private String lastSession;
    @SerializedName("session_expires_at")
    private String sessionExpiresAt;
    @SerializedName("avatar")
    private Avatar avatar;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getTwitterId() {
        return twitterId;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    public String getDigitsId() {
        return digitsId;
    }

    public void setDigitsId(String digitsId) {
        this.digitsId = digitsId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLastSession() {
        return lastSession;
    }

    public void setLastSession(String lastSession) {
        this.lastSession = lastSession;
    }

    public String getSessionExpiresAt() {
        return sessionExpiresAt;
    }

    public void setSessionExpiresAt(String sessionExpiresAt) {
        this.sessionExpiresAt = sessionExpiresAt;
    }

    /**
     * AES.encrypt here must stay paired with AES.decrypt in getCurrent. Changing only one side
     * leaves stored users unreadable.
     */
    public void save(Context context){
        // Gson serializes every non-static field, including token and avatar, before encryption.
        // This instance becomes the cached user only after the commit.
        Gson gson = new Gson();
        String json = gson.toJson(this);
        json = AES.encrypt(json);
        PrefManager.getDefault(context).getString("key_usr").put(json).commit();
        mCurrentUser = this;
    }

    //Call getCurrent() and test it null. If null user is not logged in
    public static User getCurrent(Context context) {
        // Once a user is cached, the stored preference is not read again, so changes written
        // elsewhere stay unseen until logout clears the cache.
        if(mCurrentUser != null)
            return mCurrentUser;
        Gson gson = new Gson();
        String userStr = PrefManager.getDefault(context).getString("key_usr").getOr("");
        // The empty string is the default passed to getOr, so it means nothing has been saved and
        // the user counts as logged out.
        if(userStr.isEmpty())
            return null;
        userStr = AES.decrypt(userStr);
        // The parsed user is cached, so repeated calls decrypt at most once until logout clears
        // the cache.
        mCurrentUser = gson.fromJson(userStr,User.class);
        return mCurrentUser;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    /**
     * Drops only the in-memory reference. The encrypted string in preferences is left as it is.
     */
    public static void logout() {
        mCurrentUser = null;
    }
}
