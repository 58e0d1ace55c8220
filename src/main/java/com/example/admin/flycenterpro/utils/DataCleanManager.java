/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. getTotalCacheSize sums both trees with getFolderSize and formats
 * the byte total with getFormatSize; clearAllCache empties both with deleteDir.
 */
package com.example.admin.flycenterpro.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/*缓存大小统计与清除（内部缓存目录与外部缓存目录）
* */
public class DataCleanManager {

    /**
     * 缓存总大小，格式化为 "0K"、"12.5KB"、"3.2MB" 等
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null; getFolderSize and deleteDir both treat null as
            // nothing to count or delete.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除内部缓存与外部缓存目录下的所有内容
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    // 删除目录下的内容（目录本身保留）
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        // Children go first, because File.delete fails on a non-empty directory: each subdirectory
        // is emptied recursively, then removed. The top directory itself is kept, and true is
        // returned even if some deletes failed; a plain file passed in is deleted.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    File f = new File(dir, child);
                    if (f.isDirectory()) {
                        deleteDir(f);
                    }
                    f.delete();
                }
            }
            return true;
        }
        return dir.delete();
    }

    // 目录总大小（字节）
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] fileList = file.listFiles();
        // listFiles returns null for a plain file or on a read error, so a file counts as its own
        // length.
        if (fileList == null) {
            return file.length();
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * 格式化大小；不足 1KB 时为 "0K"
     */
    public static String getFormatSize(double size) {
        // Steps by 1024 and keeps two decimals, rounding half up: 1536 bytes is 1.5 KB and gives
        // "1.50KB", while anything under 1024 bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
