/*
 * Binds a list of post records to recycled list rows. Each row shows the author, the time, the
 * comment, like and collect counts, and the circles the post was shared to. The body is either the
 * post's own text, image grid or video thumbnail, or a card for a forwarded post. Every click goes
 * through one inner listener class that is keyed by an integer mark and forwards the row position
 * to OnCircleSpaceListener. Like and collect clicks show a login tip instead when userid is "0".
 * The holder and itemsBean fields are overwritten on every getView call, so they only describe the
 * row being bound at that moment.
 */
package com.example.admin.flycenterpro.adapter.personalspace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.PhotoViewMineActivity;
import com.example.admin.flycenterpro.interfaces.OnCircleSpaceListener;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalSpaceAdapter extends BaseAdapter {
    /**
     * Backing list read directly by getCount, getItem and getView; setmData swaps this reference
     * and does nothing else.
     */
    private List<PersonalSpaceModel.ItemsBean> mData;
    private Activity context;
    private LayoutInflater inflater;
    Holder holder;
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    /**
     * Reassigned at the start of every bind; listeners capture the position instead, so clicks
     * never depend on this field.
     */
    PersonalSpaceModel.ItemsBean itemsBean;
    OnCircleSpaceListener listener;
    /**
     * When false, getView hides the delete icon on every row it binds.
     */
    boolean isMine;
    /**
     * The value "0" is treated as not logged in: like and collect clicks then call
     * MethodUtils.loginTip instead of the listener.
     */
    private String userid;
    /**
     * Rebuilt on each grid image tap and sent to PhotoViewMineActivity as the "PhotoList" extra.
     */
    ArrayList<String> picList;
    boolean isCircle;

    public PersonalSpaceAdapter(Activity context, List<PersonalSpaceModel.ItemsBean> mData, boolean isMine, String userid, OnCircleSpaceListener listener, boolean isCircle) {
        this.context = context;
        this.mData = mData;
        inflater = LayoutInflater.from(context);
        this.isMine = isMine;
        this.userid = userid;
        this.listener = listener;
        this.isCircle = isCircle;
    }

    /**
     * Only replaces the reference; callers still need to refresh the list view themselves.
     */
    public void setmData(List<PersonalSpaceModel.ItemsBean> mData) {
        this.mData = mData;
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
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Either a new holder is filled from a freshly inflated row, or the holder stored in the
        // recycled view's tag is reused.
        holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pesonalspace, null);
            holder = new Holder();
            holder.iv_video_thumb = (ImageView) convertView.findViewById(R.id.iv_video_thumb);
            holder.ll_personalinfo = (LinearLayout) convertView.findViewById(R.id.ll_personalinfo);
            holder.ll_shareto = (LinearLayout) convertView.findViewById(R.id.ll_shareto);
            holder.ll_transfer = (LinearLayout) convertView.findViewById(R.id.ll_transfer);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_quanzi = (TextView) convertView.findViewById(R.id.tv_quanzi);
            holder.tv_transfer_title = (TextView) convertView.findViewById(R.id.tv_transfer_title);
            holder.tv_transfer_content = (TextView) convertView.findViewById(R.id.tv_transfer_content);
            holder.iv_headimage = (ImageView) convertView.findViewById(R.id.iv_headimage);
            holder.iv_pinglun = (ImageView) convertView.findViewById(R.id.iv_pinglun);
            holder.iv_transfer_image = (ImageView) convertView.findViewById(R.id.iv_transfer_image);
            holder.iv_dianzan = (ImageView) convertView.findViewById(R.id.iv_dianzan);
            holder.iv_shoucang = (ImageView) convertView.findViewById(R.id.iv_shoucang);
            holder.gv_contentImage = (NineGridImageView) convertView.findViewById(R.id.gv_contentImage);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.rl_pinglun = (RelativeLayout) convertView.findViewById(R.id.rl_pinglun);
            holder.rl_dianzan = (RelativeLayout) convertView.findViewById(R.id.rl_dianzan);
            holder.rl_collection = (RelativeLayout) convertView.findViewById(R.id.rl_collection);
            holder.rl_jcvideo = (RelativeLayout) convertView.findViewById(R.id.rl_jcvideo);
            holder.tv_pinglunCount = (TextView) convertView.findViewById(R.id.tv_pinglunCount);
            holder.tv_dianzanCount = (TextView) convertView.findViewById(R.id.tv_dianzanCount);
            holder.tv_shoucangCount = (TextView) convertView.findViewById(R.id.tv_shoucangCount);
            holder.tv_seeAll=(TextView)convertView.findViewById(R.id.tv_seeAll);
            holder.iv_operate=(ImageView)convertView.findViewById(R.id.iv_operate);
            holder.iv_totopicon=(ImageView)convertView.findViewById(R.id.iv_totopicon);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Bold is set again on every bind because recycled views may come from any row.
        holder.tv_title.getPaint().setFakeBoldText(true);
        holder.tv_transfer_title.getPaint().setFakeBoldText(true);
        if (!isMine) {
            holder.iv_delete.setVisibility(View.GONE);
        }
        // Mark 0 routes this icon to onDeleteClick.
        holder.iv_operate.setOnClickListener(new MyListen(position, 0));
        if (position >= 0) {


            itemsBean = mData.get(position);
            Glide.with(context).load(itemsBean.getUser_touxing()).into(holder.iv_headimage);
            holder.tv_username.setText(itemsBean.getUserName());
            holder.tv_time.setText(itemsBean.getTime());
            // getZhiDingstate must not be null; only the exact value "1" shows the pin icon, and
            // any other value hides it.
            if (itemsBean.getZhiDingstate().equals("1")){
                holder.iv_totopicon.setVisibility(View.VISIBLE);
            }else {
                holder.iv_totopicon.setVisibility(View.GONE);
            }
            // Each of the three counters follows the same rule: over 99 shows "99+", 1 to 99 shows
            // the number, and 0 or less hides the label. For example, 150 gives "99+", 7 gives "7"
            // and 0 hides it.
            if (itemsBean.getPinglunCount() > 99) {
                holder.tv_pinglunCount.setVisibility(View.VISIBLE);
                holder.tv_pinglunCount.setText("99+");
            } else if (itemsBean.getPinglunCount() > 0) {
                holder.tv_pinglunCount.setVisibility(View.VISIBLE);
                holder.tv_pinglunCount.setText(itemsBean.getPinglunCount() + "");
            } else {
                holder.tv_pinglunCount.setVisibility(View.GONE);
            }
            if (itemsBean.getDianzanCount() > 99) {
                holder.tv_dianzanCount.setVisibility(View.VISIBLE);
                holder.tv_dianzanCount.setText("99+");
            } else if (itemsBean.getDianzanCount() > 0) {
                holder.tv_dianzanCount.setVisibility(View.VISIBLE);
                holder.tv_dianzanCount.setText(itemsBean.getDianzanCount() + "");
            } else {
                holder.tv_dianzanCount.setVisibility(View.GONE);
            }
            if (itemsBean.getShoucangCount() > 99) {
                holder.tv_shoucangCount.setVisibility(View.VISIBLE);
                holder.tv_shoucangCount.setText("99+");
            } else if (itemsBean.getShoucangCount() > 0) {
                holder.tv_shoucangCount.setVisibility(View.VISIBLE);
                holder.tv_shoucangCount.setText(itemsBean.getShoucangCount() + "");
            } else {
                holder.tv_shoucangCount.setVisibility(View.GONE);
            }
            // A case-insensitive "no" means an original post, which shows its own media. Any other
            // value draws the forwarded-post card instead.
            if (itemsBean.getYN_zhuanfa().toLowerCase().equals("no")) {
                holder.ll_transfer.setVisibility(View.GONE);

                if (itemsBean.getTitle() != null && !itemsBean.getTitle().equals("")) {
                    holder.tv_title.setVisibility(View.VISIBLE);
                    holder.tv_title.setText(itemsBean.getTitle());
                } else {
                    holder.tv_title.setVisibility(View.GONE);
                }
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.tv_content.setText(itemsBean.getXXcontent());
                if(itemsBean!=null&&!itemsBean.equals("")){
                    // The "see all" label appears once the content is longer than 45 characters;
                    // 46 characters shows it and 45 hides it.
                    if(itemsBean.getXXcontent().length()>45){
                        holder.tv_seeAll.setVisibility(View.VISIBLE);
                    }else{
                        holder.tv_seeAll.setVisibility(View.GONE);
                    }
                }

                // An empty video URL means the post has images or nothing at all; a non-empty URL
                // shows only the video thumbnail and hides the grid.
                if (itemsBean.getVideoUrl().equals("")) {
                    holder.rl_jcvideo.setVisibility(View.GONE);
                    if (itemsBean.getPicitems() == null) {
                        holder.gv_contentImage.setVisibility(View.GONE);
                    } else {
                        holder.gv_contentImage.setVisibility(View.VISIBLE);
                        // A new grid adapter bound to this bean is set on each bind, so a tap on a
                        // recycled grid opens this row's pictures.
                        holder.gv_contentImage.setAdapter(new MyNineGridImageViewAdapter(itemsBean));
                        holder.gv_contentImage.setImagesData(itemsBean.getPicitems());
                    }
                } else {
                    holder.gv_contentImage.setVisibility(View.GONE);
                    holder.rl_jcvideo.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(itemsBean.getVideoPicUrl()).into(holder.iv_video_thumb);
                }
            } else {
                // A forwarded row hides the row's own media, title and "see all". Its text line
                // shows the share comment only when that comment is non-empty.
                holder.rl_jcvideo.setVisibility(View.GONE);
                holder.gv_contentImage.setVisibility(View.GONE);
                holder.ll_transfer.setVisibility(View.VISIBLE);
                holder.tv_title.setVisibility(View.GONE);
                holder.tv_seeAll.setVisibility(View.GONE);
                if (itemsBean.getShareGanyan()!=null&&!itemsBean.getShareGanyan().equals("")){
                    holder.tv_content.setVisibility(View.VISIBLE);
                    holder.tv_content.setText(itemsBean.getShareGanyan());
                }else {
                    holder.tv_content.setVisibility(View.GONE);
                }
                NoData(itemsBean, holder);
                // Mark 2 reports a tap on the forwarded card through onHrefClick.
                holder.ll_transfer.setOnClickListener(new MyListen(position, 2));

            }


            // A case-insensitive "no" draws the empty like icon; any other value draws the filled
            // one. When the state is null, this bind sets neither the icon nor, below, the like
            // click listener.
            if (itemsBean.getDZChushiState() != null) {
                if (itemsBean.getDZChushiState().toLowerCase().equals("no")) {
                    holder.iv_dianzan.setImageResource(R.mipmap.kongjian_tubiao_dianzan);
                } else {
                    map.put(position, true);
                    holder.iv_dianzan.setImageResource(R.mipmap.kongjian_tubiao_yidianzan);
                }
            }
            if (itemsBean.getSCChushiState() != null) {
                if (itemsBean.getSCChushiState().toLowerCase().equals("no")) {
                    holder.iv_shoucang.setImageResource(R.mipmap.kongjian_tubiao_shouc);
                } else {
                    holder.iv_shoucang.setImageResource(R.mipmap.kongjian_tubiao_yishouc);
                }
            }
            // Circle names are joined with "、" and the trailing separator is then removed. For
            // example, names A and B build "A、B、", which becomes "A、B". The non-empty check
            // guarantees there is at least one character to remove.
            if (itemsBean.getQuanitems() != null && itemsBean.getQuanitems().size() != 0) {
                holder.ll_shareto.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < itemsBean.getQuanitems().size(); i++) {
                    sb.append(itemsBean.getQuanitems().get(i).getQun_name());
                    sb.append("、");
                }
                sb.replace(sb.length() - 1, sb.length(), "");
                holder.tv_quanzi.setText(sb.toString());
                holder.ll_shareto.setOnClickListener(new MyListen(position, 5));
            } else {
                holder.ll_shareto.setVisibility(View.GONE);
            }
            // isCancel follows the like state: "no" gives false, meaning a new like, and any other
            // value gives true.
            MyListen ml = new MyListen(position, 1);
            String dianzanState = itemsBean.getDZChushiState();
            if (dianzanState != null) {
                if (dianzanState.toLowerCase().equals("no")) {
                    ml.isCancel = false;

                } else {
                    ml.isCancel = true;

                }
                holder.rl_dianzan.setOnClickListener(ml);
            }

            // Comment uses mark 4 and the avatar uses mark 6. Both are set on every bind.
            holder.rl_pinglun.setOnClickListener(new MyListen(position, 4));
            holder.iv_headimage.setOnClickListener(new MyListen(position, 6));
            String shoucangState = itemsBean.getSCChushiState();
            if (shoucangState != null) {
                // The collect listener goes on the icon itself, not on rl_collection, and is only
                // set when the collect state is non-null.
                ml = new MyListen(position, 7);
                if (shoucangState.toLowerCase().equals("no")) {
                    ml.isCancel = false;

                } else {
                    ml.isCancel = true;

                }
                holder.iv_shoucang.setOnClickListener(ml);
            }
            // Mark 8 is set even when the thumbnail is hidden; it only fires while the video block
            // is visible.
            holder.iv_video_thumb.setOnClickListener(new MyListen(position, 8));
        }

        return convertView;
    }

    /**
     * Fills the forwarded-post card. The title prefers the post title, then its text, then a video
     * or image placeholder label. The content line uses the text or the same labels. The picture
     * is the video thumbnail, then the first image, then a default drawable.
     */
    private void NoData(PersonalSpaceModel.ItemsBean itemsBean1, Holder holder) {
        if (itemsBean1.getTitle() != null && !itemsBean1.getTitle().equals("")) {
            holder.tv_transfer_title.setText(itemsBean1.getTitle());
        } else if (itemsBean1.getXXcontent() != null && !itemsBean1.getXXcontent().equals("")) {
            // Text of up to 50 characters is used whole; longer text is cut to substring(0, 49),
            // the first 49 characters. So 80 characters become 49.
            if (itemsBean1.getXXcontent().length() <= 50) {
                holder.tv_transfer_title.setText(itemsBean1.getXXcontent());
            } else {
                holder.tv_transfer_content.setText(itemsBean1.getXXcontent().substring(0, 49));
                holder.tv_transfer_title.setText(itemsBean1.getXXcontent().substring(0, 49));
            }
        } else if (itemsBean1.getVideoUrl() != null && !itemsBean1.getVideoUrl().equals("")) {
            holder.tv_transfer_title.setText("[视频]");
        } else {
            holder.tv_transfer_title.setText("[图片]");
        }
        // The content line is worked out on its own, so when a title exists it still shows the
        // text or a placeholder label.
        if (itemsBean1.getXXcontent() != null && !itemsBean1.getXXcontent().equals("")) {
            if (itemsBean1.getXXcontent().length() <= 50) {
                holder.tv_transfer_content.setText(itemsBean1.getXXcontent());
            } else {
                holder.tv_transfer_content.setText(itemsBean1.getXXcontent().substring(0, 49));
            }
        } else if (itemsBean1.getVideoUrl() != null && !itemsBean1.getVideoUrl().equals("")) {
            holder.tv_transfer_content.setText("[视频]");
        } else {
            holder.tv_transfer_content.setText("[图片]");
        }

        // The default drawable is used as the loading placeholder and also as the fallback when
        // there is no thumbnail and no images.
        if (itemsBean1.getVideoPicUrl() != null && !itemsBean1.getVideoPicUrl().equals("")) {
            Picasso.with(context).load(itemsBean1.getVideoPicUrl()).placeholder(R.mipmap.grkj_tupian_mor).into(holder.iv_transfer_image);
        } else if (itemsBean1.getPicitems() != null && itemsBean1.getPicitems().size() != 0) {
            Picasso.with(context).load(itemsBean1.getPicitems().get(0).getPath()).placeholder(R.mipmap.grkj_tupian_mor).into(holder.iv_transfer_image);
        } else {
            holder.iv_transfer_image.setImageResource(R.mipmap.grkj_tupian_mor);
        }
    }

    /**
     * Caches the row's view lookups; it is stored in the row view's tag so recycled rows skip
     * findViewById.
     */
    class Holder {
        RelativeLayout rl_jcvideo;
        ImageView iv_video_thumb, iv_headimage, iv_pinglun, iv_dianzan, iv_shoucang, iv_delete, iv_transfer_image, iv_operate,iv_totopicon;
        TextView tv_username, tv_time, tv_pinglunCount, tv_dianzanCount, tv_shoucangCount, tv_quanzi, tv_title, tv_content, tv_seeAll, tv_transfer_title, tv_transfer_content;

        NineGridImageView gv_contentImage;
        LinearLayout ll_transfer, ll_shareto, ll_personalinfo;
        RelativeLayout rl_pinglun, rl_dianzan, rl_collection;
    }

    /**
     * Mark codes: 0 delete, 1 like, 2 and 3 link, 4 comment, 5 circle name, 6 avatar, 7 collect, 8
     * video. The position is fixed when the listener is created during the bind.
     */
    private class MyListen implements View.OnClickListener {
        int position, mark;
        boolean isCancel;//true取消点赞、收藏


        public MyListen(int position, int mark) {
            this.position = position;
            this.mark = mark;
        }

        public MyListen(int position, int mark, boolean isCancel) {
            this.position = position;
            this.mark = mark;
            this.isCancel = isCancel;
        }

        public void isCancel(boolean isCancel) {
            this.isCancel = isCancel;
        }

        @Override
        public void onClick(View v) {
            if (mark == 0) {
                listener.onDeleteClick(position);
            } else {
                if (mark == 1) {
                    // The login check happens at click time, so it uses the userid given to the
                    // constructor.
                    if (userid.equals("0")) {
                        MethodUtils.loginTip(context);
                    } else {
                        listener.onGoodClick(position, isCancel);
                    }
                } else if (mark == 2) {
                    listener.onHrefClick(position);
                } else if (mark == 3) {
                    listener.onHrefClick(position);
                } else if (mark == 4) {
                    listener.onCommenClick(position);
                } else if (mark == 5) {
                    listener.onCircleNameClick(position);
                } else if (mark == 6) {
                    listener.onHeadImageClick(position);
                } else if (mark == 7) {
                    if (userid.equals("0")) {
                        MethodUtils.loginTip(context);
                    } else {
                        listener.onCollectionClick(position, isCancel);
                    }
                } else if (mark == 8) {
                    listener.onVideoClick(position);
                }
            }
        }
    }

    /**
     * One instance is created per bind and keeps that row's bean, so a tap can reach the bean's
     * original-size image list.
     */
    class MyNineGridImageViewAdapter extends NineGridImageViewAdapter<PersonalSpaceModel.ItemsBean.PicitemsBean> {
        private PersonalSpaceModel.ItemsBean ItemsBean;

        public MyNineGridImageViewAdapter(PersonalSpaceModel.ItemsBean itemsBean) {
            ItemsBean = itemsBean;
        }

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, PersonalSpaceModel.ItemsBean.PicitemsBean picitemsBean) {
            // The same drawable is shown while loading and on a failed load.
            Picasso.with(context).load(picitemsBean.getPath()).placeholder(R.drawable.zahnwiet_tiezi).error(R.drawable.zahnwiet_tiezi).into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<PersonalSpaceModel.ItemsBean.PicitemsBean> list) {
            // Prefers the original image URLs and otherwise falls back to the thumbnail paths,
            // taking at most the first 9 of either. For example, 12 originals send 9. If both
            // lists are null, an empty list is sent.
            picList = new ArrayList<>();
            if (ItemsBean.getYuanPicItems() != null) {
                int size;
                if (ItemsBean.getYuanPicItems().size() > 9) {
                    size = 9;
                } else {
                    size = ItemsBean.getYuanPicItems().size();
                }
                for (int i = 0; i < size; i++) {
                    picList.add(ItemsBean.getYuanPicItems().get(i));
                }
            } else if (ItemsBean.getPicitems() != null) {
                int size;
                if (ItemsBean.getPicitems().size() > 9) {
                    size = 9;
                } else {
                    size = ItemsBean.getPicitems().size();
                }
                for (int i = 0; i < size; i++) {
                    picList.add(ItemsBean.getPicitems().get(i).getPath());
                }
            }
            // Started from the adapter's Activity rather than the context given to this callback;
            // the tapped index is sent as "Index".
            Intent intent = new Intent(PersonalSpaceAdapter.this.context, PhotoViewMineActivity.class);
            intent.putExtra("PhotoList", picList);
            intent.putExtra("Index", index);
            PersonalSpaceAdapter.this.context.startActivity(intent);
        }

    }
}
