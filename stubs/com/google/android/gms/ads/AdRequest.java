/*
 * Its Builder has no targeting setters such as the SDK's addKeyword.
 */
package com.google.android.gms.ads;

/** Stand-in for an ad request; it carries no targeting. */
public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
