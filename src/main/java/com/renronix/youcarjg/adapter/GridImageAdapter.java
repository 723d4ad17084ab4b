/*
 * Shows the selected media in a grid from a LocalMedia list. While fewer than selectMax items are
 * chosen, one extra trailing cell acts as the add button. A tap on that cell calls onAddPicClick,
 * and a tap on a media cell calls the optional item listener. The delete badge removes the item
 * from the list in place, refreshes the grid and reports the old index through onDelPicClick.
 * setList and getData share the caller's list by reference, so removals here change the caller's
 * list too.
 */
package com.renronix.youcarjg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.renronix.youcarjg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片/视频九宫格，未选满时末尾显示添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on items; once the list reaches it, the add cell is no longer counted.
     */
    private int selectMax = 9;
    /**
     * Required: the add-cell click and the delete click both call it without a null check.
     */
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();

        void onDelPicClick(int pos);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Stores the reference without notifying, so a redraw needs a separate notify call.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // One cell more than the list while it is below selectMax: with selectMax 9, three items
        // give four cells and nine items give nine.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The add cell sits at the position just past the last item, and it exists only when
        // getItemCount added it.
        boolean isAdd = position == list.size();
        holder.add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.del.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the image view's space in the layout.
        holder.image.setVisibility(isAdd ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the list may have changed since binding.
            // NO_POSITION means the holder is being removed.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (pos == list.size()) {
                mOnAddPicClickListener.onAddPicClick();
            } else if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, pos);
            }
        });
        // The add cell has no media to load and no delete badge, so binding stops here.
        if (isAdd) return;
        holder.del.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // Ignores a stale tap on an item that has already been removed.
            if (index == RecyclerView.NO_POSITION || index >= list.size()) return;
            list.remove(index);
            // Refreshes the whole grid because the removal shifts every later position and can
            // bring back the add cell. For example, deleting one of 9 items when selectMax is 9
            // leaves 8 items plus the add cell.
            notifyDataSetChanged();
            // Passes the index the item had before it was removed.
            mOnAddPicClickListener.onDelPicClick(index);
        });
        // 压缩图 > Android Q 路径 > 原路径
        LocalMedia media = list.get(position);
        String path = media.isCompressed() ? media.getCompressPath()
                : !TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getAndroidQToPath() : media.getPath();
        // centerCrop fills the image view and crops whatever overflows.
        Glide.with(holder.itemView.getContext()).load(path).centerCrop().into(holder.image);
    }

    /**
     * Caches the three child views of item_filter_image so binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View add, del;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.grid_image);
            add = view.findViewById(R.id.grid_add);
            del = view.findViewById(R.id.grid_del);
        }
    }
}
