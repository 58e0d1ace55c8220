/*
 * Gives a random four-digit number and saves a bitmap as a JPEG file that it then registers with
 * the media store.
 */
package com.example.admin.flycenterpro.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/*文件工具：上传文件名随机数、保存图片到相册
* */
public class FileUtils {
    private static final Random RANDOM = new Random();

    /**
     * 四位随机数（1000-9999），拼在上传文件名的时间戳之后
     */
    public static int randomNum() {
        // nextInt(9000) gives 0 to 8999, so the result is 1000 to 9999 and always has four digits.
        return RANDOM.nextInt(9000) + 1000;
    }

    /**
     * 把图片存到 外部存储/FlyCenter/ 下，登记到系统相册并通知媒体库
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "FlyCenter");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The name is the current time in milliseconds, so two saves in the same millisecond write
        // to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error nothing is registered; the finally closes the stream on both paths.
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
