/*
 * Ad-union app id and placement ids; a loader is set up only when its id is non-empty and not "0".
 */
package org.garlebex.m4399.media;

public class Constants {
    public static String APP_ID = "1157";

    public static String SPLASH_POS_ID = "0";
    public static String BANNER_POS_ID = "4396";
    public static String INTERSTITIAL_POS_ID = "4394";
    public static String NATIVE_POS_ID = "4393";
    public static String REWARDED_VIDEO_POS_ID = "4395";

}
