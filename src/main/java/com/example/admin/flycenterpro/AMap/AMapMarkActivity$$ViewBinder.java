/*
 * Binds the eight view fields of the company map activity to the views with matching ids in the
 * source, and clears them again on unbind. Each lookup is required, so binding fails if the layout
 * lacks any of these ids. The quoted field name passed with each lookup is the text used to
 * describe that failure.
 */
package com.example.admin.flycenterpro.AMap;

import android.view.View;

import com.example.admin.flycenterpro.R;

public class AMapMarkActivity$$ViewBinder<T extends com.example.admin.flycenterpro.AMap.AMapMarkActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fetches the view by id, then castView converts it
   * to the field's declared type, so a view of the wrong class also fails here rather than later
   * in the activity.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.tv_list, "field 'tv_list'");
    target.tv_list = finder.castView(view, R.id.tv_list, "field 'tv_list'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.iv_dingwei, "field 'iv_dingwei'");
    target.iv_dingwei = finder.castView(view, R.id.iv_dingwei, "field 'iv_dingwei'");
    view = finder.findRequiredView(source, R.id.fv_top_filter, "field 'fvTopFilter'");
    target.fvTopFilter = finder.castView(view, R.id.fv_top_filter, "field 'fvTopFilter'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity keeps no references to its views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.et_search = null;
    target.iv_close = null;
    target.tv_list = null;
    target.iv_back = null;
    target.iv_dingwei = null;
    target.fvTopFilter = null;
    target.rl_loading = null;
  }
}
