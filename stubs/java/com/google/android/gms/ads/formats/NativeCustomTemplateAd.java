// Stand-in for Google Play services' com.google.android.gms.ads.formats.NativeCustomTemplateAd (not the real library).
package com.google.android.gms.ads.formats;

/**
 * An ad of a custom template, read asset by asset. The stand-in never loads one.
 */
public interface NativeCustomTemplateAd {

    CharSequence getText(String assetName);

    NativeAd.Image getImage(String assetName);

    void performClick(String assetName);

    interface OnCustomTemplateAdLoadedListener {

        void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad);
    }

    interface OnCustomClickListener {

        void onCustomClick(NativeCustomTemplateAd ad, String assetName);
    }
}
