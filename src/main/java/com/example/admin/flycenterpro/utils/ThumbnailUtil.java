package com.example.admin.flycenterpro.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

/*视频缩略图
* */
public class ThumbnailUtil {

    /**
     * 取视频缩略图并缩放到 width x height
     *
     * @param kind MediaStore.Video.Thumbnails.MINI_KIND 或 MICRO_KIND
     * @return 缩略图；取不到时为 null
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
