/*
 * Shows a paged list of submitted reports that can be narrowed by keyword, reporting company, time
 * range and read status. Each filter change, search submit or pull-to-refresh sets curPage to 1
 * and calls getData, while load-more raises curPage first. getData sends every current filter
 * together with the page, and its result either replaces the list on page 1 or appends to it on
 * later pages. getCompany loads the company list at start so the company picker can offer it. The
 * view button of a row opens ReportDetailsActivity for that report.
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
import com.renronix.youcarjg.model.CompanyModel;
import com.renronix.youcarjg.model.DocumentModel;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportListFragment extends BaseFragment {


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

    private int tab;
    /**
     * Backing list shared with the adapter; getData clears or appends to it and then notifies the
     * adapter.
     */
    private List<DocumentModel.DataBean> list = new ArrayList<>();
    private DocumentAdapter adapter;
    /**
     * 1-based page number sent as page. It is reset to 1 by every filter change, raised before a
     * load-more request and lowered again when that request fails, so it names the last page asked
     * for.
     */
    private int curPage;

    private OptionsPickerView pvOptions;
    private List<OptionItemModel> typeList = new ArrayList<>();
    private List<OptionItemModel> stateList = new ArrayList<>();
    private List<CompanyModel.DataBean> companyList = new ArrayList<>();
    /**
     * Index chosen in the time popup, sent as date; it starts at 0 and is passed back when the
     * popup opens again.
     */
    private int mDate;

    private String keywords = "";//关键字
    /**
     * 99 matches the all entry in the status picker, where 0 is unread and 1 is read.
     */
    private int status = 99;//状态 99给个默认状态
    /**
     * Selected company id, sent as shop_id; 0 is the all entry the company picker puts first.
     */
    private int type;//类型

    /**
     * The tab index travels in the arguments bundle, which initViews reads, so fragments must be
     * made through this method.
     */
    public static ReportListFragment newInstance(int tab) {
        ReportListFragment fragment = new ReportListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initViews() {
        tab = getArguments().getInt("tab", 0);
        curPage = 1;
        initRecyc();
        initRefresh();
        // Company loading and the first page request start together; the company list only matters
        // once the company picker is opened.
        getCompany();
        getData();
        screenType.setText("上报单位");
        screenTime.setText("上报时间");
    }

    private void initRecyc() {
        adapter = new DocumentAdapter(R.layout.item_document, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_line_gray_12dp));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {//点击
                // A new search starts again from page 1 with the submitted text.
                keywords = query;
                curPage = 1;
                getData();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {//输入时
                // Clearing the box only empties keywords; the list is reloaded with the cleared
                // value on the next fetch, not here.
                if (TextUtils.isEmpty(newText))
                    keywords = "";
                return false;
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (CustomUtils.isFastClick()) return;
                // Only the view button opens the details; item_btn is also registered for child
                // clicks but is hidden in convert.
                if (view.getId() == R.id.item_see) {//查看
                    startActivity(new Intent(getActivity(), ReportDetailsActivity.class).putExtra("report_id", list.get(position).getId()));
                }
            }
        });
    }

    private void initRefresh() {

        smartRefreshLayout.setEnableRefresh(true);//启用刷新
        smartRefreshLayout.setEnableLoadMore(true);//启用加载
        smartRefreshLayout.setDisableContentWhenRefresh(true);//刷新的时候禁止列表的操作
        smartRefreshLayout.setDisableContentWhenLoading(true);//加载的时候禁止列表的操作
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一屏时禁用加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; getData lowers it again if the request
                // fails.
                curPage++;
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header is closed at once, and getData's own loading indicator covers
                // the request.
                smartRefreshLayout.finishRefresh();
                curPage = 1;
                getData();
            }
        });
    }

    private void showPickerView(TextView textView, String title, List<String> options1Items, int tag) {
        pvOptions = new OptionsPickerBuilder(this.getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the label list, which was built in the same order as typeList
                // or stateList, so the same index gives the id. For example, picking the second
                // label of the company picker takes typeList.get(1), the first company, since
                // index 0 is the all entry.
                String tx = options1Items.get(options1);
                textView.setText(tx);
                if (tag == 1) {//单位
                    type = typeList.get(options1).getId();
                } else if (tag == 2) {//状态
                    status = stateList.get(options1).getId();
                }
                // Any choice, even the one already selected, reloads from page 1.
                curPage = 1;
                getData();
            }
        }).setTitleText(title)
                .setTitleColor(Color.parseColor("#333333"))
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(getResources().getColor(R.color.gray_line))
                .setCancelColor(getResources().getColor(R.color.main_tv3))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.themeTv))//确定按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.main_tv6))
                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }


    private void getData() {
        // Every filter is sent on each request; with nothing chosen the map is date 0, status 99,
        // keywords empty, shop_id 0 and page 1.
        Map<String, Object> map = new HashMap<>();
        map.put("date", mDate);
        map.put("status", status);
        map.put("keywords", keywords);
        map.put("shop_id", type);
        map.put("page", curPage);

        new MyLoader().getReportList(map)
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
                .subscribe(new Consumer<DocumentModel>() {
                    @Override
                    public void accept(DocumentModel model) throws Exception {
                        if (1 == model.getCode()) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            // A non-empty page 1 replaces the list and re-enables load-more, which
                            // an earlier empty page may have switched off; any later page is
                            // appended.
                            if (model.getData() != null && model.getData().size() > 0) {
                                if (curPage == 1) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    smartRefreshLayout.setEnableLoadMore(true);//启用加载
                                }
                                list.addAll(model.getData());
                                adapter.notifyDataSetChanged();

                            } else {
                                // An empty page 1 empties the list and shows the no-data view. An
                                // empty later page switches load-more off and keeps curPage as it
                                // is: an empty page 3 leaves curPage at 3 until a refresh or
                                // filter change resets it to 1.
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
                            if (curPage > 1) curPage--;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request rolls a load-more page back, so a failed request for
                        // page 3 leaves curPage at 2 and the next pull asks for page 3 again.
                        smartRefreshLayout.finishLoadMore(false);
                        if (curPage > 1) curPage--;
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    private void getCompany() {
        // Loads the company list for the company picker; results are delivered on the main thread.
        new MyLoader().getCompanys("", "")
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
                .subscribe(new Consumer<CompanyModel>() {
                    @Override
                    public void accept(CompanyModel companyModel) throws Exception {
                        if (1 == companyModel.getCode()) {
                            companyList.clear();
                            // The list is replaced, not merged; until this arrives the company
                            // picker offers only the all entry.
                            companyList.addAll(companyModel.getData());
                        } else {
                            ToastUtils.showToast(companyModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    protected int attachLayoutRes() {
        // Uses fragment_officialist, which must contain every id bound by this fragment.
        return R.layout.fragment_officialist;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    public void onRetry() {

    }

    @OnClick({R.id.screen_type, R.id.screen_time, R.id.screen_status})
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.screen_type://单位
                // typeList is rebuilt on each opening from the latest companyList, with id 0 for
                // all placed first, so picker positions line up with it.
                typeList.clear();
                typeList.add(new OptionItemModel(0, "全部"));
                for (int i = 0; i < companyList.size(); i++) {
                    typeList.add(new OptionItemModel(companyList.get(i).getId(), companyList.get(i).getName()));
                }
                List<String> list = new ArrayList<>();
                for (OptionItemModel model : typeList) {
                    list.add(model.getTitle());
                }
                showPickerView(screenType, "单位名称", list, 1);
                break;
            case R.id.screen_time://上报时间
                // The popup is fetched through getInstance each time and opened over the refresh
                // layout with the current mDate; its item listener is set after it is shown.
                FilterTimePopUpWindow.getInstance(getActivity()).show(smartRefreshLayout, mDate);
                FilterTimePopUpWindow.getInstance(getActivity()).set_OnItemOnClickListener(new FilterTimePopUpWindow.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(int position,String content) {
                        // An empty label from the popup restores the default title; the chosen
                        // position becomes mDate and the list reloads from page 1.
                        screenTime.setText(TextUtils.isEmpty(content) ? "上报时间" : content);
                        curPage = 1;
                        mDate = position;
                        getData();
                    }

                });
                break;
            case R.id.screen_status://状态
                // The status choices are fixed: 99 for all, 0 for unread and 1 for read, matching
                // the codes getData sends.
                stateList.clear();
                stateList.add(new OptionItemModel(99, "全部"));
                stateList.add(new OptionItemModel(0, "未读"));
                stateList.add(new OptionItemModel(1, "已读"));
                List<String> statelist = new ArrayList<>();
                for (OptionItemModel model : stateList) {
                    statelist.add(model.getTitle());
                }
                showPickerView(screenStatus, "状态", statelist, 2);
                break;
        }
    }

    /**
     * Renders one report row; only the title, read text and time stay visible, since the address,
     * unit line and button are hidden.
     */
    private class DocumentAdapter extends BaseQuickAdapter<DocumentModel.DataBean, BaseViewHolder> {

        public DocumentAdapter(int layoutResId, List<DocumentModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DocumentModel.DataBean it) {
            baseViewHolder
                    .setText(R.id.item_name, it.getTitle())
                    .setText(R.id.item_status, it.getRead_text())
                    .setText(R.id.item_type, "上报单位：" + it.getShop_name())
                    .setText(R.id.item_time, "上报时间：" + it.getCreate_time())
                    .setGone(R.id.item_address, true);

            TextView status = baseViewHolder.getView(R.id.item_status);
            TextView shop_name = baseViewHolder.getView(R.id.item_type);

            Button btn = baseViewHolder.getView(R.id.item_btn);
            btn.setVisibility(View.GONE);
            shop_name.setVisibility(View.GONE);
            // is_read arrives as a string and is parsed to pick the colour: 0 gives red for unread
            // and 1 gives green for read; other values leave the colour as it was.
            int intStatus = Integer.parseInt(it.getIs_read());
            switch (intStatus) {
                case 0://未读
                    status.setTextColor(Color.parseColor("#F04244"));
                    break;
                case 1://已读
                    status.setTextColor(Color.parseColor("#0FAA52"));
                    break;
            }

        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Registering item_btn and item_see here is what makes onItemChildClick fire for those
            // two views.
            addChildClickViewIds(R.id.item_btn, R.id.item_see);
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }

}
