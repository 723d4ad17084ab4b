/*
 * Shows the details of one official document, chosen by the id in the starting intent, and lets
 * the user download and open its attachments. initViews reads the id, sets up the attachment list,
 * fetches the detail and registers a download-complete receiver. The fetched fields fill the text
 * views, and the document's file list replaces the adapter's data. Tapping an attachment shows the
 * loading indicator and starts a system download. The receiver hides that indicator when a
 * download completes and opens the file with QbSdk's reader, and onDestroy unregisters it.
 */
package com.renronix.youcarjg.ui.document;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.adapter.FileListAadapter;
import com.renronix.youcarjg.base.BaseActivity;
import com.renronix.youcarjg.http.ExceptionHandle;
import com.renronix.youcarjg.http.MyLoader;
import com.renronix.youcarjg.model.OfficiaModel;
import com.renronix.youcarjg.utils.CustomUtils;
import com.renronix.youcarjg.utils.SysDownLoadUtil;
import com.renronix.youcarjg.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OfficiaDetailsActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.annexRv)
    RecyclerView annexRv;
    @BindView(R.id.officia)
    TextView officia;
    @BindView(R.id.admin)
    TextView admin;
    @BindView(R.id.status)
    TextView status;

    private FileListAadapter adapter;
    /**
     * The adapter is built on this same list object, so setData refills it in place rather than
     * assigning a new list.
     */
    private List<OfficiaModel.File> fileList = new ArrayList<>();
    /**
     * Document id from the intent extra; it is 0 when the extra is missing and is sent as is to
     * the detail request.
     */
    private int official_id;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_officia_details;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        official_id = getIntent().getIntExtra("official_id", 0);
        initRecyc();
        getData();

//        注册下载完成广播
        receiver = new DownloadCompleteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The receiver stays registered for the activity's whole lifetime, so it catches the
        // completion of a download started from any attachment tap.
        registerReceiver(receiver, intentFilter);
    }

    private void initRecyc() {
        adapter = new FileListAadapter(R.layout.item_files, fileList);
        annexRv.setLayoutManager(new LinearLayoutManager(this));
        annexRv.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Drops taps that CustomUtils.isFastClick reports as too quick, so one quick
                // double tap does not start two downloads.
                if (CustomUtils.isFastClick()) return;

                // The loading indicator stays up until DownloadCompleteReceiver calls hideLoading
                // when a download finishes.
                showLoading();
                SysDownLoadUtil.downloadBySystem(OfficiaDetailsActivity.this, fileList.get(position).getUrl());
            }
        });
    }

    private void getData() {
        // The loading indicator is shown on subscribe and hidden in doFinally, so it closes after
        // success and after error alike.
        new MyLoader().getOfficialDetail(official_id)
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
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // The raw JSON is mapped with Gson here; code 1 means success, and any
                        // other code only shows the server's message, leaving the views as they
                        // were.
                        OfficiaModel model = new Gson().fromJson(jsonObject, OfficiaModel.class);
                        if (1 == model.getCode()) {
                            setData(model.getData());
                        } else {
                            ToastUtils.showToast(model.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ExceptionHandle turns the throwable into the error that showErr
                        // displays.
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    private void setData(OfficiaModel.DataBean dataBean) {
        title.setText(dataBean.getTitle());
        type.setText(dataBean.getType_text());
        // The content arrives as HTML markup, so it goes through Html.fromHtml instead of showing
        // raw tags.
        content.setText(Html.fromHtml(dataBean.getContent()));
        company.setText(dataBean.getShop_list());
        officia.setText(dataBean.getPub_shop_name());
        admin.setText(dataBean.getAdmin_name());
        status.setText(dataBean.getStatus_text());

        // Clearing and then adding keeps the list object the adapter holds; notifyDataSetChanged
        // then redraws every row.
        fileList.clear();
        fileList.addAll(dataBean.getFile_list());
        adapter.notifyDataSetChanged();
    }

    /**
     * Assigned in initViews; onDestroy checks it for null before unregistering.
     */
    private DownloadCompleteReceiver receiver;

    /**
     * Handles download-complete broadcasts: it resolves the finished download's URI through
     * DownloadManager, hides the loading indicator, turns the URI into a file path and passes that
     * path to QbSdk's file reader.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    // -1 is the fallback when the broadcast carries no download id.
                    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
                    // DownloadManager returns null here when the id does not match a download that
                    // finished successfully.
                    Uri uriForDownloadedFile = downloadManager.getUriForDownloadedFile(id);
                    hideLoading();//下载完成后关闭等待对话框

                    if (uriForDownloadedFile != null) {//如果获取的文件为null,则不进行打开操作,否则会发生闪退
                        String path = CustomUtils.getPath(OfficiaDetailsActivity.this, uriForDownloadedFile);

                        // The result callback is empty, so nothing more happens whether the reader
                        // opens the file or not.
                        QbSdk.openFileReaderListWithQBDownload(OfficiaDetailsActivity.this, path, s -> {
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            // Unregistering before super.onDestroy stops further broadcasts from reaching the
            // finished activity.
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
