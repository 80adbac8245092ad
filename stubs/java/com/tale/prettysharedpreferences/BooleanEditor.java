// Stand-in for PrettySharedPreferences' com.tale.prettysharedpreferences.BooleanEditor (not the real library).
package com.tale.prettysharedpreferences;

/**
 * Reads and edits one boolean preference.
 */
public class BooleanEditor<T extends PrettySharedPreferences<T>> {

    private final PrettySharedPreferences<T> mPreferences;
    private final String mKey;

    BooleanEditor(PrettySharedPreferences<T> preferences, String key) {
        mPreferences = preferences;
        mKey = key;
    }

    public T put(boolean value) {
        mPreferences.getEditor().putBoolean(mKey, value);
        return mPreferences.self();
    }

    public boolean getOr(boolean defaultValue) {
        return mPreferences.getSharedPreferences().getBoolean(mKey, defaultValue);
    }
}
