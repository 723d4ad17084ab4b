/*
 * CustomDialog variant built with a null cancel text, which selects the mode with no cancel button
 * and no back-key or outside dismissal.
 */
package com.renronix.youcarjg.weight;

import android.content.Context;

/**
 * 强制更新提示：不可取消，只有更新按钮
 */
public class UpdateForceDialog extends CustomDialog {
    private static UpdateForceDialog instance;

    private UpdateForceDialog(Context context) {
        super(context, null);
    }

    public static synchronized UpdateForceDialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new UpdateForceDialog(context);
        }
        return instance;
    }
}
