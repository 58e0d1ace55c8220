/*
 * Binds the release screen's layout to the activity: bind looks up each of thirteen views by
 * resource id, casts it to the matching field's type and stores it on the activity, and unbind
 * sets the same thirteen fields back to null. bind has to run after the layout is set and before
 * the activity touches any of these fields. ButterKnife.bind in onCreate drives this.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

/**
 * Butterknife视图绑定
 */
public class PersonalSpaceReleaseActivity$$ViewBinder<T extends PersonalSpaceReleaseActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each view is fetched with findRequiredView and then castView. The quoted "field '...'" text
	 * only names the field, for the error reported when an id is missing from the layout or a view
	 * has the wrong type. The cast target is inferred from the field being assigned.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.gv_image, "field 'mGridView'");
		target.mGridView = finder.castView(view, R.id.gv_image, "field 'mGridView'");
		view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
		target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
		view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
		target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
		view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
		target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
		view = finder.findRequiredView(source, R.id.iv_upload, "field 'iv_upload'");
		target.iv_upload = finder.castView(view, R.id.iv_upload, "field 'iv_upload'");
		view = finder.findRequiredView(source, R.id.ll_imagaandvideo, "field 'll_imagaandvideo'");
		target.ll_imagaandvideo = finder.castView(view, R.id.ll_imagaandvideo, "field 'll_imagaandvideo'");
		view = finder.findRequiredView(source, R.id.iv_takephoto, "field 'iv_takephoto'");
		target.iv_takephoto = finder.castView(view, R.id.iv_takephoto, "field 'iv_takephoto'");
		view = finder.findRequiredView(source, R.id.iv_imageselector, "field 'iv_imageselector'");
		target.iv_imageselector = finder.castView(view, R.id.iv_imageselector, "field 'iv_imageselector'");
		view = finder.findRequiredView(source, R.id.ll_selectPhoto, "field 'll_selectPhoto'");
		target.ll_selectPhoto = finder.castView(view, R.id.ll_selectPhoto, "field 'll_selectPhoto'");
		view = finder.findRequiredView(source, R.id.rl_video_thumb, "field 'rl_video_thumb'");
		target.rl_video_thumb = finder.castView(view, R.id.rl_video_thumb, "field 'rl_video_thumb'");
		view = finder.findRequiredView(source, R.id.iv_video_thumb, "field 'iv_video_thumb'");
		target.iv_video_thumb = finder.castView(view, R.id.iv_video_thumb, "field 'iv_video_thumb'");
		view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
		target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
		view = finder.findRequiredView(source, R.id.iv_rightmenu, "field 'iv_rightmenu'");
		target.iv_rightmenu = finder.castView(view, R.id.iv_rightmenu, "field 'iv_rightmenu'");
	}

	/**
	 * Clears the same fields that bind fills, so a view added to bind must also be nulled here.
	 */
	@Override public void unbind(T target) {
		target.mGridView = null;
		target.ll_leftback = null;
		target.et_title = null;
		target.et_content = null;
		target.iv_upload = null;
		target.ll_imagaandvideo = null;
		target.iv_takephoto = null;
		target.iv_imageselector = null;
		target.ll_selectPhoto = null;
		target.rl_video_thumb = null;
		target.iv_video_thumb = null;
		target.iv_delete = null;
		target.iv_rightmenu = null;
	}
}
