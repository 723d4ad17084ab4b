/*
 * Static helpers: a click throttle shared by all callers in the process, a best-effort
 * Uri-to-file-path lookup, and a dp-to-pixel conversion using the system display density.
 */
package com.renronix.youcarjg.utils;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

public class CustomUtils {
    private static final int MIN_DELAY_TIME = 1000;
    /**
     * Starting at -1000 lets the very first call pass, since elapsedRealtime is never negative.
     */
    private static long lastClickTime = -MIN_DELAY_TIME;

    /**
     * 距上次有效点击不足1秒时返回true
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected clicks leave lastClickTime alone: after an accepted click at 5000 ms, a click
        // at 5600 is fast and one at 6000 passes.
        if (now - lastClickTime < MIN_DELAY_TIME) return true;
        lastClickTime = now;
        return false;
    }

    /**
     * uri 转文件路径：file:// 直接取，content:// 先查 _data 列，再查下载管理器的本地文件
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
        } catch (Exception e) {
            TLog.error("getPath: " + e.getMessage());
        }
        // Reached when the _data lookup gives nothing; the uri's trailing id is looked up as a
        // DownloadManager download, and null comes back if there is no row or no local uri.
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor c = dm.query(new DownloadManager.Query().setFilterById(ContentUris.parseId(uri)))) {
            if (c != null && c.moveToFirst()) {
                String local = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                return local == null ? null : Uri.parse(local).getPath();
            }
        }
        return null;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds the result: 3 dp at density 2.75 gives 8.25 + 0.5,
        // so 8 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
