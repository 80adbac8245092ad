/*
 * Returns the device's Settings.Secure.ANDROID_ID string as its token.
 */
package br.com.qualaro.rio2016.util;

import android.content.Context;
import android.provider.Settings;

public class Device {
    public static String getDeviceToken(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
