/*
 * Binds the nine views that PersonalShareDetailActivity declares with @Bind. bind looks up each
 * required view in the source by resource id, casts it to the field's type and assigns it to the
 * target. unbind nulls the same nine fields.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class PersonalShareDetailActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.personalspace.PersonalShareDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the layout lacks an id, and the description string names the field
   * in that error. Each lookup is followed by a cast to the target field's declared type.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.et_share, "field 'et_share'");
    target.et_share = finder.castView(view, R.id.et_share, "field 'et_share'");
    view = finder.findRequiredView(source, R.id.ll_transfer, "field 'll_transfer'");
    target.ll_transfer = finder.castView(view, R.id.ll_transfer, "field 'll_transfer'");
    view = finder.findRequiredView(source, R.id.iv_transfer_image, "field 'iv_transfer_image'");
    target.iv_transfer_image = finder.castView(view, R.id.iv_transfer_image, "field 'iv_transfer_image'");
    view = finder.findRequiredView(source, R.id.tv_transfer_title, "field 'tv_transfer_title'");
    target.tv_transfer_title = finder.castView(view, R.id.tv_transfer_title, "field 'tv_transfer_title'");
    view = finder.findRequiredView(source, R.id.tv_transfer_content, "field 'tv_transfer_content'");
    target.tv_transfer_content = finder.castView(view, R.id.tv_transfer_content, "field 'tv_transfer_content'");
    view = finder.findRequiredView(source, R.id.ll_shareto, "field 'll_shareto'");
    target.ll_shareto = finder.castView(view, R.id.ll_shareto, "field 'll_shareto'");
    view = finder.findRequiredView(source, R.id.tv_quanzi, "field 'tv_quanzi'");
    target.tv_quanzi = finder.castView(view, R.id.tv_quanzi, "field 'tv_quanzi'");
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'tv_upload'");
    target.tv_upload = finder.castView(view, R.id.tv_upload, "field 'tv_upload'");
  }

  /**
   * Sets every bound field to null so the activity releases its views. Fields here must match
   * those assigned in bind.
   */
  public void unbind(T target) {
    target.ll_leftback = null;
    target.et_share = null;
    target.ll_transfer = null;
    target.iv_transfer_image = null;
    target.tv_transfer_title = null;
    target.tv_transfer_content = null;
    target.ll_shareto = null;
    target.tv_quanzi = null;
    target.tv_upload = null;
  }
}
