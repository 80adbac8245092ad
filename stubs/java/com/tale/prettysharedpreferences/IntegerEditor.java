// Stand-in for PrettySharedPreferences' com.tale.prettysharedpreferences.IntegerEditor (not the real library).
package com.tale.prettysharedpreferences;

/**
 * Reads and edits one int preference.
 */
public class IntegerEditor<T extends PrettySharedPreferences<T>> {

    private final PrettySharedPreferences<T> mPreferences;
    private final String mKey;

    IntegerEditor(PrettySharedPreferences<T> preferences, String key) {
        mPreferences = preferences;
        mKey = key;
    }

    public T put(int value) {
        mPreferences.getEditor().putInt(mKey, value);
        return mPreferences.self();
    }

    public int getOr(int defaultValue) {
        return mPreferences.getSharedPreferences().getInt(mKey, defaultValue);
    }
}
