/*
 * Stand-in for LuckSiege PictureSelector's com.luck.picture.lib.PictureSelector (the library is
 * not served here): create(activity).openGallery(...)/openCamera(...) starts the stand-in
 * PictureSelectorActivity for a result; the result Intent carries the picked LocalMedia list,
 * which obtainMultipleResult reads back (putIntentResult builds such an Intent).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** The gallery, for media of PictureMimeType.ofImage()/ofVideo()/ofAll(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /** The camera, for a photo (ofImage) or a video (ofVideo). */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    Activity getActivity() {
        return activity;
    }

    Fragment getFragment() {
        return fragment;
    }

    /** The picked media of a picker result Intent (an empty list if it holds none). */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null) {
            Serializable extra = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (extra instanceof List) {
                result.addAll((List<LocalMedia>) extra);
            }
        }
        return result;
    }

    /** A picker result Intent holding these media. */
    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(data == null ? new ArrayList<LocalMedia>() : data));
    }
}
