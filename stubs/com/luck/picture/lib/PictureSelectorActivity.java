/*
 * Stand-in for LuckSiege PictureSelector's picker screen com.luck.picture.lib.PictureSelectorActivity
 * (the library is not served here). There is no gallery or camera: the screen hands back at once
 * the media its starting Intent names (PictureConfig.EXTRA_SELECT_LIST, as selectionMedia set it),
 * up to maxSelectNum, as RESULT_OK; with none it closes as RESULT_CANCELED.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LocalMedia> picked = new ArrayList<>();
        Serializable named = getIntent().getSerializableExtra(PictureConfig.EXTRA_SELECT_LIST);
        if (named instanceof List) {
            picked.addAll((List<LocalMedia>) named);
        }
        int max = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MAX, Integer.MAX_VALUE);
        if (getIntent().getIntExtra(PictureSelectionModel.EXTRA_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE) {
            max = 1;
        }
        while (picked.size() > max) {
            picked.remove(picked.size() - 1);
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, PictureSelector.putIntentResult(picked));
        }
        finish();
    }
}
