/*
 * Two static helpers: showToast shows a short system toast using the context stored by init, and
 * showAtCenter shows a custom dialog inflated from item_toast that closes itself after 1.5
 * seconds. All state is static. getInstance(context) builds the dialog and its views, and
 * destoryDialog drops both the dialog and the instance. Because of that, getInstance must be
 * called again before each showAtCenter.
 */
package com.renronix.youcarjg.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.renronix.youcarjg.R;

/**
 * 自定义Toast单例模式
 */
public class ToastUtils {

    private static Context sContext;
    protected static Toast toast;
    private static long sLastTime = 0;
    public static ToastUtils getInstance;
    private static TextView item_toast_tv;
    private static ImageView item_toast_img;
    public static Context mContext;
    public static AlertDialog alertDialog;
    private static long oneTime = 0;
    private static long twoTime = 0;


    private ToastUtils() {
        throw new RuntimeException("ToastUtils cannot be initialized!");
    }

    private ToastUtils(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_toast, null);
        item_toast_tv = view.findViewById(R.id.item_toast_tv);
        item_toast_img = view.findViewById(R.id.item_toast_img);
        alertDialog = new AlertDialog.Builder(mContext, R.style.Theme_dialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setView(view);
        Window dialogWindow = alertDialog.getWindow();
        // A transparent window background leaves only the inflated layout visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

    }

    public static void init(Context context) {
        sContext = context;

    }

    /**
     * 时间短时间
     *
     * @param message
     */
    public static void showToast(Object message) {
        // Requires init to have run, since the toast uses the stored context; a null message shows
        // nothing.
        if (message == null) return;
        toast = Toast.makeText(sContext, message.toString(), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 吐司的显示
     *
     * @param message 吐司消息 -- 整型
     */
    public static void showToast(int message) {
        // Appending "" sends the int to the Object overload as text, so the number itself is shown
        // rather than being treated as a string resource id.
        showToast(message + "");
    }

    //应用场景单例模式
    public synchronized static ToastUtils getInstance(Context context) {
        if (getInstance == null) {
            getInstance = new ToastUtils(context);
        }
        return getInstance;
    }


    /**
     * 自定义Dialog
     * 显示类型：1-ok，2-错误
     */
    public static void showAtCenter(String msg, int type) {

        // Any type other than 1 or 2 hides the image view.
        if (1 == type) {
            item_toast_img.setBackgroundResource(R.drawable.icon_ok);
        } else if (2 == type) {
            item_toast_img.setBackgroundResource(R.drawable.icon_err);
        } else {
            item_toast_img.setVisibility(View.GONE);
        }
        item_toast_tv.setText(msg);
        alertDialog.show();
        // The Handler binds to the calling thread's looper, so this must be called on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                destoryDialog();
            }
        }, 1500);
    }

    /**********
     * 关闭Dialog
     *********/

    public static void destoryDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = null;
        getInstance = null;
    }
}
