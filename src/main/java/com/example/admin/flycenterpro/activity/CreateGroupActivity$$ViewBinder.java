/*
 * Assigns CreateGroupActivity's nine annotated view fields from the inflated layout when
 * ButterKnife.bind(this) runs, and clears them again in unbind. Each step finds a view by id
 * through the ButterKnife Finder and casts it to the declared field type. The fields are written
 * directly, so they must stay non-private and this class must share the activity's package.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class CreateGroupActivity$$ViewBinder<T extends CreateGroupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with the quoted field name, and a view of the wrong
   * class makes castView fail. Layout and field types must therefore agree; for example,
   * cb_private must be a CheckBox in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.ll_nextstep, "field 'll_nextstep'");
    target.ll_nextstep = finder.castView(view, R.id.ll_nextstep, "field 'll_nextstep'");
    view = finder.findRequiredView(source, R.id.relative_selectCity, "field 'relative_selectCity'");
    target.relative_selectCity = finder.castView(view, R.id.relative_selectCity, "field 'relative_selectCity'");
    view = finder.findRequiredView(source, R.id.tv_select_city, "field 'tv_select_city'");
    target.tv_select_city = finder.castView(view, R.id.tv_select_city, "field 'tv_select_city'");
    view = finder.findRequiredView(source, R.id.relative_selectInterest, "field 'relative_selectInterest'");
    target.relative_selectInterest = finder.castView(view, R.id.relative_selectInterest, "field 'relative_selectInterest'");
    view = finder.findRequiredView(source, R.id.tv_select_interest, "field 'tv_select_interest'");
    target.tv_select_interest = finder.castView(view, R.id.tv_select_interest, "field 'tv_select_interest'");
    view = finder.findRequiredView(source, R.id.et_groupName, "field 'et_groupName'");
    target.et_groupName = finder.castView(view, R.id.et_groupName, "field 'et_groupName'");
    view = finder.findRequiredView(source, R.id.et_groupIntro, "field 'et_groupIntro'");
    target.et_groupIntro = finder.castView(view, R.id.et_groupIntro, "field 'et_groupIntro'");
    view = finder.findRequiredView(source, R.id.cb_private, "field 'cb_private'");
    target.cb_private = finder.castView(view, R.id.cb_private, "field 'cb_private'");
  }

  /**
   * Nulls the same nine fields that bind set, so the activity no longer refers to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ll_leftback = null;
    target.ll_nextstep = null;
    target.relative_selectCity = null;
    target.tv_select_city = null;
    target.relative_selectInterest = null;
    target.tv_select_interest = null;
    target.et_groupName = null;
    target.et_groupIntro = null;
    target.cb_private = null;
  }
}
