/*
 * Stand-in for the tagview (FlexboxUtils) library's tagview.adapter.TagAdapter (the library is not
 * served here). A subclass makes the tag view of each item (addTag) and says when a view shows an
 * item; the adapter marks the initially selected items, toggles a tag on tap (one at a time in
 * single-select mode, up to the layout's maximum in multi-select mode) and tells the
 * OnFlexboxSubscribeListener the selected items after each tap.
 */
package tagview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tagview.interfaces.OnFlexboxSubscribeListener;
import tagview.interfaces.TagWithListener;
import tagview.widget.BaseTagView;
import tagview.widget.TagFlowLayout;

public abstract class TagAdapter<V extends BaseTagView<T>, T> {

    public static final int MODE_MULTI_SELECT = TagFlowLayout.MODE_MULTI_SELECT;
    public static final int MODE_SINGLE_SELECT = TagFlowLayout.MODE_SINGLE_SELECT;

    /** Looks a subclass can hand to its tag views in addTag. */
    protected int itemDefaultDrawable;
    protected int itemSelectDrawable;
    protected int itemDefaultTextColor;
    protected int itemSelectTextColor;

    private final Context context;
    private List<T> source;
    private List<T> selectItems;
    private final Map<V, T> viewMap = new LinkedHashMap<>();
    private OnFlexboxSubscribeListener<T> onSubscribeListener;
    private boolean showHighlight = true;
    private int mode = MODE_MULTI_SELECT;
    private int maxSelection;

    public TagAdapter(Context context, List<T> source) {
        this(context, source, null);
    }

    public TagAdapter(Context context, List<T> source, List<T> selectItems) {
        this.context = context;
        this.source = source;
        this.selectItems = selectItems;
    }

    /** The view that shows this item. */
    protected abstract V addTag(T item);

    /** Whether this view shows this item. */
    protected abstract boolean checkIsItemSame(V view, T item);

    protected abstract boolean checkIsItemNull(T item);

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return source;
    }

    public void setSource(List<T> source) {
        this.source = source;
    }

    public List<T> getSelectItems() {
        return selectItems;
    }

    public void setSelectItems(List<T> selectItems) {
        this.selectItems = selectItems;
    }

    public void setOnSubscribeListener(OnFlexboxSubscribeListener<T> onSubscribeListener) {
        this.onSubscribeListener = onSubscribeListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public void setShowHighlight(boolean showHighlight) {
        this.showHighlight = showHighlight;
    }

    public void setItemDefaultDrawable(int itemDefaultDrawable) {
        this.itemDefaultDrawable = itemDefaultDrawable;
    }

    public void setItemSelectDrawable(int itemSelectDrawable) {
        this.itemSelectDrawable = itemSelectDrawable;
    }

    public void setItemDefaultTextColor(int itemDefaultTextColor) {
        this.itemDefaultTextColor = itemDefaultTextColor;
    }

    public void setItemSelectTextColor(int itemSelectTextColor) {
        this.itemSelectTextColor = itemSelectTextColor;
    }

    protected int getCount() {
        return source == null ? 0 : source.size();
    }

    /** Replaces the layout's tags with one tag per item. */
    public void addTags(TagFlowLayout rootView) {
        rootView.removeAllViews();
        viewMap.clear();
        if (source == null) {
            return;
        }
        for (T item : source) {
            if (item == null || checkIsItemNull(item)) {
                continue;
            }
            final V view = addTag(item);
            if (showHighlight && isInitiallySelected(view)) {
                view.setItemSelected(true);
            }
            view.setListener(new TagWithListener<T>() {
                @Override
                public void onItemSelect(T tapped) {
                    onTap(view);
                }
            });
            viewMap.put(view, item);
            rootView.addView(view);
        }
    }

    public void notifyDataSetChanged(TagFlowLayout rootView) {
        addTags(rootView);
    }

    /** The items whose tags are selected, in the order of the data. */
    public List<T> getSelectedList() {
        List<T> selected = new ArrayList<>();
        for (Map.Entry<V, T> e : viewMap.entrySet()) {
            if (e.getKey().isItemSelected()) {
                selected.add(e.getValue());
            }
        }
        return selected;
    }

    private boolean isInitiallySelected(V view) {
        if (selectItems == null) {
            return false;
        }
        for (T s : selectItems) {
            if (s != null && !checkIsItemNull(s) && checkIsItemSame(view, s)) {
                return true;
            }
        }
        return false;
    }

    private void onTap(V view) {
        if (showHighlight) {
            if (mode == MODE_SINGLE_SELECT) {
                for (V other : viewMap.keySet()) {
                    other.setItemSelected(other == view);
                }
            } else if (view.isItemSelected() || maxSelection <= 0 || getSelectedList().size() < maxSelection) {
                view.selectItemChangeColorState();
            }
        }
        if (onSubscribeListener != null) {
            onSubscribeListener.onSubscribe(getSelectedList());
        }
    }
}
