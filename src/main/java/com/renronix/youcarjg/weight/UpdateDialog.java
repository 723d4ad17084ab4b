/*
 * CustomDialog variant whose cancel button is labelled for postponing; it keeps its own static
 * instance, separate from CustomDialog's.
 */
package com.renronix.youcarjg.weight;

import android.content.Context;

/**
 * 版本更新提示（以后再说 / 立即更新）
 */
public class UpdateDialog extends CustomDialog {
    private static UpdateDialog instance;

    private UpdateDialog(Context context) {
        super(context, "以后再说");
    }

    /**
     * The instance is replaced whenever a different Context asks.
     */
    public static synchronized UpdateDialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new UpdateDialog(context);
        }
        return instance;
    }
}
