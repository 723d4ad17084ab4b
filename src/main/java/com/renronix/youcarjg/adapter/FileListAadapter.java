/*
 * Binds attachment entries to list rows that show each file's name. Taps on the name go to the
 * adapter's child-click listener, which the hosting screen sets.
 */
package com.renronix.youcarjg.adapter;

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
        // Registering R.id.file_name sends taps on it to the child-click listener instead of the
        // item-click listener.
        addChildClickViewIds(R.id.file_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficiaModel.File item) {
        helper.setText(R.id.file_name, item.getName());
    }
}
