package com.example.admin.flycenterpro.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class MessageHomeActivity$$ViewBinder<T extends MessageHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_dclsx, "field 'rl_dclsx'");
    target.rl_dclsx = finder.castView(view, R.id.rl_dclsx, "field 'rl_dclsx'");
    view = finder.findRequiredView(source, R.id.rl_tzxx, "field 'rl_tzxx'");
    target.rl_tzxx = finder.castView(view, R.id.rl_tzxx, "field 'rl_tzxx'");
    view = finder.findRequiredView(source, R.id.rl_nologin, "field 'rl_nologin'");
    target.rl_nologin = finder.castView(view, R.id.rl_nologin, "field 'rl_nologin'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.iv_gotologin, "field 'iv_gotologin'");
    target.iv_gotologin = finder.castView(view, R.id.iv_gotologin, "field 'iv_gotologin'");
    view = finder.findRequiredView(source, R.id.tv_pendingcount, "field 'tv_pendingcount'");
    target.tv_pendingcount = finder.castView(view, R.id.tv_pendingcount, "field 'tv_pendingcount'");
    view = finder.findRequiredView(source, R.id.tv_noticeCount, "field 'tv_noticeCount'");
    target.tv_noticeCount = finder.castView(view, R.id.tv_noticeCount, "field 'tv_noticeCount'");
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.iv_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    target.rl_dclsx = null;
    target.rl_tzxx = null;
    target.rl_nologin = null;
    target.ll_content = null;
    target.iv_gotologin = null;
    target.tv_pendingcount = null;
    target.tv_noticeCount = null;
    target.ll_leftback = null;
    target.tv_title = null;
  }
}
