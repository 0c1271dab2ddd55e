/*
 * Starts the system picker for images and turns the Uri it returns into a file path. gotoAlbumView
 * comes first, and the caller's onActivityResult, matched by requestCode, passes the returned Uri
 * to getSelectPicPath. A file Uri gives its path directly; any other Uri is looked up through the
 * content resolver's DATA column.
 */
package com.lz.lswseller.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 相册选图
 */
public final class CameraUtil {

    private CameraUtil() {
    }

    /** 打开系统相册，选中的图片在 onActivityResult 中以 requestCode 返回 */
    public static void gotoAlbumView(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** 相册返回的 Uri 对应的文件路径 */
    public static String getSelectPicPath(Activity activity, Uri uri) {
        // A file: Uri already carries its path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        // The result stays null when the resolver returns no cursor or the cursor has no row.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // The cursor is closed in both cases, whether or not a row was read.
            cursor.close();
        }
        return path;
    }
}
