/*
 * Lists share targets where row 0 is the user's own space and the remaining rows are joined
 * circles. The adapter does not hold the selection. Row 0 counts as ticked when its id equals
 * ShareToInfoModel.userSpaceId, and any other row when its id is in ShareToInfoModel.useridarray.
 * Circle ids are mirrored into CreateGroupModel.useridarray. Both binding and clicking read
 * through isChecked, so the tick shown always matches the stored state. After a select-all the
 * caller sets is_checkAll, so that unticks are recorded in cancel.
 */
package com.example.admin.flycenterpro.adapter.personalspace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.example.admin.flycenterpro.model.personalspace.ShareSpaceCircleModel;
import com.example.admin.flycenterpro.model.personalspace.ShareToInfoModel;

import java.util.ArrayList;
import java.util.List;

/*发帖/分享时选择圈子：第一行是自己的个人空间，其余是加入的圈子。
* 勾选记在 CreateGroupModel 与 ShareToInfoModel 的静态列表里（个人空间记在 userSpaceId）
* */
public class ShareCircleSpaceAdapter extends BaseAdapter {
    private Context context;
    private List<ShareSpaceCircleModel.ItemsBean> mData;
    private LayoutInflater inflater;
    private boolean share;
    private boolean is_checkAll;
    /*全选后又取消勾选的圈子 id*/
    public List<String> cancel = new ArrayList<>();

    public ShareCircleSpaceAdapter(Context context, List<ShareSpaceCircleModel.ItemsBean> mData, boolean share) {
        this.context = context;
        this.mData = mData;
        this.share = share;
        this.inflater = LayoutInflater.from(context);
    }

    public void setIs_checkAll(boolean is_checkAll) {
        this.is_checkAll = is_checkAll;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row 0 is compared against the single userSpaceId string, and any other row is looked up in
     * the list. For example, id 7 at position 3 is checked when "7" is in useridarray.
     */
    private boolean isChecked(int position) {
        String id = "" + mData.get(position).getID();
        if (position == 0) {
            return id.equals(ShareToInfoModel.userSpaceId);
        }
        return ShareToInfoModel.useridarray.contains(id);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_share_circle_space, parent, false);
        }
        ImageView iv_headimage = (ImageView) convertView.findViewById(R.id.iv_headimage);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        final CheckBox cb_isChecked = (CheckBox) convertView.findViewById(R.id.cb_isChecked);
        final ShareSpaceCircleModel.ItemsBean item = mData.get(position);
        tv_name.setText(item.getName());
        Glide.with(context).load(item.getPicpath()).into(iv_headimage);
        cb_isChecked.setChecked(isChecked(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = "" + item.getID();
                // The new state is the opposite of the stored state, not of the checkbox, so a
                // recycled view showing a stale tick cannot invert the toggle.
                boolean checked = !isChecked(position);
                if (position == 0) {
                    // Unticking the own space clears userSpaceId. The own space never enters
                    // either id list.
                    ShareToInfoModel.userSpaceId = checked ? id : "";
                } else if (checked) {
                    ShareToInfoModel.useridarray.add(id);
                    CreateGroupModel.useridarray.add(id);
                } else {
                    ShareToInfoModel.useridarray.remove(id);
                    CreateGroupModel.useridarray.remove(id);
                }
                // Names are added or removed for every row, own space included, so usernamearray
                // holds the display names of all ticked targets.
                if (checked) {
                    ShareToInfoModel.usernamearray.add(item.getName());
                    cancel.remove(id);
                } else {
                    ShareToInfoModel.usernamearray.remove(item.getName());
                    // An untick is only recorded in cancel while select-all is on, and ticking the
                    // row again removes it. For example, select all, untick id 5, then tick it
                    // again leaves cancel empty.
                    if (is_checkAll) {
                        cancel.add(id);
                    }
                }
                cb_isChecked.setChecked(checked);
            }
        });
        return convertView;
    }
}
