/*
 * Shows a paged, filterable list of feedback entries for one official id, loading each page from
 * MyLoader.getFeedbackList with the current time filter, status, keywords and page number. Resume,
 * search submit, pull-to-refresh, load-more, the time pop-up and the status picker each update
 * these shared fields and then call getData. getData decides whether a response replaces the list
 * (page 1) or extends it. The adapter wraps the same list object that the response handler
 * changes, so notifyDataSetChanged is enough to redraw. Tapping a row's button opens the details
 * screen with that entry's id and reply flag.
 */
package com.renronix.youcarjg.ui.feedback;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivity;
import com.renronix.youcarjg.http.ExceptionHandle;
import com.renronix.youcarjg.http.MyLoader;
import com.renronix.youcarjg.model.FeedBackModel;
import com.renronix.youcarjg.model.OptionItemModel;
import com.renronix.youcarjg.utils.CustomUtils;
import com.renronix.youcarjg.utils.ToastUtils;
import com.renronix.youcarjg.weight.FilterTimePopUpWindow;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListActivity extends BaseActivity {
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.screen_time)
    TextView screenTime;
    @BindView(R.id.screen_status)
    TextView screenStatus;
    @BindView(R.id.feedback_rv)
    RecyclerView recyclerView;
    @BindView(R.id.feedback_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    private FeedBackAdapter adapter;
    private List<FeedBackModel.DataBean> list = new ArrayList<>();
    /**
     * The page number starts at 1. Every filter change and every resume resets it to 1, so the next
     * response replaces the list instead of being appended to it.
     */
    private int curPage;
    /**
     * Read once from the launching Intent, 0 when the extra is absent, and sent with every
     * request.
     */
    private int official_id;
    private List<OptionItemModel> typeList = new ArrayList<>();
    private List<OptionItemModel> stateList = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Empty means no keyword filter. It is set on submit, and cleared without a reload when the
     * query box is emptied.
     */
    private String keywords = "";
    /**
     * Status filter sent with each request. 99 is the id of the first picker entry, so the initial
     * request and picking that entry send the same value.
     */
    private int status = 99;
    /**
     * Index last picked in the time pop-up, 0 until one is picked. It is handed back to the pop-up
     * each time it opens.
     */
    private int mDate;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        official_id = getIntent().getIntExtra("official_id", 0);
        curPage = 1;
        initRecyc();
        initRefresh();
    }

    @Override
    protected void onResume() {
        // Reloads from page 1 on every resume, which also covers coming back from the details
        // screen.
        curPage = 1;
        getData();
        super.onResume();
    }

    private void initRecyc() {
        // The adapter holds the activity's own list object, so getData edits it in place rather
        // than giving the adapter a new list.
        adapter = new FeedBackAdapter(R.layout.item_feedback, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_line_gray_12dp));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query restarts paging. Returning false leaves the SearchView's
                // default submit handling in place.
                keywords = query;
                curPage = 1;
                getData();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box only resets the keyword. The shown results stay filtered until
                // the next load.
                if (TextUtils.isEmpty(newText)) {
                    keywords = "";
                }
                return false;
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Drops taps that CustomUtils.isFastClick reports as too close together, so one
                // burst of taps opens the details screen once.
                if (CustomUtils.isFastClick())
                    return;
                if (view.getId() == R.id.item_btn) {
                    // position indexes the same list the adapter shows, so list.get(position) is
                    // the tapped entry.
                    startActivity(new Intent(FeedbackListActivity.this, FeedBackDetailsActivity.class).putExtra("feedback_id", list.get(position).getId()).putExtra("is_reply", list.get(position).getIs_reply()));
                }
            }
        });
    }

    /**
     * Binds each feedback entry to a row and colours its status label by the numeric status.
     */
    private class FeedBackAdapter extends BaseQuickAdapter<FeedBackModel.DataBean, BaseViewHolder> {

        public FeedBackAdapter(int layoutResId, @Nullable List<FeedBackModel.DataBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(@NonNull BaseViewHolder holder, FeedBackModel.DataBean dataBean) {
            holder.setText(R.id.item_name, dataBean.getTitle()).setText(R.id.item_status, dataBean.getStatus_text()).setText(R.id.item_address, "反馈单位：" + dataBean.getFeed_shop_name()).setText(R.id.item_time, "反馈时间：" + dataBean.getCreate_time());
            TextView itemStatus = holder.getView(R.id.item_status);
            // The status string is parsed as an int. The cases 0, 1 and -1 are the same ids the
            // status picker offers for awaiting reply, completed and rejected.
            int status = Integer.parseInt(dataBean.getStatus());
            switch (status) {
                case 0:
                    itemStatus.setTextColor(Color.parseColor("#F97703"));
                    break;
                case 1:
                    itemStatus.setTextColor(Color.parseColor("#0FAA52"));
                    break;
                case -1:
                    itemStatus.setTextColor(Color.parseColor("#F04244"));
                    break;
            }
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Registers item_btn as a child-click view as each holder is created, so the listener
            // set in initRecyc receives its taps.
            addChildClickViewIds(R.id.item_btn);
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    private void initRefresh() {
        // Pull and load-more are both on, content is blocked while either runs, and load-more is
        // not offered while the list doesn't fill the screen.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before requesting. The failure paths in getData step curPage back, so a
                // retry asks for the same page.
                curPage++;
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes at once, and the loading indicator started by getData covers
                // the request.
                smartRefreshLayout.finishRefresh();
                curPage = 1;
                getData();
            }
        });
    }

    /**
     * Builds and shows a new single-column picker on each call. The chosen index is used both for
     * the text from options1Items and for the id from stateList, so the titles must be in
     * stateList's order, as onViewClicked supplies them.
     */
    private void showPickerView(final TextView textView, String title, final List<String> options1Items) {// 弹出选择器
        pvOptions = new OptionsPickerBuilder(FeedbackListActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                textView.setText(options1Items.get(options1));

                status = stateList.get(options1).getId();
                curPage = 1;
                getData();
            }
        })
                .setTitleText(title)
                .setTitleColor(Color.parseColor("#333333"))
                .setLineSpacingMultiplier(2.5f)//设置两横线之间的间隔倍数
                .setDividerColor(getResources().getColor(R.color.gray_line))
                .setCancelColor(getResources().getColor(R.color.main_tv3))
                .setSubmitColor(getResources().getColor(R.color.themeTv))
                .setTextColorCenter(getResources().getColor(R.color.main_tv6))
                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * Requests the current page with the current filters. Work subscribes on the io scheduler, the
     * loading indicator shows on subscribe and hides in doFinally, and results are handled on the
     * main thread after passing through bindLifecycle.
     */
    private void getData() {
        new MyLoader().getFeedbackList(mDate, status, keywords, official_id, curPage)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FeedBackModel>() {
                    @Override
                    public void accept(FeedBackModel model) throws Exception {
                        // Code 1 is success. Any other code shows the server's message and rolls
                        // the page back.
                        if (1 == model.getCode()) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            if (model.getData() != null && model.getData().size() > 0) {
                                // Page 1 replaces the contents and turns load-more back on, since
                                // an earlier empty page may have turned it off.
                                if (curPage == 1) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    smartRefreshLayout.setEnableLoadMore(true);
                                }
                                list.addAll(model.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page 1 means no matches, so the list is cleared and the
                                // empty state is shown. An empty later page ends paging: load-more
                                // stays off until a page-1 load turns it on again.
                                if (curPage == 1) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    showNoData();
                                } else {
                                    ToastUtils.showToast("没有更多内容了");
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        } else {
                            ToastUtils.showToast(model.getMsg());
                            // Closes the footer; the next pull asks for this page again.
                            smartRefreshLayout.finishLoadMore(false);
                            // Example: a failed load of page 3 sets curPage back to 2, so the next
                            // pull asks for 3 again. Page 1 is never lowered.
                            if (curPage > 1) curPage--;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        //出现异常
                        smartRefreshLayout.finishLoadMore(false);
                        // Same rollback as a server error, then shows the message that
                        // ExceptionHandle maps from the throwable.
                        if (curPage > 1) curPage--;
                        showErr(ExceptionHandle.handleException(e));
                    }
                });
    }

    @OnClick({R.id.screen_time, R.id.screen_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.screen_time:
                // The pop-up comes from getInstance for this activity, and its listener is set
                // again on each open. A pick stores the index in mDate and relabels the button,
                // falling back to the default label when the content is empty.
                FilterTimePopUpWindow.getInstance(this).show(smartRefreshLayout, mDate);
               FilterTimePopUpWindow.getInstance(this).set_OnItemOnClickListener(new FilterTimePopUpWindow.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(int position, String content) {
                        screenTime.setText(TextUtils.isEmpty(content)? "反馈时间" : content);
                        curPage = 1;
                        mDate = position;
                        getData();
                    }
                });


                break;
            case R.id.screen_status:
                // The options are rebuilt on each open. Ids are the status values sent to the
                // server, and titles fill the picker in the same order.
                stateList.clear();
                stateList.add(new OptionItemModel(99, "全部"));
                stateList.add(new OptionItemModel(0, "待回复"));
                stateList.add(new OptionItemModel(1, "已完成"));
                stateList.add(new OptionItemModel(-1, "已拒绝"));
                List<String> stateItems = new ArrayList<>();
                for (OptionItemModel item : stateList) {
                    stateItems.add(item.getTitle());
                }
                showPickerView(screenStatus, "状态", stateItems);
                break;
        }
    }
}
