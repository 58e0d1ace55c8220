/*
 * Connects each of the eight view fields of the forgot-password screen to its view in the layout,
 * and clears them again. bind looks up every id in the source with findRequiredView, so a missing
 * view stops binding with an error naming the field, then castView converts the view to the
 * field's declared type before it is assigned. unbind sets the same eight fields back to null so
 * the screen no longer holds them.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class ForgetPasswordActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One holder reused for every lookup: each findRequiredView overwrites it just before the
        // matching cast, so each lookup and its cast must stay paired in this order.
        View view;
        view = finder.findRequiredView(source, R.id.et_phoneoremail, "field 'et_phoneoremail'");
        target.et_phoneoremail = finder.castView(view, R.id.et_phoneoremail, "field 'et_phoneoremail'");
        view = finder.findRequiredView(source, R.id.et_checknum, "field 'et_checknum'");
        target.et_checknum = finder.castView(view, R.id.et_checknum, "field 'et_checknum'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
        target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
        view = finder.findRequiredView(source, R.id.et_confirmpassword, "field 'et_confirmpassword'");
        target.et_confirmpassword = finder.castView(view, R.id.et_confirmpassword, "field 'et_confirmpassword'");
        view = finder.findRequiredView(source, R.id.iv_resetpassword, "field 'iv_resetpassword'");
        target.iv_resetpassword = finder.castView(view, R.id.iv_resetpassword, "field 'iv_resetpassword'");
        view = finder.findRequiredView(source, R.id.tv_getchecknum, "field 'tv_getchecknum'");
        target.tv_getchecknum = finder.castView(view, R.id.tv_getchecknum, "field 'tv_getchecknum'");
        view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
        target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
        view = finder.findRequiredView(source, R.id.et_countrynum, "field 'et_countrynum'");
        target.et_countrynum = finder.castView(view, R.id.et_countrynum, "field 'et_countrynum'");
    }

    @Override
    public void unbind(T target) {
        // Must null exactly the fields that bind sets; a field added to bind but not here stays
        // referenced after unbinding.
        target.et_phoneoremail = null;
        target.et_checknum = null;
        target.et_password = null;
        target.et_confirmpassword = null;
        target.iv_resetpassword = null;
        target.tv_getchecknum = null;
        target.ll_leftback = null;
        target.et_countrynum = null;
    }
}
