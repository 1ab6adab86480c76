// Stand-in for Google Mobile Ads' ad listener; no ad is ever shown, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
