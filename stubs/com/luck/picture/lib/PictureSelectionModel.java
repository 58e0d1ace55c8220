/*
 * Stand-in for LuckSiege PictureSelector's com.luck.picture.lib.PictureSelectionModel (the
 * library is not served here): the picker's options, set in a chain and ended by forResult,
 * which starts PictureSelectorActivity for a result with them as extras.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    public static final String EXTRA_MIME_TYPE = "mimeType";
    public static final String EXTRA_CAMERA = "camera";
    public static final String EXTRA_MAX = "maxSelectNum";
    public static final String EXTRA_MIN = "minSelectNum";
    public static final String EXTRA_MODE = "selectionMode";
    public static final String EXTRA_CROP = "enableCrop";
    public static final String EXTRA_COMPRESS = "compress";
    public static final String EXTRA_ASPECT_X = "aspectRatioX";
    public static final String EXTRA_ASPECT_Y = "aspectRatioY";

    private final PictureSelector selector;
    private final Intent options = new Intent();
    private final ArrayList<LocalMedia> selection = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        options.putExtra(EXTRA_MIME_TYPE, mimeType);
        options.putExtra(EXTRA_CAMERA, camera);
        options.putExtra(EXTRA_MAX, 9);
        options.putExtra(EXTRA_MIN, 0);
        options.putExtra(EXTRA_MODE, PictureConfig.MULTIPLE);
    }

    public PictureSelectionModel theme(int themeStyleId) {
        // This stub ignores the theme, and each other setter here that only returns this is
        // ignored too; PictureSelector stores every such option in the picker's config.
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        options.putExtra(EXTRA_MAX, maxSelectNum);
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        options.putExtra(EXTRA_MIN, minSelectNum);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        options.putExtra(EXTRA_MODE, selectionMode);
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        // This stub only stores crop as an extra, and its picker screen never crops;
        // PictureSelector opens a crop screen for picked pictures when this is on.
        options.putExtra(EXTRA_CROP, enableCrop);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        // This stub only stores compress as an extra, and its picker never compresses;
        // PictureSelector compresses the picked pictures when this is on.
        options.putExtra(EXTRA_COMPRESS, compress);
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        options.putExtra(EXTRA_ASPECT_X, aspectRatioX);
        options.putExtra(EXTRA_ASPECT_Y, aspectRatioY);
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enable) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    /** The media already picked; the picker starts with them selected. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        selection.clear();
        if (selectionMedia != null) {
            selection.addAll(selectionMedia);
        }
        return this;
    }

    /** Starts the picker; its answer arrives in onActivityResult with this request code. */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(options);
        intent.setClass(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureConfig.EXTRA_SELECT_LIST, new ArrayList<>(selection));
        if (selector.getFragment() != null) {
            selector.getFragment().startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
