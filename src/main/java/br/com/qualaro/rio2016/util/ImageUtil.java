package br.com.qualaro.rio2016.util;

import android.content.Context;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.preferences.PrefManager;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImageUtil {

    /**
     * Loads the stored avatar URL (key_usr_photo) into the view. With no stored URL the
     * placeholder stays. noFade, because CircleImageView cannot draw Picasso's fading drawable.
     */
    public static void setAvatar(CircleImageView imageView, Context context) {
        String url = PrefManager.getDefault(context).getString(PrefManager.KEY_USR_PHOTO)
                .getOr(PrefManager.DEF_EMPTY_PREF);
        Picasso.with(context)
                .load(url.isEmpty() ? null : url)
                .placeholder(R.drawable.ic_avatar_user)
                .noFade()
                .into(imageView);
    }
}
