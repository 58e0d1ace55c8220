/*
 * Turns a Uri from a picker into a file system path, choosing a branch by the Uri's form. It
 * handles document Uris from the external storage, downloads or media providers, plain content
 * Uris and file Uris. Most content branches end in getDataColumn, which reads the _data column
 * through the content resolver. Any unhandled form or failed query gives null, so callers must
 * handle null.
 */
package com.example.admin.flycenterpro.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/*把系统选择器返回的 Uri 转成本地文件路径
* */
public class ContentUriUtil {

    public static String getPath(final Context context, final Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // A primary-volume id such as "primary:DCIM/a.jpg" becomes <external
                // storage>/DCIM/a.jpg; ids on other volumes fall through to null.
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    // A numeric id is appended to the public downloads Uri. A non-numeric id makes
                    // Long.valueOf throw; an id like "raw:/storage/x.pdf" then yields the text
                    // after the 4-character raw: prefix, and any other id gives null.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return id.startsWith("raw:") ? id.substring(4) : null;
                }
            } else if (isMediaDocument(uri)) {
                // An id such as "image:42" selects the Images table and queries _id = 42; a type
                // other than image, video or audio, or an id without a colon, returns null.
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                final String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    // 查询 Uri 对应的 _data 列
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // Any exception from the query becomes null, for example getColumnIndexOrThrow
            // throwing when the provider has no _data column; the finally closes the cursor on
            // every path, including the early return.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
