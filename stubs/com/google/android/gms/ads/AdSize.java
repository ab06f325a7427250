/* Stand-in for Google Mobile Ads (not served by the registries): only what this app calls. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
