// Stand-in for Digits' com.digits.sdk.android.Email (not the real library).
package com.digits.sdk.android;

/**
 * The email address kept with a phone account.
 */
public class Email {

    private final String mAddress;

    public Email(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }
}
