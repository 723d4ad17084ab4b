/*
 * Shows a paged, filterable list of enterprises fetched from the server and lets the user open an
 * enterprise's home page. The filter state (type, status, keywords, mDate) and curPage live in
 * fields. A filter pick, a search submit, a pull-to-refresh or a load-more sets curPage and then
 * calls getData, which sends all five values in one request. getData appends the results to list,
 * which the adapter shares by reference, and clears it first when curPage is 1. initViews runs
 * initRecyc before getData so the adapter exists when the first result arrives.
 */
package com.renronix.youcarjg.ui.index;

import android.content.Intent;
import android.graphics.Color;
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
import com.renronix.youcarjg.model.EnterpriseModel;
import com.renronix.youcarjg.model.OptionItemModel;
import com.renronix.youcarjg.ui.CusWebViewActivity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyFragment extends BaseFragment {

    private EnterpriseAdapter adapter;
    /**
     * Same instance handed to the adapter, so rows change only through clear/addAll here followed
     * by notifyDataSetChanged; reassigning the field would detach it from the adapter.
     */
    private List<EnterpriseModel.DataBean> list = new ArrayList<>();

    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.screen_type)
    TextView screenType;
    @BindView(R.id.screen_time)
    TextView screenTime;
    @BindView(R.id.screen_status)
    TextView screenStatus;
    @BindView(R.id.company_rv)
    RecyclerView recyclerView;
    @BindView(R.id.company_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Rebuilt on every showPickerView call; only the most recent picker is kept.
     */
    private OptionsPickerView pvOptions;
    /**
     * Rebuilt on each type tap; picker index i maps to typeList.get(i), which turns a selection
     * back into an id.
     */
    private List<OptionItemModel> typeList = new ArrayList<>();
    private List<OptionItemModel> stateList = new ArrayList<>();

    /**
     * Sent as "type"; starts at 0, which equals the id of the first type option.
     */
    private int type;
    private String keywords = "";
    /**
     * Starts at 99, the id of the first entry added to stateList, so the initial request carries
     * that entry's status value.
     */
    private int status = 99;
    /**
     * Page number sent as "page", counted from 1; load-more raises it and a failed request lowers
     * it back.
     */
    private int curPage;
    /**
     * Position last picked in FilterTimePopUpWindow; sent as "date" and passed back to show() on
     * the next open.
     */
    private int mDate;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_company;
    }

    @Override
    protected void initViews() {
        curPage = 1;
        // initRecyc must run before getData so adapter and listeners exist when results arrive.
        initRecyc();
        initRefresh();
        getData();
    }

    private void initRecyc() {
        adapter = new EnterpriseAdapter(R.layout.item_enterprise, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_line_gray_12dp));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        // Submit stores the query, returns to page 1 and reloads; returning false leaves
        // SearchView's own submit handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keywords = query;
                curPage = 1;
                getData();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box only resets keywords; no request is sent until the next submit,
                // filter pick or refresh uses the empty value.
                if (TextUtils.isEmpty(newText)) {
                    keywords = "";
                }
                return false;
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps that CustomUtils.isFastClick rejects are ignored before any navigation.
                if (CustomUtils.isFastClick())
                    return;
                if (view.getId() == R.id.item_btn) {
                    // The web view opens only when is_home is the exact string "1"; any other
                    // value, null included, shows a toast instead.
                    if ("1".equals(list.get(position).getIs_home())) {
                        startActivity(new Intent(getActivity(), CusWebViewActivity.class)
                        .putExtra("title","")
                        .putExtra("url",list.get(position).getHome_url()));
                    } else {
                        ToastUtils.showToast("暂不可进入主页");
                    }
                }
            }
        });
    }

    private void initRefresh() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        smartRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        // Load-more stays off while the rows do not fill the screen, so a short first page does
        // not trigger page 2.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before fetching; getData steps it back if the request fails.
                curPage++;
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header is closed at once; the reload is then covered by the loading
                // indicator that getData shows.
                smartRefreshLayout.finishRefresh();
                curPage = 1;
                getData();
            }
        });

    }

    @Override
    protected void createPresenter() {
    }

    @OnClick({R.id.screen_type, R.id.screen_time, R.id.screen_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.screen_type:
                // Rebuilt on every tap, and cleared first so repeated taps do not duplicate
                // entries; the titles list is built in the same order, so indexes line up.
                typeList.clear();
                typeList.add(new OptionItemModel(0, "全部"));
                typeList.add(new OptionItemModel(1, "普货"));
                typeList.add(new OptionItemModel(2, "危货"));
                typeList.add(new OptionItemModel(3, "出租"));
                typeList.add(new OptionItemModel(4, "客运"));
                List<String> strings = new ArrayList<>();
                for (OptionItemModel model : typeList) {
                    strings.add(model.getTitle());
                }
                // Tag 1 makes the picker write its choice into type.
                showPickerView(screenType, "企业类型", strings, 1);
                break;
            case R.id.screen_time:
                // The popup is anchored to the refresh layout and preselects mDate; the listener
                // is attached to the instance getInstance returns, right after show.
                FilterTimePopUpWindow.getInstance(getActivity()).show(smartRefreshLayout, mDate);
                FilterTimePopUpWindow.getInstance(getActivity()).set_OnItemOnClickListener(new FilterTimePopUpWindow.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(int position, String day) {
                        // An empty day puts the placeholder label back on the filter.
                        screenTime.setText(TextUtils.isEmpty(day) ? "入驻时间" : day);
                        curPage = 1;
                        mDate = position;
                        getData();
                    }
                });
                break;
            case R.id.screen_status:
                stateList.clear();
                // The ids here are the status codes sent to the server; 0, 10 and 20 are also the
                // values the adapter colours rows by.
                stateList.add(new OptionItemModel(99, "全部"));
                stateList.add(new OptionItemModel(0, "待审核"));
                stateList.add(new OptionItemModel(10, "已通过"));
                stateList.add(new OptionItemModel(20, "已拒绝"));
                List<String> strings2 = new ArrayList<>();
                for (OptionItemModel model : stateList) {
                    strings2.add(model.getTitle());
                }
                // Tag 2 makes the picker write its choice into status.
                showPickerView(screenStatus, "审核状态", strings2, 2);
                break;
        }
    }

    /**
     * Builds a single-column picker. On confirm it shows the chosen title in textView and maps the
     * index through typeList (tag 1) or stateList (tag 2), then reloads from page 1. For example,
     * tag 2 with index 2 sets status to stateList.get(2).getId(), which is 10. options1Items must
     * be in the same order as the matching list.
     */
    private void showPickerView(final TextView textView, String title, final List<String> options1Items, final int tag) {
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText(options1Items.get(options1));
                if (tag == 1) {
                    type = typeList.get(options1).getId();
                } else if (tag == 2) {
                    status = stateList.get(options1).getId();
                }
                curPage = 1;
                getData();
            }
        }).setTitleText(title)
                .setTitleColor(Color.parseColor("#333333"))
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(getResources().getColor(R.color.gray_line))
                .setCancelColor(getResources().getColor(R.color.main_tv3))
                .setSubmitColor(getResources().getColor(R.color.themeTv))
                .setTextColorCenter(getResources().getColor(R.color.main_tv6))
                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    private void getData() {
        // Every request carries all five filters, so any filter change combines with the others
        // already set.
        Map<String, Object> map = new HashMap<>();
        map.put("date", mDate);
        map.put("status", status);
        map.put("keywords", keywords);
        map.put("type", type);
        map.put("page", curPage);

        // The loading indicator appears on subscribe and is hidden in doFinally after success,
        // error or disposal; results are handled on the main thread.
        new MyLoader().getEnterpriseList(map)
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
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EnterpriseModel>() {
                    @Override
                    public void accept(EnterpriseModel model) throws Exception {
                        // A code of 1 is success; any other code takes the toast-and-rollback
                        // branch.
                        if (1 == model.getCode()) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            if (model.getData() != null && model.getData().size() > 0) {
                                // A first-page result replaces the list and turns load-more back
                                // on in case an earlier empty page turned it off.
                                if (curPage == 1) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    smartRefreshLayout.setEnableLoadMore(true);
                                }
                                list.addAll(model.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page clears the list and shows the empty state.
                                // An empty later page keeps the rows and turns load-more off. For
                                // example, with data on pages 1 to 3, pulling to page 4 returns
                                // nothing, so the footer stops until a page-1 load with data.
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
                            // Undoes the increment from onLoadMore so the same page is asked for
                            // again; the page never goes below 1.
                            if (curPage > 1) curPage--;
                            // A 401 code also clears the stored login through cleanLoginInfo.
                            if (model.getCode() == 401){
                                cleanLoginInfo();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors get the same footer close and page rollback,
                        // and the message comes from ExceptionHandle.
                        smartRefreshLayout.finishLoadMore(false);
                        if (curPage > 1) curPage--;
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void onRetry() {

    }

    private class EnterpriseAdapter extends BaseQuickAdapter<EnterpriseModel.DataBean, BaseViewHolder> {


        public EnterpriseAdapter(int layoutResId, List<EnterpriseModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EnterpriseModel.DataBean item) {
            helper.setText(R.id.item_name, item.getName())
                    .setText(R.id.item_status, item.getStatus_text())
                    .setText(R.id.item_type, "企业类型：" + item.getShop_type_text())
                    .setText(R.id.item_address, "企业地址：" + item.getAddress())
                    .setText(R.id.item_time, "入驻时间：" + item.getEntry_time());

            TextView status = helper.getView(R.id.item_status);
            TextView line = helper.getView(R.id.item_line);
            Button button = helper.getView(R.id.item_btn);
            // The status string is parsed as an int. A status of 0 or 20 hides the button and
            // line, and 10 shows them. Other values change neither visibility nor colour.
            switch (Integer.parseInt(item.getStatus())) {
                case 0:
                    line.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    status.setTextColor(Color.parseColor("#F97703"));
                    break;
                case 10:
                    // Only rows with status 10 show item_btn, the view the child-click handler
                    // responds to.
                    line.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    status.setTextColor(Color.parseColor("#0FAA52"));
                    break;
                case 20:
                    line.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    status.setTextColor(Color.parseColor("#F04244"));
                    break;
            }
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Registers item_btn as a child click view so onItemChildClick fires for it; this runs
            // on every view holder creation.
            addChildClickViewIds(R.id.item_btn);
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }
}
