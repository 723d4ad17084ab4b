/*
 * Shows a paged, searchable list of official documents filtered by publish time, type and status,
 * and from each row opens the document's details or its feedback list. The search text, the three
 * filters and the current page are fields. Every search, filter pick, pull to refresh or load-more
 * updates those fields and then calls getData, which sends them all in one request. A response for
 * page 1 replaces the rows, a later page appends to them, and an empty later page turns load-more
 * off. A failed request steps the page back so the next pull retries it. DocumentAdapter draws
 * each row and routes taps on its two buttons.
 */
package com.renronix.youcarjg.ui.document;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseFragment;
import com.renronix.youcarjg.http.ExceptionHandle;
import com.renronix.youcarjg.http.MyLoader;
import com.renronix.youcarjg.model.DocumentModel;
import com.renronix.youcarjg.model.OptionItemModel;
import com.renronix.youcarjg.ui.feedback.FeedbackListActivity;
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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfficiaListFragment extends BaseFragment {
    private int tab;

    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.company_rv)
    RecyclerView recyclerView;
    @BindView(R.id.company_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.screen_time)
    TextView screenTime;
    @BindView(R.id.screen_type)
    TextView screenType;
    @BindView(R.id.screen_status)
    TextView screenStatus;

    private DocumentAdapter adapter;
    private List<DocumentModel.DataBean> list = new ArrayList<>();
    /**
     * Page sent with the next request. Every search, refresh and filter change resets it to 1, and
     * load-more raises it by one.
     */
    private int curPage;

    //时间筛选
    private int mDate;
    //类型筛选
    private int type;
    /**
     * Rebuilt on each type-filter tap and indexed by the picker's chosen position, so its order
     * must match the labels shown; type starts at 0, the id of its first entry.
     */
    private List<OptionItemModel> typeList = new ArrayList<>();
    //状态筛选
    private List<OptionItemModel> stateList = new ArrayList<>();
    /**
     * An empty string is still sent as the keywords parameter.
     */
    private String keywords = "";
    private OptionsPickerView pvOptions;
    /**
     * 99 is the id of the first status option, so the first request sends the same status as
     * picking that option.
     */
    private int status = 99;

    /**
     * Keeps the tab number in the arguments bundle, which the system restores when it recreates
     * the fragment.
     */
    public static OfficiaListFragment newInstance(int tab) {
        OfficiaListFragment fragment = new OfficiaListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_officialist;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        tab = getArguments().getInt("tab", 0);
        curPage = 1;
        initRecyc();
        initRefresh();
        // The first load runs only after the adapter and the refresh listeners exist, because its
        // callback uses both.
        getData();
    }

    private void initRecyc() {
        adapter = new DocumentAdapter(R.layout.item_document, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_line_gray_12dp));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        // Submitting a query resets to page 1 and reloads with the new keywords.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                keywords = s;
                curPage = 1;
                getData();
                // Returning false also lets SearchView run its own default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the box only empties keywords; no request is sent until the next
                // search, refresh or filter change.
                if (TextUtils.isEmpty(s)) {
                    keywords = "";
                }
                return false;
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (CustomUtils.isFastClick()) return;
                // item_see opens the details. The adapter registers only one other child,
                // item_btn, and it opens the feedback list. Both pass the row's id as official_id.
                if (view.getId() == R.id.item_see) {
                    startActivity(new Intent(getActivity(), OfficiaDetailsActivity.class).putExtra("official_id", list.get(position).getId()));
                } else {
                    startActivity(new Intent(getActivity(), FeedbackListActivity.class).putExtra("official_id", list.get(position).getId()));
                }

            }
        });
    }

    private void initRefresh() {
        smartRefreshLayout.setEnableRefresh(true);// 是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(true);// 是否启用上拉加载功能
        smartRefreshLayout.setDisableContentWhenRefresh(true);// 是否在刷新的时候阻止内容的操作
        smartRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        // No load-more pull is offered while the rows do not fill the screen, so a short first
        // page does not fetch a second one.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and getData steps it back if the request
                // fails.
                curPage++;
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header closes at once instead of waiting for the response; the
                // showLoading in getData covers the wait.
                smartRefreshLayout.finishRefresh();
                curPage = 1;
                getData();
            }
        });
    }

    @OnClick({R.id.screen_status, R.id.screen_time, R.id.screen_type})
    public void onViewClicked(View view) {
        // Status and type open a picker built from a freshly rebuilt option list, while time opens
        // a shared popup.
        switch (view.getId()) {
            case R.id.screen_status:
                // Clearing first keeps exactly these three entries on repeated taps, so picker
                // index 2 always maps to id 1.
                stateList.clear();
                stateList.add(new OptionItemModel(99, "全部"));
                stateList.add(new OptionItemModel(0, "未发布"));
                stateList.add(new OptionItemModel(1, "已发布"));

                List<String> stateItems = new ArrayList<>();
                for (OptionItemModel model : stateList) {
                    stateItems.add(model.getTitle());
                }
                // Tag 2 makes the picker store its choice in status.
                showPickerView(screenStatus, "状态", stateItems, 2);
                break;
            case R.id.screen_time:
                // The listener is set again each time the popup opens. The chosen item's position
                // becomes the date filter, and the list reloads from page 1.
                FilterTimePopUpWindow.getInstance(getActivity()).show(smartRefreshLayout, mDate);
                FilterTimePopUpWindow.getInstance(getActivity()).set_OnItemOnClickListener(new FilterTimePopUpWindow.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(int position, String content) {
                        // An empty label from the popup falls back to the default heading text.
                        screenTime.setText(TextUtils.isEmpty(content) ? "发布时间" : content);
                        curPage = 1;
                        mDate = position;
                        getData();
                    }
                });
                break;
            case R.id.screen_type:
                // Cleared before refilling, as with status; index 0 gives id 0, the same as type's
                // starting value.
                typeList.clear();
                typeList.add(new OptionItemModel(0, "全部"));
                typeList.add(new OptionItemModel(1, "相关政策"));
                typeList.add(new OptionItemModel(2, "整改通知"));

                List<String> typeItems = new ArrayList<>();
                for (OptionItemModel model : typeList) {
                    typeItems.add(model.getTitle());
                }
                // Tag 1 makes the picker store its choice in type.
                showPickerView(screenType, "公告类型", typeItems, 1);
                break;
        }
    }

    /**
     * Builds and shows a new single-column picker on every call. The chosen index options1 is used
     * both for the label and for the id lookup, so options1Items must follow the order of typeList
     * or stateList. For example, picking the third type shows that title and sets type to 2, then
     * reloads from page 1. Any tag other than 1 or 2 changes only the label.
     */
    private void showPickerView(TextView textView, String title, List<String> options1Items, int tag) {
        //条件选择器初始化
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText(options1Items.get(options1));
                if (tag == 1) {
                    type = typeList.get(options1).getId();
                } else if (tag == 2) {
                    status = stateList.get(options1).getId();
                }
                curPage = 1;
                getData();
            }
        })
                .setTitleText(title)
                .setTitleColor(Color.parseColor("#333333"))
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(getResources().getColor(R.color.gray_line))
                .setCancelColor(getResources().getColor(R.color.main_tv3))
                .setSubmitColor(getResources().getColor(R.color.themeTv))
                .setTextColorCenter(getResources().getColor(R.color.main_tv6))
                .build();
        pvOptions.setPicker(options1Items);//添加数据
        pvOptions.show();
    }

    /**
     * Every filter goes out with curPage. For example, after picking the second status and loading
     * one more page, the map holds status 0 and page 2 next to the current date, keywords and
     * type.
     */
    private void getData() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("date", mDate);
        stringObjectMap.put("status", status);
        stringObjectMap.put("keywords", keywords);
        stringObjectMap.put("type", type);
        stringObjectMap.put("page", curPage);
        new MyLoader().getOfficialList(stringObjectMap)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Shown on subscribe and hidden in doFinally, so it closes after success
                        // and error alike.
                        showLoading();

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<DocumentModel>() {
                    @Override
                    public void accept(DocumentModel model) throws Exception {
                        // Code 1 is success; the refresh header and the footer both close before
                        // the rows change.
                        if (1 == model.getCode()) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            if (model.getData() != null && model.getData().size() > 0) {
                                // Page 1 replaces the rows and turns load-more back on, since an
                                // earlier empty page may have turned it off.
                                if (curPage == 1) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    smartRefreshLayout.setEnableLoadMore(true);
                                }
                                list.addAll(model.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page 1 clears the old rows and shows the no-data view;
                                // an empty later page marks the end, so load-more is turned off.
                                if (curPage == 1){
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
                            // The guard keeps the page at 1 or more; for example, a failed load of
                            // page 3 leaves curPage at 2.
                            if (curPage > 1) curPage--;
                            // Code 401 also clears the stored login through cleanLoginInfo.
                            if (model.getCode() == 401) {
                                cleanLoginInfo();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse errors roll back the page just as a failing code does,
                        // then show the mapped error through showErr.
                        smartRefreshLayout.finishLoadMore(false);
                        if (curPage > 1) curPage--;
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void onRetry() {

    }

    /**
     * Binds DocumentModel.DataBean rows into item_document views; it wraps the fragment's list
     * field, so changes to that list appear after notifyDataSetChanged.
     */
    private class DocumentAdapter extends BaseQuickAdapter<DocumentModel.DataBean, BaseViewHolder> {

        public DocumentAdapter(int layoutResId, List<DocumentModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DocumentModel.DataBean bean) {
            helper.setText(R.id.item_name, bean.getTitle())
                    .setText(R.id.item_status, bean.getStatus_text())
                    .setText(R.id.item_type, "公告类型：" + bean.getType_text())
                    .setText(R.id.item_address, "发布单位：" + bean.getShop_name())
                    .setText(R.id.item_time, "发布时间：" + bean.getCreatetime_text());

            TextView textView = helper.getView(R.id.item_status);
            Button button = helper.getView(R.id.item_btn);
            // The feedback button shows only when is_feedback is the string "1"; any other value,
            // null included, hides it.
            if ("1".equals(bean.getIs_feedback())) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            // Only statuses 0 and 1 set a text color here.
            switch (bean.getStatus()) {
                case 0:
                    textView.setTextColor(Color.parseColor("#999999"));
                    break;
                case 1:
                    textView.setTextColor(Color.parseColor("#0FAA52"));
                    break;
            }
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Registers item_btn and item_see as the child views whose taps reach the listener set
            // in initRecyc.
            addChildClickViewIds(R.id.item_btn, R.id.item_see);
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }
}
