/*
 * Wires FeedbackListActivity's annotated fields to views found under the given root. Taps on the
 * time and status filters are routed to onViewClicked through debouncing click listeners. The
 * constructor must run before the activity uses these fields. unbind clears them, detaches both
 * listeners and throws if it is called again.
 */
package com.renronix.youcarjg.ui.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FeedbackListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeedbackListActivity target;

    /**
     * Kept so unbind can remove the click listeners set on these views.
     */
    private View screenTimeView;
    private View screenStatusView;

    @UiThread
    public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
        // With no root given, views are looked up under the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackListActivity_ViewBinding(final FeedbackListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.screen_time, "field 'screenTime' and method 'onViewClicked'");
        target.screenTime = Utils.castView(view, R.id.screen_time, "field 'screenTime'", TextView.class);
        screenTimeView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, then passes the
        // tapped view on to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.screen_status, "field 'screenStatus' and method 'onViewClicked'");
        target.screenStatus = Utils.castView(view, R.id.screen_status, "field 'screenStatus'", TextView.class);
        screenStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feedback_rv, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.feedback_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FeedbackListActivity target = this.target;
        if (target == null) {
            // target doubles as the bound flag: null means unbind already ran.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.searchView = null;
        target.screenTime = null;
        target.screenStatus = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;

        screenTimeView.setOnClickListener(null);
        screenTimeView = null;
        screenStatusView.setOnClickListener(null);
        screenStatusView = null;

        // This class's fields are cleared first, then the base binding's.
        super.unbind();
    }
}
