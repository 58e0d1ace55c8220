/*
 * Stand-in for LuckSiege PictureSelector's com.luck.picture.lib.config.PictureMimeType (the
 * library is not served here): the kind of media a MIME type names.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return PictureConfig.TYPE_ALL;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    public static int ofAudio() {
        return PictureConfig.TYPE_AUDIO;
    }

    /** PictureConfig.TYPE_VIDEO for video/..., TYPE_AUDIO for audio/..., else TYPE_IMAGE. */
    public static int isPictureType(String pictureType) {
        if (pictureType != null) {
            String t = pictureType.toLowerCase();
            if (t.startsWith("video")) {
                return PictureConfig.TYPE_VIDEO;
            }
            if (t.startsWith("audio")) {
                return PictureConfig.TYPE_AUDIO;
            }
        }
        return PictureConfig.TYPE_IMAGE;
    }

    /** The MIME type of a file, from its name's extension. */
    public static String fileToType(String path) {
        String p = path == null ? "" : path.toLowerCase();
        if (p.endsWith(".mp4") || p.endsWith(".3gp") || p.endsWith(".avi") || p.endsWith(".mov")) {
            return "video/mp4";
        }
        if (p.endsWith(".mp3") || p.endsWith(".amr") || p.endsWith(".aac")) {
            return "audio/mpeg";
        }
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        return "image/jpeg";
    }
}
