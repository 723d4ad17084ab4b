/*
 * Overlay that shows a spinner while loading, or a tap-to-retry message when there is no data,
 * driven by an int status; it starts hidden.
 */
package com.renronix.youcarjg.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renronix.youcarjg.R;

/**
 * 加载中 / 暂无数据 状态页
 */
public class EmptyLayout extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView textView;
    private int status;
    private OnRetryListener retryListener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_empty, this);
        progressBar = findViewById(R.id.empty_progress);
        textView = findViewById(R.id.empty_text);
        // 无数据时点击重试
        setOnClickListener(v -> {
            // Taps call retry only in status 3; while loading or hidden they do nothing.
            if (status == 3 && retryListener != null) {
                retryListener.onRetry();
            }
        });
        setEmptyStatus(4);
    }

    /**
     * 1 加载中，3 暂无数据，4 隐藏
     */
    public void setEmptyStatus(int status) {
        this.status = status;
        // Status 4 hides the whole layout and any other value shows it, but only 1 shows the
        // spinner and the loading text.
        setVisibility(status == 4 ? GONE : VISIBLE);
        progressBar.setVisibility(status == 1 ? VISIBLE : GONE);
        textView.setText(status == 1 ? "加载中..." : "暂无数据，点击重试");
    }

    /**
     * 只隐藏加载中，保留无数据状态
     */
    public void hide() {
        // If the status was set to 3 before hide runs, the retry message stays on screen.
        if (status == 1) {
            setEmptyStatus(4);
        }
    }

    public void setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
