/*
 * Hands a file URL to the system DownloadManager, which saves it to the public Downloads folder
 * under a name guessed from the URL. A notification shows while the download runs and after it
 * completes. The download id is only logged, so callers cannot track or cancel the download
 * through this method.
 */
package com.renronix.youcarjg.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;

public class SysDownLoadUtil {

    public static void downloadBySystem(Context context, String url) {
        //通过url地址创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //使用MediaScanner扫描获取下载大文件的MIME或媒体类型
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//下载过程和成功都显示通知栏
        request.setAllowedOverMetered(true);// 设置是否允许在计费流量下下载
        request.setVisibleInDownloadsUi(false);// 设置是否显示在下载清单中
        request.setAllowedOverRoaming(true);// 设置是否允许漫游状态下下载
         // With an empty content disposition and a null MIME type, the name comes from the URL
         // path alone.
         String guessFileName = URLUtil.guessFileName(url,"", null);
        Log.e("TAG", "downloadBySystem: "+guessFileName );
        //下载下来的文件自定义本地保存的文件夹
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, guessFileName);
// 获得DownloadManager实例
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
//enqueue进队列下载
        long downloadId = downloadManager.enqueue(request);
        Log.e("TAG", "downloadBySystem: "+downloadId );
    }

}
