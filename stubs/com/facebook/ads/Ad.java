// Stand-in for Facebook Audience Network's ad handle.
package com.facebook.ads;

public interface Ad {
}
