/*
 * Decodes local images at a reduced sample size, can shrink their JPEG encoding toward about 100
 * KB, and turns them into Base64 text for upload. getimage reads only the bounds first, picks an
 * integer inSampleSize from the longer side, then decodes the pixels. compressImage and
 * Bitmap2StrByBase64 both reuse compressBytes, which lowers JPEG quality in steps of 10.
 */
package com.example.admin.flycenterpro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/*图片缩放、压缩与 Base64 编码（上传用）
* */
public class MyBitmapUtils {
    // 解码时的目标尺寸
    private static final float TARGET_HEIGHT = 800f;
    private static final float TARGET_WIDTH = 480f;
    // 质量压缩的目标大小（KB）
    private static final int TARGET_KB = 100;

    /**
     * 按比例缩小解码本地图片（长边不超过约 800x480 的比例）。
     *
     * @param compress true 时再做质量压缩，使 JPEG 大小不超过约 100KB
     */
    public static Bitmap getimage(String srcPath, boolean compress) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The first decode fills only outWidth and outHeight without loading pixels; the flag has
        // to be cleared before the second decode or no bitmap would come back.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        // Landscape images are scaled by width, portrait and square ones by height; for example
        // 4000x3000 gives (int)(4000 / 480) = 8, so the decode samples every 8th pixel.
        if (w > h && w > TARGET_WIDTH) {
            be = (int) (w / TARGET_WIDTH);
        } else if (w <= h && h > TARGET_HEIGHT) {
            be = (int) (h / TARGET_HEIGHT);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // A failed decode, such as an unreadable path or format, returns null and no compression
        // is tried.
        if (bitmap == null || !compress) {
            return bitmap;
        }
        return compressImage(bitmap);
    }

    /**
     * 质量压缩：逐步降低 JPEG 质量直到不超过约 100KB
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        byte[] bytes = compressBytes(image);
        // The compressed JPEG bytes are decoded again so the returned bitmap carries the quality
        // loss; if that decode fails, the uncompressed input is returned instead.
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, null);
        return bitmap == null ? image : bitmap;
    }

    private static byte[] compressBytes(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality goes 100, 90 and so on down to 10. Size is counted in whole KB by integer
        // division, so anything under 101 * 1024 bytes passes; at quality 10 the bytes are
        // returned even if still larger.
        while (baos.toByteArray().length / 1024 > TARGET_KB && options > 10) {
            // Clears the previous attempt so the stream holds only the latest encoding.
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos.toByteArray();
    }

    /**
     * 读取本地图片并转为 Base64 字符串（JPEG）
     *
     * @param compress true 时先压缩到约 100KB
     */
    public static String Bitmap2StrByBase64(String path, boolean compress) {
        // The bitmap is decoded without compression so it is encoded to JPEG only once below,
        // either by compressBytes or at quality 100.
        Bitmap bit = getimage(path, false);
        if (bit == null) {
            // A failed decode gives an empty string rather than null.
            return "";
        }
        byte[] bytes;
        if (compress) {
            bytes = compressBytes(bit);
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bytes = bos.toByteArray();
        }
        // NO_WRAP keeps the Base64 output on one line with no inserted newlines.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
