/*
 * Callback pair: a Bitmap on success, or failure without details.
 */
package com.renronix.youcarjg.callback;

import android.graphics.Bitmap;

public abstract class OnSaveListener {
    public abstract void onSuccess(Bitmap bitmap);

    public abstract void onFail();
}
