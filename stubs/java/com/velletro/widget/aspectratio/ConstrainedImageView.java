// Stand-in for the aspect-ratio library's com.velletro.widget.aspectratio.ConstrainedImageView (not the real library).
package com.velletro.widget.aspectratio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A plain ImageView; it keeps no aspect ratio.
 */
public class ConstrainedImageView extends ImageView {

    public ConstrainedImageView(Context context) {
        super(context);
    }

    public ConstrainedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
