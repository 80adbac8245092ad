// Stand-in for PrettySharedPreferences' com.tale.prettysharedpreferences.PrettySharedPreferences (not the real library).
package com.tale.prettysharedpreferences;

import android.content.SharedPreferences;

/**
 * Typed editors over one SharedPreferences. An editor's put(..) records an edit and returns this
 * object; commit() writes the edits recorded since the last commit.
 */
public abstract class PrettySharedPreferences<T extends PrettySharedPreferences<T>> {

    private final SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    public PrettySharedPreferences(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    protected StringEditor<T> getStringEditor(String key) {
        return new StringEditor<>(this, key);
    }

    protected BooleanEditor<T> getBooleanEditor(String key) {
        return new BooleanEditor<>(this, key);
    }

    protected IntegerEditor<T> getIntegerEditor(String key) {
        return new IntegerEditor<>(this, key);
    }

    protected LongEditor<T> getLongEditor(String key) {
        return new LongEditor<>(this, key);
    }

    public boolean commit() {
        if (mEditor == null) {
            return true;
        }
        boolean committed = mEditor.commit();
        mEditor = null;
        return committed;
    }

    SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    SharedPreferences.Editor getEditor() {
        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
        return mEditor;
    }

    @SuppressWarnings("unchecked")
    T self() {
        return (T) this;
    }
}
