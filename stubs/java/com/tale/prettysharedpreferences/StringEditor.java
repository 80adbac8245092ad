// Stand-in for PrettySharedPreferences' com.tale.prettysharedpreferences.StringEditor (not the real library).
package com.tale.prettysharedpreferences;

/**
 * Reads and edits one String preference.
 */
public class StringEditor<T extends PrettySharedPreferences<T>> {

    private final PrettySharedPreferences<T> mPreferences;
    private final String mKey;

    StringEditor(PrettySharedPreferences<T> preferences, String key) {
        mPreferences = preferences;
        mKey = key;
    }

    public T put(String value) {
        mPreferences.getEditor().putString(mKey, value);
        return mPreferences.self();
    }

    public String getOr(String defaultValue) {
        return mPreferences.getSharedPreferences().getString(mKey, defaultValue);
    }
}
