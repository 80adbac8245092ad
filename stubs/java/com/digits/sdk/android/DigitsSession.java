// Stand-in for Digits' com.digits.sdk.android.DigitsSession (not the real library).
package com.digits.sdk.android;

/**
 * A phone account that has signed in.
 */
public class DigitsSession {

    private final long mId;
    private final String mPhoneNumber;
    private final Email mEmail;

    public DigitsSession(long id, String phoneNumber, Email email) {
        mId = id;
        mPhoneNumber = phoneNumber;
        mEmail = email;
    }

    public long getId() {
        return mId;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public Email getEmail() {
        return mEmail;
    }
}
