// Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.Tweet (not the real library).
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class Tweet {

    @SerializedName("id")
    public long id;

    @SerializedName("text")
    public String text;

    @SerializedName("user")
    public User user;

    @SerializedName("created_at")
    public String createdAt;
}
