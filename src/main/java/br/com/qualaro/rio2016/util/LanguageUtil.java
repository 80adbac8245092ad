/*
 * Tells whether the default locale's language code is exactly "pt", whatever the region.
 */
package br.com.qualaro.rio2016.util;

import java.util.Locale;

public class LanguageUtil {
    public static boolean isPortuguese() {
        String language = Locale.getDefault().getLanguage();
        return language != null && language.equals("pt");
    }
}
