// Stand-in for the AdMob SDK, which no registry here serves: an ad request with nothing in it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
