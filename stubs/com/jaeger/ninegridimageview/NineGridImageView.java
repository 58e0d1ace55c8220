/*
 * Stand-in for jaeger's com.jaeger.ninegridimageview.NineGridImageView (the library is not served
 * here). A small working replacement: a ViewGroup that lays out up to 9 pictures in a grid (one
 * picture alone, four in 2 x 2, otherwise 3 columns) of square cells with a gap, each cell made
 * and filled by the adapter and reporting taps to it.
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private final List<ImageView> imageViews = new ArrayList<>();
    private List<T> imgDataList;
    private NineGridImageViewAdapter<T> adapter;
    private int gap;
    private int columnCount;
    private int rowCount;
    private int gridSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    /** Shows these pictures (the first 9). */
    public void setImagesData(List<T> list) {
        removeAllViews();
        imageViews.clear();
        if (list == null || list.isEmpty() || adapter == null) {
            imgDataList = list;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        final List<T> shown = list.size() > MAX_SIZE ? list.subList(0, MAX_SIZE) : list;
        imgDataList = shown;
        int count = shown.size();
        columnCount = count == 1 ? 1 : count == 2 || count == 4 ? 2 : 3;
        rowCount = (count + columnCount - 1) / columnCount;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView iv = adapter.generateImageView(getContext());
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemImageClick(getContext(), index, imgDataList);
                }
            });
            imageViews.add(iv);
            addView(iv, generateDefaultLayoutParams());
            adapter.onDisplayImage(getContext(), iv, shown.get(i));
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (!imageViews.isEmpty() && columnCount > 0) {
            int content = width - getPaddingLeft() - getPaddingRight();
            // Cells are sized as in a 3-column grid, so one picture or two columns do not fill the width.
            int cols = Math.max(columnCount, imageViews.size() == 1 ? 2 : 3);
            gridSize = Math.max(0, (content - gap * (cols - 1)) / cols);
            height = gridSize * rowCount + gap * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int spec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (ImageView iv : imageViews) {
                iv.measure(spec, spec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < imageViews.size(); i++) {
            int row = i / columnCount;
            int col = i % columnCount;
            int left = getPaddingLeft() + (gridSize + gap) * col;
            int top = getPaddingTop() + (gridSize + gap) * row;
            imageViews.get(i).layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
