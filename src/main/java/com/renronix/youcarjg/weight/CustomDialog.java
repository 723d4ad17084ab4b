/*
 * Builds and shows a centered dialog with a title, a message and a submit button from a
 * DialogModel, with an optional cancel button. One static instance is kept for the most recent
 * Context, and the subclasses reuse this show logic with their own instance and cancel text. Each
 * instance has at most one of its dialogs on screen, because showAtCenter first tears down the
 * previous one through destoryDialog.
 */
package com.renronix.youcarjg.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.model.DialogModel;

/**
 * 居中提示框（取消 + 确定），每个 Context 一个实例
 */
public class CustomDialog {
    private static CustomDialog instance;
    /**
     * Package-visible so the subclasses' getInstance methods can compare Contexts.
     */
    final Context context;
    //取消按钮文字，null 时不可取消（强制）
    private final String cancel;
    private AlertDialog alertDialog;
    private OnDialogClickLinstener listener;

    CustomDialog(Context context, String cancel) {
        this.context = context;
        this.cancel = cancel;
    }

    public static synchronized CustomDialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new CustomDialog(context, "取消");
        }
        return instance;
    }

    public void showAtCenter(DialogModel model) {
        // 从其他线程调用时：弹框放回主线程
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The model is captured and the whole method runs again on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> showAtCenter(model));
            return;
        }
        destoryDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        TextView title = view.findViewById(R.id.dialog_title);
        TextView cancelTv = view.findViewById(R.id.dialog_cancel);
        TextView submit = view.findViewById(R.id.dialog_submit);
        title.setText(model.getTitle());
        // An empty title hides the title view instead of leaving a blank row.
        title.setVisibility(TextUtils.isEmpty(model.getTitle()) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(model.getContent());
        submit.setText(TextUtils.isEmpty(model.getSubmit()) ? "确定" : model.getSubmit());
        alertDialog = new AlertDialog.Builder(context, R.style.Theme_dialog).create();
        alertDialog.setView(view);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Forced mode: no cancel button or divider, and setCancelable(false) also blocks the back
        // key and outside taps, so only submit closes it.
        if (cancel == null) {
            cancelTv.setVisibility(View.GONE);
            view.findViewById(R.id.dialog_line).setVisibility(View.GONE);
            alertDialog.setCancelable(false);
        } else {
            cancelTv.setText(cancel);
            cancelTv.setOnClickListener(v -> destoryDialog());
        }
        // 监听在点击时读取（调用方先 show 再设置监听）
        submit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Submit always closes the dialog after notifying, even when no listener is set.
            destoryDialog();
        });
        alertDialog.show();
    }

    public void setOnDialogClickLinstener(OnDialogClickLinstener listener) {
        this.listener = listener;
    }

    public void destoryDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so the next show starts fresh.
        alertDialog = null;
    }

    public interface OnDialogClickLinstener {
        void onClick(View view);
    }
}
