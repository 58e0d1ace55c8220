/*
 * Connects each view field of the post detail screen to its view in the inflated layout, and later
 * releases those references. bind looks up every id through the ButterKnife finder and casts the
 * view to the field's declared type. unbind sets the same fields back to null. The two methods
 * must stay in step: a field added to bind but left out of unbind stays referenced after
 * unbinding.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.jaeger.ninegridimageview.NineGridImageView;

/**
 * Generic over the activity type, so a subclass of the detail activity can reuse these bindings.
 * ButterKnife finds this class by the $$ViewBinder suffix added to the target class name.
 */
public class PersonalSpaceDetailActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched, here the activity. findRequiredView throws when
   * an id is absent from the layout, and the quoted text names the field in that message. A layout
   * missing any of these ids therefore stops binding at that lookup instead of leaving a null
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; only the assignment to the target field
    // keeps each result.
    View view;
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    // castView checks the found view against the field's type and reports the same field
    // description on a mismatch. A layout that changes a view's class fails here, during binding,
    // rather than later when the field is used.
    target.ll_leftback = (LinearLayout) finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.rl_rightmenu, "field 'rl_rightmenu'");
    target.rl_rightmenu = (RelativeLayout) finder.castView(view, R.id.rl_rightmenu, "field 'rl_rightmenu'");
    view = finder.findRequiredView(source, R.id.ll_personalinfo, "field 'll_personalinfo'");
    target.ll_personalinfo = (LinearLayout) finder.castView(view, R.id.ll_personalinfo, "field 'll_personalinfo'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = (TextView) finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.gv_contentImage, "field 'gv_contentImage'");
    // The image grid comes from the nine-grid library and is cast and checked the same way as the
    // platform views.
    target.gv_contentImage = (NineGridImageView) finder.castView(view, R.id.gv_contentImage, "field 'gv_contentImage'");
    view = finder.findRequiredView(source, R.id.iv_headimage, "field 'iv_headimage'");
    target.iv_headimage = (ImageView) finder.castView(view, R.id.iv_headimage, "field 'iv_headimage'");
    view = finder.findRequiredView(source, R.id.ll_shareto, "field 'll_shareto'");
    target.ll_shareto = (LinearLayout) finder.castView(view, R.id.ll_shareto, "field 'll_shareto'");
    view = finder.findRequiredView(source, R.id.tv_quanzi, "field 'tv_quanzi'");
    target.tv_quanzi = (TextView) finder.castView(view, R.id.tv_quanzi, "field 'tv_quanzi'");
    view = finder.findRequiredView(source, R.id.ll_transfer, "field 'll_transfer'");
    target.ll_transfer = (LinearLayout) finder.castView(view, R.id.ll_transfer, "field 'll_transfer'");
    view = finder.findRequiredView(source, R.id.tv_transfer_title, "field 'tv_transfer_title'");
    target.tv_transfer_title = (TextView) finder.castView(view, R.id.tv_transfer_title, "field 'tv_transfer_title'");
    view = finder.findRequiredView(source, R.id.tv_transfer_content, "field 'tv_transfer_content'");
    target.tv_transfer_content = (TextView) finder.castView(view, R.id.tv_transfer_content, "field 'tv_transfer_content'");
    view = finder.findRequiredView(source, R.id.iv_transfer_image, "field 'iv_transfer_image'");
    target.iv_transfer_image = (ImageView) finder.castView(view, R.id.iv_transfer_image, "field 'iv_transfer_image'");
    view = finder.findRequiredView(source, R.id.rl_dianzanPart, "field 'rl_dianzanPart'");
    target.rl_dianzanPart = (RelativeLayout) finder.castView(view, R.id.rl_dianzanPart, "field 'rl_dianzanPart'");
    view = finder.findRequiredView(source, R.id.luntan_listitem_photo_list, "field 'luntan_listitem_photo_list'");
    target.luntan_listitem_photo_list = (LinearLayout) finder.castView(view, R.id.luntan_listitem_photo_list, "field 'luntan_listitem_photo_list'");
    view = finder.findRequiredView(source, R.id.tv_dianzanCount, "field 'tv_dianzanCount'");
    target.tv_dianzanCount = (TextView) finder.castView(view, R.id.tv_dianzanCount, "field 'tv_dianzanCount'");
    // v_spinner is declared as a plain View, so the found view is stored directly without a cast.
    view = finder.findRequiredView(source, R.id.v_spinner, "field 'v_spinner'");
    target.v_spinner = view;
    view = finder.findRequiredView(source, R.id.linear_input, "field 'linear_input'");
    target.linear_input = (LinearLayout) finder.castView(view, R.id.linear_input, "field 'linear_input'");
    // The layout id and the field name differ here; the description follows the field name, and
    // that is what an error message shows.
    view = finder.findRequiredView(source, R.id.et_inputCommen, "field 'et_inputcontent'");
    target.et_inputcontent = (EditText) finder.castView(view, R.id.et_inputCommen, "field 'et_inputcontent'");
    view = finder.findRequiredView(source, R.id.iv_pinglun, "field 'iv_pinglun'");
    target.iv_pinglun = (ImageView) finder.castView(view, R.id.iv_pinglun, "field 'iv_pinglun'");
    view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tv_pinglun'");
    target.tv_pinglun = (TextView) finder.castView(view, R.id.tv_pinglun, "field 'tv_pinglun'");
    view = finder.findRequiredView(source, R.id.iv_dianzan, "field 'iv_dianzan'");
    target.iv_dianzan = (ImageView) finder.castView(view, R.id.iv_dianzan, "field 'iv_dianzan'");
    view = finder.findRequiredView(source, R.id.tv_dianzan, "field 'tv_dianzan'");
    target.tv_dianzan = (TextView) finder.castView(view, R.id.tv_dianzan, "field 'tv_dianzan'");
    view = finder.findRequiredView(source, R.id.iv_shoucang, "field 'iv_shoucang'");
    target.iv_shoucang = (ImageView) finder.castView(view, R.id.iv_shoucang, "field 'iv_shoucang'");
    view = finder.findRequiredView(source, R.id.tv_shoucang, "field 'tv_shoucang'");
    target.tv_shoucang = (TextView) finder.castView(view, R.id.tv_shoucang, "field 'tv_shoucang'");
    view = finder.findRequiredView(source, R.id.iv_submitcontent, "field 'iv_submitcontent'");
    target.iv_submitcontent = (ImageView) finder.castView(view, R.id.iv_submitcontent, "field 'iv_submitcontent'");
    view = finder.findRequiredView(source, R.id.scroll_container, "field 'scroll_container'");
    target.scroll_container = (ScrollView) finder.castView(view, R.id.scroll_container, "field 'scroll_container'");
    // The screen's root layout is bound as well, because the activity puts a touch listener on it
    // that clears focus from the comment box.
    view = finder.findRequiredView(source, R.id.activity_personal_space_detail, "field 'activity_personal_space_detail'");
    target.activity_personal_space_detail = (RelativeLayout) finder.castView(view, R.id.activity_personal_space_detail, "field 'activity_personal_space_detail'");
    view = finder.findRequiredView(source, R.id.tv_allmembers, "field 'tv_allmembers'");
    target.tv_allmembers = (TextView) finder.castView(view, R.id.tv_allmembers, "field 'tv_allmembers'");
    view = finder.findRequiredView(source, R.id.scr_detail_root, "field 'scr_detail_root'");
    target.scr_detail_root = (LinearLayout) finder.castView(view, R.id.scr_detail_root, "field 'scr_detail_root'");
    view = finder.findRequiredView(source, R.id.linear_operate, "field 'linear_operate'");
    target.linear_operate = (LinearLayout) finder.castView(view, R.id.linear_operate, "field 'linear_operate'");
    view = finder.findRequiredView(source, R.id.relative_error, "field 'relative_error'");
    target.relative_error = (RelativeLayout) finder.castView(view, R.id.relative_error, "field 'relative_error'");
    view = finder.findRequiredView(source, R.id.rl_jcvideo, "field 'rl_jcvideo'");
    target.rl_jcvideo = (RelativeLayout) finder.castView(view, R.id.rl_jcvideo, "field 'rl_jcvideo'");
    view = finder.findRequiredView(source, R.id.iv_video_thumb, "field 'iv_video_thumb'");
    target.iv_video_thumb = (ImageView) finder.castView(view, R.id.iv_video_thumb, "field 'iv_video_thumb'");
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds its views. The field
   * set here must match bind field for field, although the order may differ. The views are only
   * released; their state and listeners are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.ll_leftback = null;
    target.rl_rightmenu = null;
    target.ll_personalinfo = null;
    target.tv_username = null;
    target.tv_time = null;
    target.tv_title = null;
    target.tv_content = null;
    target.gv_contentImage = null;
    target.iv_headimage = null;
    target.ll_shareto = null;
    target.tv_quanzi = null;
    target.ll_transfer = null;
    target.tv_transfer_title = null;
    target.tv_transfer_content = null;
    target.iv_transfer_image = null;
    target.rl_dianzanPart = null;
    target.luntan_listitem_photo_list = null;
    target.tv_dianzanCount = null;
    target.v_spinner = null;
    target.linear_input = null;
    target.et_inputcontent = null;
    target.iv_pinglun = null;
    target.tv_pinglun = null;
    target.iv_dianzan = null;
    target.tv_dianzan = null;
    target.iv_shoucang = null;
    target.tv_shoucang = null;
    target.iv_submitcontent = null;
    target.scroll_container = null;
    target.activity_personal_space_detail = null;
    target.tv_allmembers = null;
    target.scr_detail_root = null;
    target.linear_operate = null;
    target.relative_error = null;
    target.rl_jcvideo = null;
    target.iv_video_thumb = null;
  }
}
