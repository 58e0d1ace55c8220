/*
 * Lists the circles a detail page can share into, each row showing an avatar, a name and a
 * checkbox. The adapter does not hold the selection: it lives in ShareToInfoModel's static id and
 * name lists. getView sets each checkbox from whether the row's id is in useridarray, and a row
 * click toggles the id and the name together. Any other screen that reads those static lists sees
 * the same selection.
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
import com.example.admin.flycenterpro.model.personalspace.ShareToInfoModel;
import com.example.admin.flycenterpro.model.personalspace.ShareToModel;

import java.util.ArrayList;
import java.util.List;

/*详情页“分享到圈子”弹框：勾选的圈子记在 ShareToInfoModel 的静态列表里
* */
public class SelectCircleShareAdapter extends BaseAdapter {
    private Context context;
    private List<ShareToModel.ItemsBean> mData;
    private LayoutInflater inflater;

    public SelectCircleShareAdapter(Context context, List<ShareToModel.ItemsBean> mData) {
        this.context = context;
        // A null list is replaced with an empty one, so getCount never has to check for null.
        this.mData = mData == null ? new ArrayList<ShareToModel.ItemsBean>() : mData;
        this.inflater = LayoutInflater.from(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_share_circle_space, parent, false);
        }
        ImageView iv_headimage = (ImageView) convertView.findViewById(R.id.iv_headimage);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        final CheckBox cb_isChecked = (CheckBox) convertView.findViewById(R.id.cb_isChecked);
        final ShareToModel.ItemsBean item = mData.get(position);
        // The numeric id is turned into text because the shared selection list stores ids as
        // strings, e.g. 12 becomes "12".
        final String id = "" + item.getID();
        tv_name.setText(item.getName());
        Glide.with(context).load(item.getPicpath()).into(iv_headimage);
        // The checkbox is set on every bind because a recycled row could still show the previous
        // row's tick.
        cb_isChecked.setChecked(ShareToInfoModel.useridarray.contains(id));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already selected means deselect: the id and the name are removed together.
                // Otherwise both are added, which keeps the two static lists in step.
                if (ShareToInfoModel.useridarray.contains(id)) {
                    ShareToInfoModel.useridarray.remove(id);
                    ShareToInfoModel.usernamearray.remove(item.getName());
                    cb_isChecked.setChecked(false);
                } else {
                    ShareToInfoModel.useridarray.add(id);
                    ShareToInfoModel.usernamearray.add(item.getName());
                    cb_isChecked.setChecked(true);
                }
            }
        });
        return convertView;
    }
}
