// Stand-in for PrettySharedPreferences' com.tale.prettysharedpreferences.LongEditor (not the real library).
package com.tale.prettysharedpreferences;

/**
 * Reads and edits one long preference.
 */
public class LongEditor<T extends PrettySharedPreferences<T>> {

    private final PrettySharedPreferences<T> mPreferences;
    private final String mKey;

    LongEditor(PrettySharedPreferences<T> preferences, String key) {
        mPreferences = preferences;
        mKey = key;
    }

    public T put(long value) {
        mPreferences.getEditor().putLong(mKey, value);
        return mPreferences.self();
    }

    public long getOr(long defaultValue) {
        return mPreferences.getSharedPreferences().getLong(mKey, defaultValue);
    }
}
