// Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.User (not the real library).
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * Maps only five of the many fields Twitter Kit's User holds.
 */
public class User {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("screen_name")
    public String screenName;

    @SerializedName("email")
    public String email;

    @SerializedName("profile_image_url_https")
    public String profileImageUrlHttps;
}
