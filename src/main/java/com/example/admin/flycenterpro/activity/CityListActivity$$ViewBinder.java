/*
 * Connects CityListActivity's annotated view fields to the inflated layout. bind looks up each
 * required id in source through the ButterKnife Finder, casts the view to the field's type and
 * assigns it, and unbind clears the same eleven fields. The class sits in the activity's package
 * because it writes the package-private fields directly, and it runs when the activity calls
 * ButterKnife.bind(this) in onCreate.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.view.letterview.LetterListView;

public class CityListActivity$$ViewBinder<T extends CityListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if the id is absent
   * from the layout. A removed or renamed view therefore shows up here at bind time, not as a
   * later null dereference.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_container, "field 'city_container'");
    target.city_container = finder.castView(view, R.id.city_container, "field 'city_container'");
    view = finder.findRequiredView(source, R.id.letter_container, "field 'letter_container'");
    target.letter_container = finder.castView(view, R.id.letter_container, "field 'letter_container'");
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.ll_china, "field 'll_china'");
    target.ll_china = finder.castView(view, R.id.ll_china, "field 'll_china'");
    view = finder.findRequiredView(source, R.id.tv_china, "field 'tv_china'");
    target.tv_china = finder.castView(view, R.id.tv_china, "field 'tv_china'");
    view = finder.findRequiredView(source, R.id.view_china, "field 'view_china'");
    // view_china and view_foreign are declared as plain View, so the found view is assigned
    // without castView.
    target.view_china = view;
    view = finder.findRequiredView(source, R.id.ll_foreign, "field 'll_foreign'");
    target.ll_foreign = finder.castView(view, R.id.ll_foreign, "field 'll_foreign'");
    view = finder.findRequiredView(source, R.id.tv_foreign, "field 'tv_foreign'");
    target.tv_foreign = finder.castView(view, R.id.tv_foreign, "field 'tv_foreign'");
    view = finder.findRequiredView(source, R.id.view_foreign, "field 'view_foreign'");
    target.view_foreign = view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding view references; any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.city_container = null;
    target.letter_container = null;
    target.ll_leftback = null;
    target.ll_china = null;
    target.tv_china = null;
    target.view_china = null;
    target.ll_foreign = null;
    target.tv_foreign = null;
    target.view_foreign = null;
    target.iv_close = null;
    target.et_search = null;
  }
}
