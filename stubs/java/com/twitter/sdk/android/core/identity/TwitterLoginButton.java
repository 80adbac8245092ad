// Stand-in for Twitter Kit's com.twitter.sdk.android.core.identity.TwitterLoginButton (not the real library).
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

/**
 * The stand-in sign-in opens no screen, so there is never a result to hand on.
 */
public class TwitterLoginButton extends Button {

    public TwitterLoginButton(Context context) {
        super(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
