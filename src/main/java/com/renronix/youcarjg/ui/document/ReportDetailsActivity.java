/*
 * Shows one report, fetched by the id passed in the intent: its title, its content rendered from
 * HTML and a list of attachments. Tapping an attachment shows the loading indicator and hands the
 * attachment's URL to the system download manager. A receiver registered in initViews catches the
 * download-complete broadcast, hides the indicator and opens the finished file in the QbSdk file
 * reader. The receiver lives from initViews until onDestroy unregisters it.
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
import com.renronix.youcarjg.model.ReportModel;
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

public class ReportDetailsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.annexRv)
    RecyclerView annexRv;

    private int report_id;
    /**
     * Owned by this activity and shared by reference with the adapter, so setData edits it in
     * place and then notifies the adapter.
     */
    private List<OfficiaModel.File> fileList = new ArrayList<>();
    private FileListAadapter adapter;

    private DownloadCompleteReceiver receiver;


    @Override
    protected void initViews() {
        // Without the extra the id falls back to 0, which is still sent to the server unchanged.
        report_id = getIntent().getIntExtra("report_id", 0);
        initRecyc();
        getData();
        // The receiver is registered here, before any tap can start a download, so a completion
        // for a file tapped on this screen is not missed.
        receiver = new DownloadCompleteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, filter);
    }

    private void initRecyc() {
        adapter = new FileListAadapter(R.layout.item_files, fileList);
        annexRv.setLayoutManager(new LinearLayoutManager(this));
        annexRv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Any child view of an item triggers the download, with no check of its id; taps
                // for which isFastClick returns true are ignored. The indicator shown here stays
                // up until the receiver hides it.
                if (CustomUtils.isFastClick()) return;
                showLoading();
                SysDownLoadUtil.downloadBySystem(ReportDetailsActivity.this, fileList.get(position).getUrl());
            }
        });

    }
    private void getData() {
        new MyLoader().getReportDetail(report_id)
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
                        // Only code 1 counts as success; any other code shows the server's message
                        // and leaves the screen as it was.
                        ReportModel model = new Gson().fromJson(jsonObject, ReportModel.class);
                        if (1 == model.getCode()) {
                            setData(model.getData());
                        } else {
                            ToastUtils.showToast(model.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A network or parse failure leaves the screen unchanged and shows the error;
                    // doFinally still hides the loading indicator.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    private void setData(ReportModel.DataBean data) {
        title.setText(data.getTitle());
        content.setText(Html.fromHtml(data.getContent()));
        // Clearing first makes the new attachments replace, not append to, those of an earlier
        // load.
        fileList.clear();
        fileList.addAll(data.getFile_list());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initViews registered the receiver.
        if (null != receiver) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // The download id is not compared with one saved at tap time, so any
                    // completion that reaches this receiver is opened. With a missing extra the id
                    // is -1, for which the download manager returns no URI.
                    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = downloadManager.getUriForDownloadedFile(id);
                    // The indicator is hidden before the URI check, so it also clears when the
                    // download failed and no file is opened.
                    hideLoading();
                    if (null != uri) {
                        // The content URI is turned into a file path for the reader, and the
                        // reader's result callback is ignored.
                        String filePath = CustomUtils.getPath(ReportDetailsActivity.this, uri);
                        QbSdk.openFileReaderListWithQBDownload(ReportDetailsActivity.this, filePath, value -> {
                        });
                    }
                }
            }
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_report_details;
    }

    @Override
    protected void createPresenter() {

    }

}
