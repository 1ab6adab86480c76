// Stand-in for AppLovin's ad handle.
package com.applovin.sdk;

public interface AppLovinAd {
}
