/*
 * Looks up the back button, the save label and the introduction field by id in
 * CircleIntroduceActivity's layout, and casts each one to its field type. unbind nulls those
 * fields again. onCreate binds before initView reads them.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class CircleIntroduceActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.CircleIntroduceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing view fails the bind with the quoted field name in the message.
        view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
        target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
        view = finder.findRequiredView(source, R.id.Massage_save, "field 'Massage_save'");
        target.Massage_save = finder.castView(view, R.id.Massage_save, "field 'Massage_save'");
        view = finder.findRequiredView(source, R.id.et_inputIntro, "field 'et_inputIntro'");
        target.et_inputIntro = finder.castView(view, R.id.et_inputIntro, "field 'et_inputIntro'");
    }

    @Override
    public void unbind(T target) {
        target.ll_leftback = null;
        target.Massage_save = null;
        target.et_inputIntro = null;
    }
}
