/*
 * Backs a grid of picked images. While fewer than max images are held, getCount adds one extra
 * cell, and getView draws it as the add placeholder with no delete icon. Image cells load their
 * path with Glide and report delete taps through Callback, with the path and position. The adapter
 * never removes the item itself, so the owner must change its list and call setData again.
 */
package com.raldetix.mall.adapter;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 报名表的图片格子：已选图片（可删除）在前，未满 max 张时最后一格是添加按钮
 */
public class AddImageRegisterAdapter extends BaseAdapter {

    public interface Callback {
        void callbackDelete(String selectedPath, int position);
    }

    private Activity context;
    private Callback callback;
    private int max;
    private int itemSize;
    private List<Image> mData = new ArrayList<>();

    public AddImageRegisterAdapter(Activity context, Callback callback, int max) {
        this.context = context;
        this.callback = callback;
        this.max = max;
    }

    public void setData(List<Image> images) {
        // Keeps the caller's list by reference, and turns null into an empty list, which then
        // shows only the add cell.
        mData = images == null ? new ArrayList<Image>() : images;
        notifyDataSetChanged();
    }

    public void setItemSize(int columnWidth) {
        // Only a changed width causes a redraw, so repeated calls with the same width do nothing.
        if (itemSize != columnWidth) {
            itemSize = columnWidth;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // For example, with max 9, three images give four cells, the last being the add cell, and
        // nine images give nine cells with none.
        return mData.size() < max ? mData.size() + 1 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no image and returns null.
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_image_register, parent, false);
        }
        // While itemSize is 0, meaning setItemSize has not run yet, cells keep the size from the
        // inflated layout. After that, each cell is a square of the column width.
        if (itemSize > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
        ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
        View iv_delete = convertView.findViewById(R.id.iv_delete);
        if (position < mData.size()) {
            final String path = mData.get(position).path;
            Glide.with(context).load(path).into(iv_image);
            iv_delete.setVisibility(View.VISIBLE);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.callbackDelete(path, position);
                }
            });
        } else {
            iv_image.setImageResource(R.mipmap.grkj_tupian_mor);
            iv_delete.setVisibility(View.GONE);
            // The listener is cleared because a recycled view may still carry one from an earlier
            // image cell.
            iv_delete.setOnClickListener(null);
        }
        return convertView;
    }
}
