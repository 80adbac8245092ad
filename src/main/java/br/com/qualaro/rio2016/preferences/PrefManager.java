/*
 * Wraps the app's private SharedPreferences file in a PrettySharedPreferences subclass, holds the
 * key names used across the app, and returns a typed editor for a key. Callers reach it through
 * getDefault and chain calls on that editor, as in getString(key).put(value).commit().
 */
package br.com.qualaro.rio2016.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.tale.prettysharedpreferences.BooleanEditor;
import com.tale.prettysharedpreferences.IntegerEditor;
import com.tale.prettysharedpreferences.LongEditor;
import com.tale.prettysharedpreferences.PrettySharedPreferences;
import com.tale.prettysharedpreferences.StringEditor;

/**
 * Gerencia os preferencias do app. Todos os preferencias devem estar nessa classe.
 *
 */
public class PrefManager extends PrettySharedPreferences<PrefManager> {
    private static final String PREF_FILE = "rio2016_prefs";

    public static final String DEF_EMPTY_PREF = "";
    public static final String DEF_DOUBLE = "0";

    // Chaves gerais
    public static final String KEY_FIRST_OPEN = "key_first_open";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    public static final String KEY_USR = "key_usr";
    public static final String KEY_USR_PHOTO = "key_usr_photo";
    public static final String KEY_AUTH_HEADER = "key_usr_header";

    public static final String KEY_LOGIN = "key_login";
    public static final String KEY_FILTER_FAVORITE = "key_filter_favorite";



    public static PrefManager mPrefManager;

    public PrefManager(SharedPreferences inner) {
        super(inner);
    }

    /**
     * Creates the instance on the first call from that context's preferences file and returns the
     * same object afterwards, whatever context later calls pass.
     */
    public static PrefManager getDefault(Context context) {
        if (mPrefManager == null) {
            mPrefManager = new PrefManager(context.getSharedPreferences(PREF_FILE,Context.MODE_PRIVATE));
        }
        return mPrefManager;
    }

    /**
     * Each getter returns the editor for that key. Writes go through its put and then commit, as
     * the profile interactor does for the avatar URL.
     */
    public BooleanEditor<PrefManager> getBoolean(String key) {
        return getBooleanEditor(key);
    }

    public IntegerEditor<PrefManager> getInt(String key) {
        return getIntegerEditor(key);
    }

    public StringEditor<PrefManager> getString(String key) {
        return getStringEditor(key);
    }

    public LongEditor<PrefManager> getLong(String key) {
        return getLongEditor(key);
    }


}
