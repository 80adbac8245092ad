// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetcomposer.TweetComposer (not the real library).
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TweetComposer {

    /**
     * Builds a tweet and hands it to the app that shares text.
     */
    public static class Builder {

        private final Context mContext;
        private String mText;
        private Uri mImageUri;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder text(String text) {
            mText = text;
            return this;
        }

        public Builder image(Uri imageUri) {
            mImageUri = imageUri;
            return this;
        }

        /**
         * Starts an ACTION_SEND text/plain intent, without a chooser, with the text and, when
         * given, the image.
         */
        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, mText);
            if (mImageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, mImageUri);
            }
            mContext.startActivity(intent);
        }
    }
}
