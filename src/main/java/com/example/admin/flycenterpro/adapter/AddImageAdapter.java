/*
 * Feeds a grid with the chosen images, followed by one add cell while fewer than max are chosen.
 * Callers push the list with setData and the column width with setItemSize. Deleting is handed
 * back through Callback with the image path and its position; the adapter removes nothing itself.
 */
package com.example.admin.flycenterpro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*选图网格：已选图片（可删除）加末尾的添加格，最多 max 张
* */
public class AddImageAdapter extends BaseAdapter {
    public interface Callback {
        void callbackDelete(String path, int num);
    }

    private Activity context;
    private Callback callback;
    private int max;
    private int itemSize;
    private LayoutInflater inflater;
    /**
     * setData replaces this field; the adapter keeps the caller's list rather than a copy.
     */
    private List<Image> mData = new ArrayList<>();

    public AddImageAdapter(Activity context, Callback callback, int max) {
        this.context = context;
        this.callback = callback;
        this.max = max;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<Image> images) {
        // Null becomes an empty list, so getCount never sees null.
        mData = images == null ? new ArrayList<Image>() : images;
        notifyDataSetChanged();
    }

    public void setItemSize(int columnWidth) {
        // Skips the refresh when the width has not changed, avoiding a needless redraw.
        if (itemSize == columnWidth) {
            return;
        }
        itemSize = columnWidth;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With max 9, three images give four cells, the last being the add cell. Nine images give
        // nine cells and no add cell.
        return mData.size() < max ? mData.size() + 1 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no backing image and returns null.
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_add_image, parent, false);
        }
        // Until a width is set, cells keep the size from their layout.
        if (itemSize > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
        ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
        ImageView iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
        if (position < mData.size()) {
            final String path = mData.get(position).path;
            iv_delete.setVisibility(View.VISIBLE);
            Glide.with(context).load(new File(path)).into(iv_image);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position equals the image's index in mData, since all images come before
                    // the add cell.
                    callback.callbackDelete(path, position);
                }
            });
        } else {
            iv_delete.setVisibility(View.GONE);
            // The add cell shows the add icon and hides the delete button.
            iv_image.setImageResource(R.mipmap.qzxx_tubiao_chuangjianz);
        }
        return convertView;
    }
}
