/*
 * Shows one feedback thread page by page and, when the intent's reply flag is 1, adds a reply form
 * as the last row. getData pages records from MyLoader into mList, which FeedBackAdapter draws as
 * two row types: type 0 for a record with its attachment list, type 1 for the reply form.
 * Submitting the form gathers the picked media, uploads them first if there are any, then
 * doFeedBack posts the reply and closes the screen one second after a success code. Media picking
 * runs from onAddPicClickListener through OpenMedia and MyResultCallback into the GridImageAdapter
 * held in mAdapter. Tapping an attachment starts a system download, and a receiver registered in
 * initViews and removed in onDestroy passes the finished file to QbSdk's file reader.
 */
package com.renronix.youcarjg.ui.feedback;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.adapter.FileListAadapter;
import com.renronix.youcarjg.adapter.GridImageAdapter;
import com.renronix.youcarjg.base.BaseActivity;
import com.renronix.youcarjg.http.ExceptionHandle;
import com.renronix.youcarjg.http.MyLoader;
import com.renronix.youcarjg.model.FeedBackRecordModel;
import com.renronix.youcarjg.model.LayoutItemEntity;
import com.renronix.youcarjg.model.OfficiaModel;
import com.renronix.youcarjg.model.UpLoadFilesModel;
import com.renronix.youcarjg.utils.CustomUtils;
import com.renronix.youcarjg.utils.SysDownLoadUtil;
import com.renronix.youcarjg.utils.TLog;
import com.renronix.youcarjg.utils.ToastUtils;
import com.renronix.youcarjg.utils.UphotoUploadDialog;
import com.renronix.youcarjg.weight.FullyGridLayoutManager;
import com.renronix.youcarjg.weight.GlideEngine;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackDetailsActivity extends BaseActivity {
    /**
     * Log tag for MyResultCallback's output; it is static so that static nested class can reach
     * it.
     */
    public static String TAG = "PictureSelector----";
    @BindView(R.id.feedback_rv)
    RecyclerView recyclerView;
    @BindView(R.id.feedback_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list shared with FeedBackAdapter. It holds record rows of type 0 and, when is_reply
     * is 1, exactly one type-1 reply row kept at the end.
     */
    private List<LayoutItemEntity> mList = new ArrayList<>();
    /**
     * 1-based page number. It is reset to 1 by initViews and refresh, incremented before each
     * load-more request, and stepped back when that request fails.
     */
    private int curPage;
    private FeedBackAdapter adapter;
    /**
     * Read from the intent with default 0; only the value 1 adds the reply form row.
     */
    private int is_reply;
    /**
     * Defaults to 0 when the extra is absent; sent with every page request and with the reply.
     */
    private int feedback_id;
    /**
     * Image limit for the picker and the grid; choosing video lowers the grid's limit to 1.
     */
    private int maxSelectNum = 9;
    private GridImageAdapter mAdapter;
    /**
     * Set by the picker dialog's choice and read twice: by OpenMedia to pick the gallery type, and
     * by upLoadFiles as the upload type. Stays 0 until a choice is made.
     */
    private int mimeType;
    /**
     * Reply status sent to the server: 1 for the yes radio button, -1 for any other. Stays 1 if
     * the user never touches the group.
     */
    private int status = 1;
    /**
     * Reply text captured when submit is tapped. It is kept in a field because doFeedBack may run
     * later, after an upload finishes.
     */
    private String content;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_feedback_details;
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
        // Both extras must be read before getData, since the first request sends feedback_id.
        is_reply = getIntent().getIntExtra("is_reply", 0);
        feedback_id = getIntent().getIntExtra("feedback_id", 0);
        // The page counter must be 1 before the first getData call so that response takes the
        // first-page branch.
        curPage = 1;
        initRecyc();
        initRefresh();
        getData();
        // Registered here and unregistered in onDestroy, so download-complete broadcasts are only
        // handled while the screen exists.
        receiver = new DownloadCompleteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, intentFilter);
    }

    private void initRecyc() {
        // The adapter wraps mList itself, so getData can change the list and then just call
        // notifyDataSetChanged.
        adapter = new FeedBackAdapter(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider_line_gray_12dp));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps that come too soon after the last one are dropped.
                if (CustomUtils.isFastClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.submit_btn:
                        break;
                }
            }
        });
    }

    private void initRefresh() {
        // Pull-to-refresh is off, so only load-more starts later requests; the refresh listener
        // below applies only if refresh is turned on.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        // Content taps are blocked while a refresh or load is running, so rows are not touched
        // while mList is being rebuilt.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//判断一页没有填满
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request; both failure paths in getData step
                // it back so the same page is asked for again.
                curPage++;
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header is closed at once; the loading dialog from getData shows
                // progress instead.
                smartRefreshLayout.finishRefresh();
                curPage = 1;
                getData();
            }
        });


    }

    /**
     * Requests page curPage of this feedback's log. The request runs on the io scheduler and
     * results are handled on the main thread. The loading dialog is shown on subscribe and hidden
     * in doFinally. bindLifecycle ties the request to the activity's lifecycle.
     */
    private void getData() {
        new MyLoader().getFeedbackLog(feedback_id, curPage)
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
                .subscribe(new Consumer<FeedBackRecordModel>() {
                    @Override
                    public void accept(FeedBackRecordModel feedBackRecordModel) throws Exception {
                        // Code 1 is success. Example with is_reply 1: page 1 returns 3 records, so
                        // mList becomes 3 records plus the form. Page 2 returns 2 records, so the
                        // form is removed, 2 records are added and the form is added again, giving
                        // 5 records plus the form.
                        if (1 == feedBackRecordModel.getCode()) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            if (feedBackRecordModel.getData() != null && feedBackRecordModel.getData().size() > 0) {
                                // On page 1 the list is cleared first, so a reload replaces the
                                // rows instead of adding to them.
                                if (curPage == 1) {
                                    mList.clear();
                                    adapter.notifyDataSetChanged();
                                    // Turns load-more back on in case an earlier empty page
                                    // switched it off.
                                    smartRefreshLayout.setEnableLoadMore(true);
                                } else if (is_reply == 1) {
                                    // The form row stays last: the earlier page's one goes.
                                    mList.remove(mList.size() - 1);
                                }
                                for (FeedBackRecordModel.DataBean data : feedBackRecordModel.getData()) {
                                    mList.add(new LayoutItemEntity(0, data));
                                }
                                if (is_reply == 1) {
                                    mList.add(new LayoutItemEntity(1, null));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page shows the no-data state. An empty later page
                                // keeps the rows, shows a toast and stops further load-more.
                                if (curPage == 1) {
                                    mList.clear();
                                    adapter.notifyDataSetChanged();
                                    showNoData();
                                } else {
                                    ToastUtils.showToast("没有更多内容了");
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        } else {
                            ToastUtils.showToast(feedBackRecordModel.getMsg());
                            // Closes the footer; the next pull asks for this page again.
                            smartRefreshLayout.finishLoadMore(false);
                            if (curPage > 1) curPage--;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse error closes the footer as failed and rolls back the
                        // page, just like a non-1 code.
                        smartRefreshLayout.finishLoadMore(false);
                        if (curPage > 1) curPage--;
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    /**
     * Item-type keys 0 and 1 match the first argument given to LayoutItemEntity in getData: 0
     * draws a record, 1 draws the reply form.
     */
    private class FeedBackAdapter extends BaseMultiItemQuickAdapter<LayoutItemEntity, BaseViewHolder> {
        public FeedBackAdapter(List<LayoutItemEntity> data) {
            super(data);
            addItemType(0, R.layout.item_record_show);
            addItemType(1, R.layout.item_record_replay);
        }

        @Override
        protected void convert(BaseViewHolder helper, LayoutItemEntity item) {
            int itemType = helper.getItemViewType();
            switch (itemType) {
                case 0:
                    // The title reads "企业反馈" when the record's type is 0 and "监管平台回复" for any
                    // other type.
                    helper.setText(R.id.title, item.getData().getType() == 0 ? "企业反馈" : "监管平台回复")
                            .setText(R.id.content, item.getData().getContent())
                            .setText(R.id.time, item.getData().getCreate_time());
                    RecyclerView rvFiles = helper.getView(R.id.annexRv);
                    List<OfficiaModel.File> mulList = item.getData().getFile_list();
                    // Each bind creates a new attachment adapter for that record's file list. The
                    // click position indexes the same list, so a tap downloads that attachment.
                    FileListAadapter fileListAadapter = new FileListAadapter(R.layout.item_files, mulList);
                    rvFiles.setLayoutManager(new LinearLayoutManager(FeedBackDetailsActivity.this));
                    rvFiles.setAdapter(fileListAadapter);
                    fileListAadapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            if (CustomUtils.isFastClick()) {
                                return;
                            }
                            // The loading dialog stays up until DownloadCompleteReceiver hides it
                            // when a completion broadcast arrives.
                            showLoading();
                            SysDownLoadUtil.downloadBySystem(FeedBackDetailsActivity.this, item.getData().getFile_list().get(position).getUrl());
                        }
                    });
                    break;
                case 1:
                    // mAdapter is assigned later in this same bind, so it is set by the time
                    // submit can be tapped.
                    helper.getView(R.id.submit_btn).setOnClickListener(v -> {
                        EditText editText = helper.getView(R.id.replay_et);
                        content = editText.getText().toString();
                        List<File> fileList = new ArrayList<>();
                        for (LocalMedia media : mAdapter.getData()) {
                            // Only media with a size above 0 are uploaded. For each one the path
                            // is chosen in this order: the compressed path if compressed, else the
                            // Android Q copy path if not empty, else the original path. Example:
                            // an uncompressed video that has an Android Q path uploads from that
                            // path.
                            if (media.getSize() > 0) {
                                if (media.isCompressed()) {
                                    fileList.add(new File(media.getCompressPath()));
                                } else if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                                    fileList.add(new File(media.getAndroidQToPath()));
                                } else {
                                    fileList.add(new File(media.getPath()));
                                }
                            }
                        }
                        if (fileList.size() > 0) {
                            upLoadFiles(fileList);
                        } else {
                            // With no files the reply is sent at once with an empty file_path.
                            doFeedBack("");
                        }
                    });
                    RadioGroup radioGroup = helper.getView(R.id.radioGroup);
                    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                        if (checkedId == R.id.radioBtn_yes) {
                            status = 1;
                        } else {
                            status = -1;
                        }
                    });

                    RecyclerView rvFile = helper.getView(R.id.feed_back_rv);
                    rvFile.setLayoutManager(new FullyGridLayoutManager(FeedBackDetailsActivity.this, 4, GridLayoutManager.VERTICAL, false));
                    // A new GridImageAdapter is made on every bind of the reply row and takes over
                    // the media picked so far. mAdapter points to the newest one, which both
                    // submit and the add-picture listener read.
                    GridImageAdapter picked = mAdapter;
                    mAdapter = new GridImageAdapter(FeedBackDetailsActivity.this, onAddPicClickListener);
                    // On the first bind there is no earlier adapter, so the new adapter is given
                    // its own data list.
                    mAdapter.setList(picked == null ? mAdapter.getData() : picked.getData());
                    mAdapter.setSelectMax(maxSelectNum);
                    rvFile.setAdapter(mAdapter);
                    // Previews the tapped item by its MIME type: videos and audio open in the
                    // library's external players, and anything else opens the image preview of the
                    // whole list at the tapped position.
                    mAdapter.setOnItemClickListener((v1, position) -> {
                        List<LocalMedia> selectList = mAdapter.getData();
                        // Guards the list lookup below; with no media the tap does nothing.
                        if (selectList.size() > 0) {
                            LocalMedia media = selectList.get(position);
                            int mediaType = PictureMimeType.getMimeType(media.getMimeType());
                            switch (mediaType) {
                                case PictureConfig.TYPE_VIDEO:
                                    // 预览视频
                                    PictureSelector.create(FeedBackDetailsActivity.this)
                                            .themeStyle(R.style.picture_default_style)
                                            .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                                    break;
                                case PictureConfig.TYPE_AUDIO:
                                    // 预览音频
                                    PictureSelector.create(FeedBackDetailsActivity.this)
                                            .externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                                    break;
                                default:
                                    // 预览图片
                                    PictureSelector.create(FeedBackDetailsActivity.this)
                                            .themeStyle(R.style.picture_default_style) // xml设置主题
                                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 使用默认的屏幕方向，
                                            .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                                            .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                                            .openExternalPreview(position, selectList);
                                    break;
                            }
                        }
                    });
                    break;
                default:
                    break;
            }

        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    /**
     * Uploads the files under "feedback_reply", then sends the reply with the returned URLs joined
     * by commas. Example: a.jpg and b.jpg become "a.jpg,b.jpg". If the code is not 1 or data is
     * null, no reply is sent and the server's message is shown.
     */
    private void upLoadFiles(List<File> files) {
        // The upload type is whatever mimeType the last picker choice set.
        new MyLoader().upLoadFiles(mimeType, "feedback_reply", files)
                .compose(bindLifecycle())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(() -> hideLoading())
                .subscribe(new Consumer<UpLoadFilesModel>() {
                    @Override
                    public void accept(UpLoadFilesModel model) throws Exception {
                        if (1 == model.getCode() && model.getData() != null) {
                            StringBuilder builder = new StringBuilder();
                            // The last URL is added without a comma, so the string never ends in a
                            // comma.
                            for (int i = 0; i < model.getData().size(); i++) {
                                if (i == model.getData().size() - 1) {
                                    builder.append(model.getData().get(i).getUrl());
                                } else {
                                    builder.append(model.getData().get(i).getUrl());
                                    builder.append(",");
                                }
                            }
                            doFeedBack(builder.toString());
                        } else {
                            ToastUtils.showToast(model.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    /**
     * Sends the reply. file is either an empty string or the comma-joined upload URLs. status and
     * content are read from the fields at call time.
     */
    private void doFeedBack(String file) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedback_id", feedback_id);
        params.put("status", status);
        params.put("content", content);
        params.put("file_path", file);
        new MyLoader().replyFeedback(params)
                .compose(bindLifecycle())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(() -> hideLoading())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // Expects both code and msg in the JSON body. The message is shown as a
                        // toast for every code.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            // On success the screen closes 1000 ms later, after the toast has been
                            // shown.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }
                        ToastUtils.showToast(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        TLog.error("throwable---" + throwable.getMessage());
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    /**
     * Limits the dialog's choices to the type already picked. If the first picked item is a video,
     * only video is offered; if it is an image, only image; with nothing picked, both. A new click
     * listener is set on the shared dialog instance each time.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            if (mAdapter.getData().size() > 0) {
                if (mAdapter.getData().get(0).getMimeType().contains("video")) {
                    UphotoUploadDialog.getInstance(FeedBackDetailsActivity.this).showAtBottom("", "video");
                } else if (mAdapter.getData().get(0).getMimeType().contains("image")) {
                    UphotoUploadDialog.getInstance(FeedBackDetailsActivity.this).showAtBottom("image", "");
                }
            } else {
                UphotoUploadDialog.getInstance(FeedBackDetailsActivity.this).showAtBottom("image", "video");
            }
            UphotoUploadDialog.getInstance(FeedBackDetailsActivity.this).setOnDialogClickLinstener(new UphotoUploadDialog.OnDialogClickLinstener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.upload_gallery) {
                        //相册
                        mimeType = PictureMimeType.ofImage();
                        // Gallery sets the image type and restores the 9-item limit. Video sets
                        // the video type and a limit of 1. Any other view keeps the previous
                        // mimeType, and the picker still opens.
                        mAdapter.setSelectMax(maxSelectNum);
                    } else if (view.getId() == R.id.upload_video) {
                        //视频
                        mimeType = PictureMimeType.ofVideo();
                        mAdapter.setSelectMax(1);
                    }
                    OpenMedia();
                }
            });
        }

        @Override
        public void onDelPicClick(int pos) {
        }
    };

    /**
     * Opens the library picker for the current mimeType. Images allow multiple selection and other
     * types single selection. The current grid data is passed as the existing selection, and the
     * result goes to a callback that holds the current mAdapter.
     */
    private void OpenMedia() {
        PictureSelector.create(this)
                .openGallery(mimeType)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style) // xml设置主题
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isPageStrategy(false)// 是否开启分页策略
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高,默认为true
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 使用默认的屏幕方向，
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(mimeType == PictureMimeType.ofImage() ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .compressQuality(90)// 图片压缩后输出质量 0~ 100
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .isGif(true)// 是否显示gif图片
                .isOpenClickSound(false)// 是否开启点击声音
                .selectionData(mAdapter.getData())// 是否传入已选图片
                .forResult(new MyResultCallback(mAdapter));
    }

    /**
     * Holds the grid adapter only weakly, so the pending picker callback does not keep it alive.
     * If the adapter has been collected, the result is dropped.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // Logs every path and property of each picked item under TAG.
            for (LocalMedia media : result) {
                Log.e(TAG, "是否压缩:" + media.isCompressed());
                Log.e(TAG, "压缩:" + media.getCompressPath());
                Log.e(TAG, "原图:" + media.getPath());
                Log.e(TAG, "是否裁剪:" + media.isCut());
                Log.e(TAG, "裁剪:" + media.getCutPath());
                Log.e(TAG, "是否开启原图:" + media.isOriginal());
                Log.e(TAG, "原图路径:" + media.getOriginalPath());
                Log.e(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.e(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.e(TAG, "MimeType: " + media.getMimeType());
                Log.e(TAG, "Size: " + media.getSize());
            }
            if (mAdapterWeakReference.get() != null) {
                // The picker result replaces the grid's whole list instead of being added to it.
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
        }
    }
    private DownloadCompleteReceiver receiver;

    /**
     * Handles download-complete broadcasts. The loading dialog from an attachment tap is hidden
     * for each completion, whatever the download id.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // 下载ID，用于判断是哪个下载完成
                    long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = manager.getUriForDownloadedFile(completeDownLoadId);
                    hideLoading();
                    // Only a download that resolves to a URI is turned into a file path and passed
                    // to QbSdk's file reader; the result callback does nothing.
                    if (uri != null) {
                        String path = CustomUtils.getPath(FeedBackDetailsActivity.this, uri);
                        QbSdk.openFileReaderListWithQBDownload(FeedBackDetailsActivity.this, path, result -> {
                        });
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initViews never ran and nothing was registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
