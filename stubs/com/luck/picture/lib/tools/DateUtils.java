/*
 * Stand-in for the app's copy of LuckSiege PictureSelector's com.luck.picture.lib.tools.DateUtils
 * (the library is not served here): a media duration in seconds, and the picker's flag of whether
 * it was opened from a chat.
 */
package com.luck.picture.lib.tools;

public final class DateUtils {

    /** Set by the app before opening the picker: true when it picks for a chat conversation. */
    public static boolean isConversation;

    private DateUtils() {
    }

    /** A duration in milliseconds as seconds (12345 ms gives 12.345). */
    public static double timeParsea(long duration) {
        return duration / 1000.0;
    }

    /** A duration in milliseconds as "mm:ss". */
    public static String timeParse(long duration) {
        long seconds = Math.round(duration / 1000.0);
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
