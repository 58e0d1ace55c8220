/*
 * Binds the detail screen's views for ButterKnife. bind looks up each of 27 view ids in the source
 * and casts each view into the matching field of the target activity; unbind sets those same
 * fields back to null. Every lookup is required, so if the layout lacks any of these ids, bind
 * fails instead of leaving a field null. bind must run before the activity touches any of these
 * fields, and after unbind all of them are null again.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.tencent.smtt.sdk.WebView;

/**
 * The type parameter T lets one binder serve the activity or any subclass of it, because it only
 * writes fields declared on FlyInformationDetailActivity.
 */
public class FlyInformationDetailActivity$$ViewBinder<T extends FlyInformationDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets one find-then-cast pair. castView converts the found View to the field's
   * declared type, so a view whose class differs from its field fails here at bind time rather
   * than later, when the field is used.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A scratch holder, reused for each lookup before its cast.
    View view;
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'iv_leftback'");
    target.iv_leftback = finder.castView(view, R.id.iv_leftback, "field 'iv_leftback'");
    view = finder.findRequiredView(source, R.id.tv_cooperTitle, "field 'tv_cooperTitle'");
    target.tv_cooperTitle = finder.castView(view, R.id.tv_cooperTitle, "field 'tv_cooperTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_liulanliang, "field 'tv_liulanliang'");
    target.tv_liulanliang = finder.castView(view, R.id.tv_liulanliang, "field 'tv_liulanliang'");
    view = finder.findRequiredView(source, R.id.tv_fabufang, "field 'tv_fabufang'");
    target.tv_fabufang = finder.castView(view, R.id.tv_fabufang, "field 'tv_fabufang'");
    view = finder.findRequiredView(source, R.id.tv_bianji, "field 'tv_bianji'");
    target.tv_bianji = finder.castView(view, R.id.tv_bianji, "field 'tv_bianji'");
    view = finder.findRequiredView(source, R.id.iv_mainpic, "field 'iv_mainpic'");
    target.iv_mainpic = finder.castView(view, R.id.iv_mainpic, "field 'iv_mainpic'");
    view = finder.findRequiredView(source, R.id.lv_container, "field 'lv_container'");
    target.lv_container = finder.castView(view, R.id.lv_container, "field 'lv_container'");
    view = finder.findRequiredView(source, R.id.tv_first, "field 'tv_first'");
    target.tv_first = finder.castView(view, R.id.tv_first, "field 'tv_first'");
    view = finder.findRequiredView(source, R.id.tv_last, "field 'tv_last'");
    target.tv_last = finder.castView(view, R.id.tv_last, "field 'tv_last'");
    view = finder.findRequiredView(source, R.id.linear_input, "field 'linear_input'");
    target.linear_input = finder.castView(view, R.id.linear_input, "field 'linear_input'");
    // The layout id and the field name differ here: id et_inputCommen fills field et_inputcontent.
    // The quoted text names the field for the error message.
    view = finder.findRequiredView(source, R.id.et_inputCommen, "field 'et_inputcontent'");
    target.et_inputcontent = finder.castView(view, R.id.et_inputCommen, "field 'et_inputcontent'");
    view = finder.findRequiredView(source, R.id.iv_pinglun, "field 'iv_pinglun'");
    target.iv_pinglun = finder.castView(view, R.id.iv_pinglun, "field 'iv_pinglun'");
    view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tv_pinglun'");
    target.tv_pinglun = finder.castView(view, R.id.tv_pinglun, "field 'tv_pinglun'");
    view = finder.findRequiredView(source, R.id.iv_dianzan, "field 'iv_dianzan'");
    target.iv_dianzan = finder.castView(view, R.id.iv_dianzan, "field 'iv_dianzan'");
    view = finder.findRequiredView(source, R.id.tv_dianzan, "field 'tv_dianzan'");
    target.tv_dianzan = finder.castView(view, R.id.tv_dianzan, "field 'tv_dianzan'");
    view = finder.findRequiredView(source, R.id.iv_shoucang, "field 'iv_shoucang'");
    target.iv_shoucang = finder.castView(view, R.id.iv_shoucang, "field 'iv_shoucang'");
    view = finder.findRequiredView(source, R.id.tv_shoucang, "field 'tv_shoucang'");
    target.tv_shoucang = finder.castView(view, R.id.tv_shoucang, "field 'tv_shoucang'");
    view = finder.findRequiredView(source, R.id.iv_submitcontent, "field 'iv_submitcontent'");
    target.iv_submitcontent = finder.castView(view, R.id.iv_submitcontent, "field 'iv_submitcontent'");
    view = finder.findRequiredView(source, R.id.scroll_container, "field 'scroll_container'");
    target.scroll_container = finder.castView(view, R.id.scroll_container, "field 'scroll_container'");
    view = finder.findRequiredView(source, R.id.activity_fly_info_common, "field 'activity_fly_info_common'");
    target.activity_fly_info_common = finder.castView(view, R.id.activity_fly_info_common, "field 'activity_fly_info_common'");
    view = finder.findRequiredView(source, R.id.scr_detail_root, "field 'scr_detail_root'");
    target.scr_detail_root = finder.castView(view, R.id.scr_detail_root, "field 'scr_detail_root'");
    view = finder.findRequiredView(source, R.id.linear_operate, "field 'linear_operate'");
    target.linear_operate = finder.castView(view, R.id.linear_operate, "field 'linear_operate'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.iv_daohang, "field 'iv_daohang'");
    target.iv_daohang = finder.castView(view, R.id.iv_daohang, "field 'iv_daohang'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    // The field has the X5 WebView type imported above, so the layout must declare that class at
    // this id for the cast to succeed.
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wv_content'");
    target.wv_content = finder.castView(view, R.id.wv_content, "field 'wv_content'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity holds no view references
   * after unbinding. The views themselves are not touched.
   */
  @Override
  public void unbind(T target) {
    target.iv_leftback = null;
    target.tv_cooperTitle = null;
    target.tv_time = null;
    target.tv_liulanliang = null;
    target.tv_fabufang = null;
    target.tv_bianji = null;
    target.iv_mainpic = null;
    target.lv_container = null;
    target.tv_first = null;
    target.tv_last = null;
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
    target.activity_fly_info_common = null;
    target.scr_detail_root = null;
    target.linear_operate = null;
    target.iv_share = null;
    target.iv_daohang = null;
    target.rl_loading = null;
    target.wv_content = null;
  }
}
