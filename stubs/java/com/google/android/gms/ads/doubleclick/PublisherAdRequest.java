// Stand-in for Google Play services' com.google.android.gms.ads.doubleclick.PublisherAdRequest (not the real library).
package com.google.android.gms.ads.doubleclick;

/**
 * An ad request. The stand-in ad loader fills none, so it keeps nothing.
 */
public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
