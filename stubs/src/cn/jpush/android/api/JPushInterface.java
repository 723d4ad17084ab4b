// Stand-in for the JPush SDK: no push service; setAliasAndTags answers code 0 on the main Looper.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;

import java.util.Set;

public class JPushInterface {

    private static Handler sHandler;

    public static void init(Context context) { sHandler = new Handler(context.getMainLooper()); }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
