package org.garlebex.sharp;

/**
 * Holds the media flag that the game's side sets; 0 until set.
 */
public class ILBridge {
    private static volatile int mediaFlag = 0;

    public static int getMediaFlag() {
        return mediaFlag;
    }

    public static void setMediaFlag(int flag) {
        mediaFlag = flag;
    }
}
