/*
 * Shows a choice sheet at the bottom of the screen with gallery, video and cancel buttons, and
 * reports the tapped view to one listener. getInstance keeps a single static instance and replaces
 * it whenever it is called with a different Context object, so a listener set on the old instance
 * is dropped with it. Each showAtBottom inflates a fresh layout and dialog, and the listener field
 * is read only at click time, so it can be set before or after showing.
 */
package com.renronix.youcarjg.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.renronix.youcarjg.R;

/**
 * 底部选择框：相册 / 视频 / 取消，每个 Context 一个实例
 */
public class UphotoUploadDialog {
    private static UphotoUploadDialog instance;
    private final Context context;
    private OnDialogClickLinstener listener;

    private UphotoUploadDialog(Context context) {
        this.context = context;
    }

    public static synchronized UphotoUploadDialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new UphotoUploadDialog(context);
        }
        return instance;
    }

    /**
     * image / video 非空时显示对应按钮
     */
    public void showAtBottom(String image, String video) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload, null);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.Theme_dialog).create();
        // Gallery and video share this handler; the listener tells them apart by the view passed
        // in, and the dialog closes whether or not a listener is set.
        View.OnClickListener click = v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        };
        View gallery = view.findViewById(R.id.upload_gallery);
        gallery.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
        gallery.setOnClickListener(click);
        View videoBtn = view.findViewById(R.id.upload_video);
        videoBtn.setVisibility(TextUtils.isEmpty(video) ? View.GONE : View.VISIBLE);
        videoBtn.setOnClickListener(click);
        view.findViewById(R.id.upload_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setView(view);
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background show at the bottom
        // edge.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        // The width is set after show() so that this full-width, wrap-height size is the last
        // layout applied to the window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnDialogClickLinstener(OnDialogClickLinstener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickLinstener {
        void onClick(View view);
    }
}
