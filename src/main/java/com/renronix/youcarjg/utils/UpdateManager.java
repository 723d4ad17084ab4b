/*
 * Checks the server for a newer app version and shows an optional or forced update dialog. It then
 * downloads the APK on a worker thread with a progress dialog and opens the system installer.
 * setContext must be called before start, because the version lookup, dialogs, progress dialog and
 * installer all use that stored context. The flow is start, then requestVersion on an OkHttp
 * thread, then a hop to the main thread to show the dialog. On click it runs createProgress, then
 * downloadApk on a new thread, which calls installApk once the file is written.
 */
package com.renronix.youcarjg.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.renronix.youcarjg.AppConfig;
import com.renronix.youcarjg.model.DialogModel;
import com.renronix.youcarjg.model.VersionModel;
import com.renronix.youcarjg.weight.UpdateDialog;
import com.renronix.youcarjg.weight.UpdateForceDialog;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新
 */
public class UpdateManager {


    /**
     * Lazily created single instance; its context is whatever setContext set last.
     */
    public static UpdateManager updateManager;
    private ProgressDialog progressDialog;
    private Context context;
    private String downLoadPath = AppConfig.DEFAULT_SAVE_FILE_PATH;//下载的路径
    private String newApkName = "aqjt_jg.apk";
    /**
     * Built when the instance is created, from the server URL configured at that moment.
     */
    private String versionUrl = AppConfig.getServerUrl() + "api/system/version";//接口

    public static UpdateManager getInstance() {
        if (null == updateManager) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    public void start() {
        requestVersion();
    }


    private String getVersion()
    {
        PackageManager packageManager = context.getPackageManager();

        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return packageInfo.versionName;
    }

    private void requestVersion() {

        // The form sends a fixed type value and the installed versionName to the version endpoint.
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读取数据超时时间
                .build();
        //创建一个请求对象
        FormBody formBody = new FormBody.Builder()
                .add("type", "android_supervise")
                .add("user_version",getVersion())
                .build();

        Request request = new Request.Builder()
                .url(versionUrl)
                .post(formBody)
                .build();
        //发送请求获取响应
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged; no dialog or message is shown.
                Log.d("TAG", "onFailure: "+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                Log.e("TAG", "responseText: " + responseText);
                // Only a response code of 1 leads to a dialog; any other code is silently ignored.
                final VersionModel model = new Gson().fromJson(responseText, VersionModel.class);
                if (model.getCode() == 1) {
                    // OkHttp runs this callback on a background thread, so the dialog work is
                    // posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // An is_force_update of 1 selects the forced dialog; any other value
                            // shows the optional one.
                            if (model.getData().getIs_force_update() == 1){
                                showForceUpdataDialog(model);
                            }
                            else{
                                showUpdataDialog(model);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * The optional and forced dialogs differ only in which dialog class is used; both start the
     * same download on submit.
     */
    public void showUpdataDialog(final VersionModel model) {
        DialogModel dialogModel=new DialogModel();
        dialogModel.setTitle("发现新版本");
        dialogModel.setContent(model.getData().getUpdate_info());
        dialogModel.setSubmit("立即更新");

        UpdateDialog.getInstance(context).showAtCenter(dialogModel);
        UpdateDialog.getInstance(context).setOnDialogClickLinstener(new UpdateDialog.OnDialogClickLinstener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is created on the main thread before the download thread
                // starts, since downloadApk updates and dismisses it.
                createProgress(context);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        downloadApk(model.getData().getDownload_url());
                    }
                }).start();
            }
        });
    }

    public void showForceUpdataDialog(final VersionModel model) {
        DialogModel dialogModel=new DialogModel();
        dialogModel.setTitle("发现新版本");
        dialogModel.setContent(model.getData().getUpdate_info());
        dialogModel.setSubmit("立即更新");

        UpdateForceDialog.getInstance(context).showAtCenter(dialogModel);
        UpdateForceDialog.getInstance(context).setOnDialogClickLinstener(new UpdateForceDialog.OnDialogClickLinstener() {
            @Override
            public void onClick(View view) {
                createProgress(context);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        downloadApk(model.getData().getDownload_url());
                    }
                }).start();
            }
        });
    }


    private void downloadApk(String adr) {
        // An empty or null address closes the progress dialog and reports the error through a
        // toast posted to the main thread, because this code runs on the download thread.
        if (TextUtils.isEmpty(adr)) {
            progressDialog.dismiss();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("下载地址异常");
                }
            });
            return;
        }
        try {
            long startTime = System.currentTimeMillis();
            Log.i("DOWNLOAD", "startTime=" + startTime);
            URLConnection urlConnection = new URL(adr).openConnection();
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();

            int length = urlConnection.getContentLength();
            Log.i("DOWNLOAD","总大小="+length);

            // An unknown or zero size is thrown as an exception so the catch block below reports a
            // failed download; the size is needed to compute the percentage.
            if (length <= 0) {
                inputStream.close();
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (inputStream == null) {
                throw new RuntimeException("stream is null");
            }

            //将内容写到文件
            File file = new File(downLoadPath);
            // mkdirs also creates any missing parent folders of the download path.
            if (!file.exists()) {
                file.mkdirs();
            }
            // The APK is always written under the same name, replacing any earlier download.
            FileOutputStream  outputStream = new FileOutputStream(downLoadPath + "/" + newApkName);

            int len = 0;
            byte[] buffer = new byte[1024];
            int downLoadFileSize = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);

                downLoadFileSize += len;
                Log.i("DOWNLOAD","downLoadFileSize="+downLoadFileSize);
                Log.i("DOWNLOAD","fileSize="+length);

                // Multiplying in float keeps the product from overflowing int on large files. For
                // example, 512000 of 2048000 bytes gives 51200000 / 2048000 = 25 percent.
                int percent = (int) (downLoadFileSize * 100.0F / length);
                Log.i("DOWNLOAD","download downLoadFileSize="+percent);
                progressDialog.setProgress(percent);

            }
            outputStream.close();
            progressDialog.dismiss();
            File apkFile = new File(downLoadPath, newApkName);
            installApk(context,apkFile);
            Log.i("DOWNLOAD", "download success");
            long totalTime = System.currentTimeMillis() - startTime;
            Log.i("DOWNLOAD", "totalTime=" + totalTime);
            inputStream.close();

        } catch (Exception e) {

            // Any error while connecting, reading or writing ends here: the progress dialog closes
            // and a failure toast is posted to the main thread.
            Log.e("DOWNLOAD", "error: " + e.getMessage(), e);
            progressDialog.dismiss();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("下载失败");
                }
            });
        }
    }

    private void createProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在下载安装包...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    private void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0 (API 24), file URIs cannot be passed to other apps, so the APK is
        // shared through a FileProvider content URI with a read grant. The authority string must
        // match the provider declared in the app manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
//兼容写法
            Uri data = FileProvider.getUriForFile(context, "com.renronix.youcarjg.fileProvider", file);
            // NEW_TASK lets the installer start even when the stored context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }



    /**
     * Returns this so callers can chain setContext(...).start().
     */
    public UpdateManager setContext(Context context) {
        this.context = context;
        return this;
    }

    public void clear() {
        // Both update dialogs are torn down through their getInstance, which uses the stored
        // context.
        UpdateDialog.getInstance(context).destoryDialog();
        UpdateForceDialog.getInstance(context).destoryDialog();
    }
}
