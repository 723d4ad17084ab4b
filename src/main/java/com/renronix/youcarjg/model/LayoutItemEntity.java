/*
 * Wraps a feedback record together with a view type. A multi-type BaseQuickAdapter reads that type
 * through getItemType to pick the row layout.
 */
package com.renronix.youcarjg.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 反馈详情列表项：0 记录，1 回复表单
 */
public class LayoutItemEntity implements MultiItemEntity {
    private int itemType;
    private FeedBackRecordModel.DataBean data;

    public LayoutItemEntity(int itemType, FeedBackRecordModel.DataBean data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public FeedBackRecordModel.DataBean getData() {
        return data;
    }
}
