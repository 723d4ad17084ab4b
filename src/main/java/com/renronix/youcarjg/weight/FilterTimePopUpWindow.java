/*
 * Shows a list of time ranges in a popup over an anchor view and reports the chosen index and
 * label. getInstance keeps one static instance, replaced when a different Context object asks;
 * each show dismisses the previous popup, inflates one row per TIMES entry, and keeps the new
 * popup for the next call.
 */
package com.renronix.youcarjg.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renronix.youcarjg.R;

/**
 * 时间筛选弹窗，每个 Context 一个实例
 */
public class FilterTimePopUpWindow {
    // 下标即服务端的 date 参数
    private static final String[] TIMES = {"全部", "今天", "最近一周", "最近一个月", "最近三个月", "最近一年"};
    private static FilterTimePopUpWindow instance;
    private final Context context;
    private PopupWindow popupWindow;
    private OnItemOnClickListener listener;

    private FilterTimePopUpWindow(Context context) {
        this.context = context;
    }

    public static synchronized FilterTimePopUpWindow getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new FilterTimePopUpWindow(context);
        }
        return instance;
    }

    /**
     * 显示在 anchor 顶部，选中项标红
     */
    public void show(View anchor, int selectedPosition) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout list = (LinearLayout) inflater.inflate(R.layout.pop_filter_time, null);
        // Focusable, and with a background set below, so a tap outside or the back key dismisses
        // it.
        PopupWindow pop = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < TIMES.length; i++) {
            TextView row = (TextView) inflater.inflate(R.layout.pop_filter_time_item, list, false);
            row.setText(TIMES[i]);
            // A selectedPosition outside 0 to 5 highlights no row.
            row.setTextColor(ContextCompat.getColor(context, i == selectedPosition ? R.color.themeTv : R.color.main_tv3));
            final int position = i;
            row.setOnClickListener(v -> {
                if (listener != null) {
                    // Index 0 sends an empty label, so callers get "" for the all-time choice; the
                    // other rows send their own text.
                    listener.onItemClick(position, position == 0 ? "" : TIMES[position]);
                }
                pop.dismiss();
            });
            list.addView(row);
        }
        pop.setBackgroundDrawable(new ColorDrawable(0));
        // A negative y offset equal to the anchor height puts the popup's top at the anchor's top
        // instead of below it.
        pop.showAsDropDown(anchor, 0, -anchor.getHeight());
        popupWindow = pop;
    }

    public void set_OnItemOnClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(int position, String content);
    }
}
