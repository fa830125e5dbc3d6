/*
 * Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt here): it lets the bridge run
 * without the SDK and serves a plain placeholder ad.
 */
package com.mob4399.adunion;

/**
 * The content of one native ad.
 */
public class NativeAdData {
    public final String title;
    public final String desc;

    NativeAdData(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }
}
