/*
 * Text helpers for removing accents, checking an email address and reading a stream into a string.
 */
package br.com.qualaro.rio2016.util;

import android.util.Patterns;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Normalizer;

public class StringUtils {

    // "São Cristóvão" gives "Sao Cristovao".
    public static String normalize(String text) {
        // NFD splits each accented letter into a base letter plus combining marks, and the regex
        // then deletes those marks.
        return Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    public static boolean isEmailValid(String email) {
        // Null gives false instead of throwing an exception.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String convertStreamToString(InputStream is) throws IOException {
        // Decodes the stream as UTF-8 and closes it when done, even on failure. Every line, the
        // last one included, ends with \n, so \r\n line breaks become \n.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }
}
