/*
 * Binds FeedBackDetailsActivity's two views: it looks up the list and the refresh layout by id and
 * assigns them to the activity's fields, and it clears them on unbind, calling the base binding
 * both times.
 */
package com.renronix.youcarjg.ui.feedback;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FeedBackDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeedBackDetailsActivity target;

    @UiThread
    public FeedBackDetailsActivity_ViewBinding(FeedBackDetailsActivity target) {
        // Without a source view, the window's decor view is used as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackDetailsActivity_ViewBinding(FeedBackDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Both views are required; a missing id or a wrong view type fails at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feedback_rv, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.feedback_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FeedBackDetailsActivity target = this.target;
        // A second unbind throws, because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;

        super.unbind();
    }
}
