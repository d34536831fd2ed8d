/*
 * Resolves a picked image's Uri to a readable local file path, and saves bitmaps as JPEG files in
 * the app's cache directory. getPath returns file-scheme paths directly. Otherwise it queries the
 * content provider for a readable DATA path and, failing that, copies the stream into the cache
 * dir, named after the provider's display name or a timestamp. Both methods log failures and
 * return null instead of throwing.
 */
package com.zaltadex.hci.Utilities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageFilePath {

    /**
     * Local file path of a file or content Uri. When the provider gives no readable path, the
     * content is copied into the app's cache and that copy's path is returned. Null on failure.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries its filesystem path, so no provider query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Default copy name when the provider reports no display name, for example "picked_"
        // followed by the current milliseconds.
        String name = "picked_" + System.currentTimeMillis();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0) {
                    String data = cursor.getString(dataIndex);
                    // The DATA column can name a file the app cannot read. Only a readable path is
                    // returned; otherwise the code falls through to the copy below.
                    if (data != null && new File(data).canRead()) {
                        return data;
                    }
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0 && cursor.getString(nameIndex) != null) {
                    // getName drops any directory part of the display name, so the copy lands
                    // directly in the cache dir. A later pick with the same name overwrites it.
                    name = new File(cursor.getString(nameIndex)).getName();
                }
            }
        } catch (Exception e) {
            // A failed query is only logged; the copy below is still attempted with the default
            // name.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            File copy = new File(context.getCacheDir(), name);
            InputStream input = context.getContentResolver().openInputStream(uri);
            OutputStream output = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read reports end of stream with -1.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.close();
            input.close();
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves the bitmap as a JPEG in the app's cache and returns its file Uri.
     */
    public static Uri getImageUriFromBitmap(Context context, Bitmap bitmap) {
        try {
            File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream output = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
