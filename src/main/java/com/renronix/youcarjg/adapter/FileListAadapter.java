package com.renronix.youcarjg.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renronix.youcarjg.R;
import com.renronix.youcarjg.model.OfficiaModel;

import java.util.List;

/**
 * 附件列表，点击文件名下载
 */
public class FileListAadapter extends BaseQuickAdapter<OfficiaModel.File, BaseViewHolder> {

    public FileListAadapter(int layoutResId, List<OfficiaModel.File> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.file_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficiaModel.File item) {
        // 没有文件名时显示url最后一段
        String name = item.getName();
        if (TextUtils.isEmpty(name) && item.getUrl() != null) {
            name = Uri.parse(item.getUrl()).getLastPathSegment();
        }
        helper.setText(R.id.file_name, name);
    }
}
