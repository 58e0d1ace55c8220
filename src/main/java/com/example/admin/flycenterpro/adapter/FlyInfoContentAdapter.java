/*
 * Renders the paragraphs of an article's detail as list rows, each a block of text with an
 * optional picture. The list is given once in the constructor and never replaced; a null list
 * yields zero rows. getView reuses rows through a ViewHolder kept in the view tag and loads each
 * picture with Picasso from the paragraph's path.
 */
package com.example.admin.flycenterpro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.FlyInfomationDetailModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 资讯详情正文段落：每段一段文字，有图则显示图片。
 */
public class FlyInfoContentAdapter extends BaseAdapter {
    private List<FlyInfomationDetailModel.ItemsBean.ContentItemsBean> data;
    /**
     * Kept only so Picasso can be obtained when a picture is bound.
     */
    private Context context;
    private LayoutInflater inflater;

    public FlyInfoContentAdapter(Context context, List<FlyInfomationDetailModel.ItemsBean.ContentItemsBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_flyinfo_content, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FlyInfomationDetailModel.ItemsBean.ContentItemsBean bean = data.get(position);
        holder.tv_content.setText(bean.getContent());
        // A null or empty path hides the image. Because rows are recycled, the other branch must
        // set VISIBLE again, since an earlier paragraph may have turned the image off.
        if (TextUtils.isEmpty(bean.getPic_path())) {
            holder.iv_pic.setVisibility(View.GONE);
        } else {
            holder.iv_pic.setVisibility(View.VISIBLE);
            // Picasso loads asynchronously. A new request for the same ImageView supersedes one
            // still pending from the row's previous paragraph.
            Picasso.with(context).load(bean.getPic_path()).into(holder.iv_pic);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_content;
        private ImageView iv_pic;
    }
}
