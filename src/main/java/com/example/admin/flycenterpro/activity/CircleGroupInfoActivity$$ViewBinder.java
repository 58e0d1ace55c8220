/*
 * Connects CircleGroupInfoActivity's view fields to views looked up by id, and clears them again.
 * bind takes each id in turn, asks the ButterKnife Finder for a required view and casts it to the
 * field's type. unbind sets the same twenty-seven fields back to null. A field added to one method
 * belongs in the other too, and the activity must not read these fields before bind has run.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

/**
 * T is bounded by CircleGroupInfoActivity, so the same binder also works for its subclasses.
 */
public class CircleGroupInfoActivity$$ViewBinder<T extends CircleGroupInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches, and target receives the views. The fields are assigned
   * directly from this class, so they cannot be private in the activity.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries a found view to its cast.
    View view;
    // findRequiredView treats an id that is not found as an error rather than returning null, and
    // the string names the field in that error. bind therefore stops at the first id the layout
    // lacks.
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'iv_leftback'");
    // castView converts to the field's declared type. A view of another type fails here, and the
    // error names the same field.
    target.iv_leftback = finder.castView(view, R.id.iv_leftback, "field 'iv_leftback'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.gv_groupmember, "field 'gv_groupmember'");
    target.gv_groupmember = finder.castView(view, R.id.gv_groupmember, "field 'gv_groupmember'");
    view = finder.findRequiredView(source, R.id.linear_allGroupMembers, "field 'linear_allGroupMembers'");
    target.linear_allGroupMembers = finder.castView(view, R.id.linear_allGroupMembers, "field 'linear_allGroupMembers'");
    view = finder.findRequiredView(source, R.id.iv_groupImage, "field 'iv_groupImage'");
    target.iv_groupImage = finder.castView(view, R.id.iv_groupImage, "field 'iv_groupImage'");
    view = finder.findRequiredView(source, R.id.tv_groupName, "field 'tv_groupName'");
    target.tv_groupName = finder.castView(view, R.id.tv_groupName, "field 'tv_groupName'");
    view = finder.findRequiredView(source, R.id.tv_allGroupMembers, "field 'tv_allGroupMembers'");
    target.tv_allGroupMembers = finder.castView(view, R.id.tv_allGroupMembers, "field 'tv_allGroupMembers'");
    view = finder.findRequiredView(source, R.id.linear_groupImage, "field 'linear_groupImage'");
    target.linear_groupImage = finder.castView(view, R.id.linear_groupImage, "field 'linear_groupImage'");
    view = finder.findRequiredView(source, R.id.linear_groupName, "field 'linear_groupName'");
    target.linear_groupName = finder.castView(view, R.id.linear_groupName, "field 'linear_groupName'");
    view = finder.findRequiredView(source, R.id.linear_groupIntro, "field 'linear_groupIntro'");
    target.linear_groupIntro = finder.castView(view, R.id.linear_groupIntro, "field 'linear_groupIntro'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_headimage, "field 'tv_headimage'");
    target.tv_headimage = finder.castView(view, R.id.tv_headimage, "field 'tv_headimage'");
    view = finder.findRequiredView(source, R.id.iv_groupImagex, "field 'iv_groupImagex'");
    target.iv_groupImagex = finder.castView(view, R.id.iv_groupImagex, "field 'iv_groupImagex'");
    view = finder.findRequiredView(source, R.id.iv_groupNamex, "field 'iv_groupNamex'");
    target.iv_groupNamex = finder.castView(view, R.id.iv_groupNamex, "field 'iv_groupNamex'");
    view = finder.findRequiredView(source, R.id.iv_groupIntrox, "field 'iv_groupIntrox'");
    target.iv_groupIntrox = finder.castView(view, R.id.iv_groupIntrox, "field 'iv_groupIntrox'");
    view = finder.findRequiredView(source, R.id.tv_deleteAndExit, "field 'tv_deleteAndExit'");
    target.tv_deleteAndExit = finder.castView(view, R.id.tv_deleteAndExit, "field 'tv_deleteAndExit'");
    view = finder.findRequiredView(source, R.id.linear_bottom_tourist, "field 'linear_bottom_tourist'");
    target.linear_bottom_tourist = finder.castView(view, R.id.linear_bottom_tourist, "field 'linear_bottom_tourist'");
    view = finder.findRequiredView(source, R.id.cb_privateCircle, "field 'cb_privateCircle'");
    target.cb_privateCircle = finder.castView(view, R.id.cb_privateCircle, "field 'cb_privateCircle'");
    view = finder.findRequiredView(source, R.id.cb_messageNo, "field 'cb_messageNo'");
    target.cb_messageNo = finder.castView(view, R.id.cb_messageNo, "field 'cb_messageNo'");
    view = finder.findRequiredView(source, R.id.linear_clearRecord, "field 'linear_clearRecord'");
    target.linear_clearRecord = finder.castView(view, R.id.linear_clearRecord, "field 'linear_clearRecord'");
    view = finder.findRequiredView(source, R.id.linear_setManager, "field 'linear_setManager'");
    target.linear_setManager = finder.castView(view, R.id.linear_setManager, "field 'linear_setManager'");
    view = finder.findRequiredView(source, R.id.linear_privateCircle, "field 'linear_privateCircle'");
    target.linear_privateCircle = finder.castView(view, R.id.linear_privateCircle, "field 'linear_privateCircle'");
    view = finder.findRequiredView(source, R.id.cb_conversationTop, "field 'cb_conversationTop'");
    target.cb_conversationTop = finder.castView(view, R.id.cb_conversationTop, "field 'cb_conversationTop'");
    // rl_loading, ll_info, relative_error and tv_error follow the same required rule as the rest,
    // so their ids must be in the layout too.
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'll_info'");
    target.ll_info = finder.castView(view, R.id.ll_info, "field 'll_info'");
    view = finder.findRequiredView(source, R.id.relative_error, "field 'relative_error'");
    target.relative_error = finder.castView(view, R.id.relative_error, "field 'relative_error'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
  }

  /**
   * Each field is nulled so the target keeps no view references afterwards. Reading a field after
   * this gives null, not the old view.
   */
  @Override public void unbind(T target) {
    target.iv_leftback = null;
    target.tv_title = null;
    target.gv_groupmember = null;
    target.linear_allGroupMembers = null;
    target.iv_groupImage = null;
    target.tv_groupName = null;
    target.tv_allGroupMembers = null;
    target.linear_groupImage = null;
    target.linear_groupName = null;
    target.linear_groupIntro = null;
    target.tv_username = null;
    target.tv_headimage = null;
    target.iv_groupImagex = null;
    target.iv_groupNamex = null;
    target.iv_groupIntrox = null;
    target.tv_deleteAndExit = null;
    target.linear_bottom_tourist = null;
    target.cb_privateCircle = null;
    target.cb_messageNo = null;
    target.linear_clearRecord = null;
    target.linear_setManager = null;
    target.linear_privateCircle = null;
    target.cb_conversationTop = null;
    target.rl_loading = null;
    target.ll_info = null;
    target.relative_error = null;
    target.tv_error = null;
  }
}
