/*
 * Lists report reasons, each with a checkbox. The selection lives in the static
 * CreateGroupModel.useridarray as string ids, not in the adapter. It therefore survives view
 * recycling and can be read outside the adapter.
 */
package com.example.admin.flycenterpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.AccusationModel;
import com.example.admin.flycenterpro.model.CreateGroupModel;

import java.util.List;

/*举报原因列表：勾选的原因 id 记在 CreateGroupModel.useridarray
* */
public class AccustionAdapter extends BaseAdapter {
    private List<AccusationModel.ItemsBean> mData;
    private LayoutInflater inflater;

    public AccustionAdapter(Context context, List<AccusationModel.ItemsBean> mData) {
        this.mData = mData;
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
        // Recycled rows are reused as they are; everything below is bound again on each call,
        // including the click listener.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_accusation_reason, parent, false);
        }
        TextView tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
        final CheckBox cb_reason = (CheckBox) convertView.findViewById(R.id.cb_reason);
        // The id is stored as a string, so membership checks compare strings.
        final String id = "" + mData.get(position).getID();
        tv_reason.setText(mData.get(position).getName());
        // The checked state comes from the shared list, so a recycled row shows the right state
        // for its new position.
        cb_reason.setChecked(CreateGroupModel.useridarray.contains(id));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row toggles membership and sets the checkbox to match.
                if (CreateGroupModel.useridarray.contains(id)) {
                    CreateGroupModel.useridarray.remove(id);
                    cb_reason.setChecked(false);
                } else {
                    CreateGroupModel.useridarray.add(id);
                    cb_reason.setChecked(true);
                }
            }
        });
        return convertView;
    }
}
