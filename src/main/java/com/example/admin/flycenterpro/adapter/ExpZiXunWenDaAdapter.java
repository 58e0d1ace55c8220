/*
 * Binds question-and-answer records to list rows, each showing the asker, the time, the question
 * and, when there is one, the reply. The list is not passed to the constructor but handed in
 * through setmData. Until then getCount reports zero, so the list view can be attached before the
 * data arrives. getView inflates a row once, caches its four text views in a ViewHolder stored as
 * the view tag, and refills them each time the row is recycled.
 */
package com.example.admin.flycenterpro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.ExpZiXunWenDaModel;

import java.util.List;

/**
 * 飞行体验的咨询问答：提问人、时间、问题与回复。
 */
public class ExpZiXunWenDaAdapter extends BaseAdapter {
    private List<ExpZiXunWenDaModel.ItemsBean> mData;
    private LayoutInflater inflater;

    public ExpZiXunWenDaAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only replaces the reference, so a list already on screen redraws only after the caller calls
     * notifyDataSetChanged.
     */
    public void setmData(List<ExpZiXunWenDaModel.ItemsBean> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id names a slot rather than a record and can point to a
        // different question after the list is swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be reused, so the layout is inflated and its views
        // looked up once. Otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_exp_zixun, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
            holder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExpZiXunWenDaModel.ItemsBean bean = mData.get(position);
        holder.tv_name.setText(bean.getUser_name());
        holder.tv_time.setText(bean.getLy_time());
        holder.tv_question.setText(bean.getLy_content());
        // 尚未回复的问题不显示回复行
        if (TextUtils.isEmpty(bean.getHf_content())) {
            holder.tv_answer.setVisibility(View.GONE);
        } else {
            // Visibility is set again here because a recycled row may come from an unanswered
            // question and still be GONE.
            holder.tv_answer.setVisibility(View.VISIBLE);
            holder.tv_answer.setText(bean.getHf_content());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_question;
        TextView tv_answer;
    }
}
