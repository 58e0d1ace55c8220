/*
 * Copies the views named by five layout ids into the fields of CircleGroupAllMemberActivity, and
 * clears those fields again on unbind. The activity's onCreate calls ButterKnife.bind before
 * initView, so these fields are filled before any listener is attached to them.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class CircleGroupAllMemberActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.CircleGroupAllMemberActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.city_container, "field 'city_container'");
        target.city_container = finder.castView(view, R.id.city_container, "field 'city_container'");
        view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
        target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
        view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
        target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
        view = finder.findRequiredView(source, R.id.tv_jumporconfirm, "field 'tv_jumporconfirm'");
        target.tv_jumporconfirm = finder.castView(view, R.id.tv_jumporconfirm, "field 'tv_jumporconfirm'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to the views once it no longer needs
        // them.
        target.city_container = null;
        target.ll_leftback = null;
        target.iv_close = null;
        target.et_search = null;
        target.tv_jumporconfirm = null;
    }
}
