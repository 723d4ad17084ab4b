/*
 * Lists companies for one category, lets the user narrow them by keyword, and returns the tapped
 * one to the caller. The int extra "type" picks the category once in initViews, and every fetch
 * goes through getData, which refills the shared list and refreshes the adapter that reads it. A
 * tap serialises the list entry at that position with Gson, sets result code 112 with it under
 * "bean", and finishes the screen.
 */
package com.renronix.youcarjg.ui;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivity;
import com.renronix.youcarjg.base.BasePresenter;
import com.renronix.youcarjg.http.ExceptionHandle;
import com.renronix.youcarjg.http.MyLoader;
import com.renronix.youcarjg.model.CompanyModel;
import com.renronix.youcarjg.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择企业，结果以 112 返回，"bean" 为所选企业的 json
 */
public class ChooseCompanyActivity extends BaseActivity<BasePresenter> {
    /**
     * The adapter gets this list by reference, so getData mutates it in place and then notifies,
     * rather than assigning a new list.
     */
    private final List<CompanyModel.DataBean> list = new ArrayList<>();
    private BaseQuickAdapter<CompanyModel.DataBean, BaseViewHolder> adapter;
    /**
     * 与 ChartFragment 相同：0 -> w，1 -> p，2 -> k
     */
    private String category;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_choose_company;
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
        int type = getIntent().getIntExtra("type", 0);
        // Any type other than 0, 1 or 2 yields an empty category.
        category = type == 0 ? "w" : type == 1 ? "p" : type == 2 ? "k" : "";
        adapter = new BaseQuickAdapter<CompanyModel.DataBean, BaseViewHolder>(R.layout.item_choose_company, list) {
            @Override
            protected void convert(BaseViewHolder helper, CompanyModel.DataBean item) {
                helper.setText(R.id.company_name, item.getName());
            }
        };
        RecyclerView recyclerView = findViewById(R.id.choose_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            setResult(112, new Intent().putExtra("bean", new Gson().toJson(list.get(position))));
            finish();
        });
        SearchView searchView = findViewById(R.id.choose_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                getData(query);
                // Returning false leaves SearchView its own default submit handling after the
                // search has been started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // 清空搜索框时重新加载全部
                if (TextUtils.isEmpty(newText)) getData("");
                return false;
            }
        });
        // Initial load with an empty keyword, the same request that clearing the search box sends.
        getData("");
    }

    private void getData(String keyword) {
        new MyLoader().getCompanys(category, keyword)
                .compose(bindLifecycle())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(() -> hideLoading())
                .subscribe(model -> {
                    // Code 1 counts as success; the list is cleared first so one search's rows
                    // replace the last, and a null data field leaves it empty.
                    if (1 == model.getCode()) {
                        list.clear();
                        if (model.getData() != null) list.addAll(model.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any other code keeps the previous rows and only shows the server's
                        // message.
                        ToastUtils.showToast(model.getMsg());
                    }
                }, throwable -> showErr(ExceptionHandle.handleException(throwable)));
    }
}
