/*
 * Binds views from the inflated source into the fields of the AccusationActivity target and
 * releases them again. bind looks up each of the five required views by resource id and casts it
 * into the field of the same name. unbind sets the same five fields back to null.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class AccusationActivity$$ViewBinder<T extends AccusationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // layout, so a missing view shows up at bind time rather than as a later null dereference.
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'iv_leftback'");
    target.iv_leftback = finder.castView(view, R.id.iv_leftback, "field 'iv_leftback'");
    view = finder.findRequiredView(source, R.id.rl_rightmenu, "field 'rl_rightmenu'");
    target.rl_rightmenu = finder.castView(view, R.id.rl_rightmenu, "field 'rl_rightmenu'");
    view = finder.findRequiredView(source, R.id.lv_accussation, "field 'lv_accussation'");
    target.lv_accussation = finder.castView(view, R.id.lv_accussation, "field 'lv_accussation'");
    view = finder.findRequiredView(source, R.id.et_extra, "field 'et_extra'");
    target.et_extra = finder.castView(view, R.id.et_extra, "field 'et_extra'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
  }

  /**
   * After this call the target must not touch these fields, because each one is null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.iv_leftback = null;
    target.rl_rightmenu = null;
    target.lv_accussation = null;
    target.et_extra = null;
    target.rl_loading = null;
  }
}
