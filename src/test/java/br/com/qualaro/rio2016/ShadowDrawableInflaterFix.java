package br.com.qualaro.rio2016;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric, AppCompat's resources inflate framework drawables such as the progress
 * spinner's through the wrong class loader; this loads them through the framework's own.
 */
@Implements(DrawableInflater.class)
public class ShadowDrawableInflaterFix {
    @Implementation
    protected Drawable inflateFromClass(String className) throws Exception {
        return Class.forName(className, true, Drawable.class.getClassLoader())
                .asSubclass(Drawable.class).getDeclaredConstructor().newInstance();
    }
}
