/*
 * Binds comment rows, each showing the author's name, avatar, time and text. A delete button
 * appears only on comments flagged as the viewer's own. Rows are re-read from the list by position
 * both when they are bound and when they are clicked. Avatar taps open PersonalSpaceActivity for
 * the commenter, passing "tauserId". Replies to another comment get a prefix naming the replied-to
 * user in blue.
 */
package com.example.admin.flycenterpro.adapter.personalspace;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.interfaces.OnJoinGroupListener;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpacePingModel;

import java.util.List;

/**
 * List adapter for comments and replies on a personal-space post. Delete clicks are reported
 * through OnJoinGroupListener.onItemJoinClick with the row position.
 */
public class PersonalSpacePAdapter extends BaseAdapter {
    /**
     * Read directly by every method; setmData only swaps this reference.
     */
    private List<PersonalSpacePingModel.ItemsBean> comments;
    private Context context;
    private LayoutInflater inflater;
    OnJoinGroupListener listener;

    public PersonalSpacePAdapter(Context context, List<PersonalSpacePingModel.ItemsBean> comments, OnJoinGroupListener listener) {
        this.context = context;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setmData(List<PersonalSpacePingModel.ItemsBean> comments) {
        this.comments = comments;
    }

    @Override

    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A local holder, either newly filled from an inflated row or taken from a recycled view's
        // tag.
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spacepinglun_list, null);
            holder = new Holder();
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_headimage = (ImageView) convertView.findViewById(R.id.iv_headimage);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_pinglunContent = (TextView) convertView.findViewById(R.id.tv_pinglunContent);
            holder.ll_personalinfo = (LinearLayout) convertView.findViewById(R.id.ll_personalinfo);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (position >= 0) {
            holder.tv_username.setText(comments.get(position).getUser_name());
            Glide.with(context).load(comments.get(position).getUser_touxiang()).into(holder.iv_headimage);
            holder.tv_time.setText(comments.get(position).getTime());
            // The click reads comments.get(position) at tap time, so it uses whatever list is
            // current then. The user id is turned into a string with +"".
            holder.iv_headimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,PersonalSpaceActivity.class);
                    intent.putExtra("tauserId",comments.get(position).getUser_id()+"");
                    context.startActivity(intent);
                }
            });
            // A case-insensitive "no" hides delete. Otherwise the button is shown and a new
            // listener for this position is attached on every bind.
            if (comments.get(position).getYN_MyPinglun().toLowerCase().equals("no")) {
                holder.tv_delete.setVisibility(View.GONE);
            } else {
                holder.tv_delete.setVisibility(View.VISIBLE);
                holder.tv_delete.setOnClickListener(new MyListen(position));
            }
            // "no" marks a reply to another comment. For example, reply text "ok" to user A
            // renders as "回复 A : ok" via Html.fromHtml, with A shown in #015adf. Other values show
            // the text as it is.
            if (comments.get(position).getYN_ZhutiePL().toLowerCase().equals("no")) {
                String html = "<font color='#015adf'>" + comments.get(position).getBeihf_userName() + "</font>";
                holder.tv_pinglunContent.setText(Html.fromHtml("回复 " + html + " : " + comments.get(position).getHfcontent()));
            } else {
                holder.tv_pinglunContent.setText(comments.get(position).getHfcontent());
            }

        }

        return convertView;
    }

    class Holder {
        TextView tv_username, tv_time, tv_pinglunContent, tv_delete;
        ImageView iv_headimage;
        LinearLayout ll_personalinfo;
    }

    /**
     * Forwards the position fixed when the row was bound to onItemJoinClick.
     */
    private class MyListen implements View.OnClickListener {
        int position;


        public MyListen(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            listener.onItemJoinClick(position);
        }
    }

}
