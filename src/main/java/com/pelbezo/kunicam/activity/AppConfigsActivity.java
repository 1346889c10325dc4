/*
 * Binds two radio groups to string values in MaterialPreferences' storage, each saved as soon as a
 * button is checked, with no confirm step. Position i of each id array pairs with position i of
 * its value array, so the arrays must keep the same length and order.
 */
package com.pelbezo.kunicam.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.camerafilter.parisanalog.R;
import com.yarolegovich.mp.io.MaterialPreferences;
import com.yarolegovich.mp.io.StorageModule;

import galdevio.camera.com.commonlib.util.BaseConstant;

/**
 * The settings screen: image quality (read by BaseConstant.getPhotoSupportMaxSize) and save
 * quality (read by BaseConstant.getSaveQuality), kept in MaterialPreferences' storage.
 */
public class AppConfigsActivity extends AppCompatActivity {
    private static final int[] IMAGE_QUALITY_IDS = {R.id.imageQualityLow, R.id.imageQualityMedium, R.id.imageQualityHigh};
    private static final String[] IMAGE_QUALITY_VALUES = {"LOW", "MEDIUM", "HIGH"};
    private static final int[] SAVE_QUALITY_IDS = {R.id.saveQualityOriginal, R.id.saveQualityHigh, R.id.saveQualityMedium, R.id.saveQualityLow};
    private static final String[] SAVE_QUALITY_VALUES = {BaseConstant.ORIGIN_KEY, BaseConstant.HIGH_KEY, BaseConstant.MEDIUM_KEY, BaseConstant.LOW_KEY};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_configs);
        final StorageModule storage = MaterialPreferences.getStorageModule(this);
        findViewById(R.id.configBackButton).setOnClickListener(v -> finish());

        // "MEDIUM" is only what is shown when nothing is stored; it is not written until the user
        // picks.
        bindChoice(storage, R.id.imageQualityGroup, getString(R.string.pkey_imagequilty), "MEDIUM",
                IMAGE_QUALITY_IDS, IMAGE_QUALITY_VALUES);
        bindChoice(storage, R.id.saveQualityGroup, getString(R.string.saveQualityKey), BaseConstant.HIGH_KEY,
                SAVE_QUALITY_IDS, SAVE_QUALITY_VALUES);
    }

    /** Checks the stored value's button and stores the value of the button the user checks. */
    private void bindChoice(final StorageModule storage, int groupId, final String key, String defaultValue,
                            final int[] ids, final String[] values) {
        RadioGroup group = findViewById(groupId);
        String current = storage.getString(key, defaultValue);
        for (int i = 0; i < ids.length; i++) {
            // Case-insensitive, so a stored "medium" still checks the middle button; a stored
            // value matching none leaves the group unchecked.
            if (values[i].equalsIgnoreCase(current)) {
                group.check(ids[i]);
            }
        }
        // Attached after the initial check, so restoring the stored choice does not save it back.
        group.setOnCheckedChangeListener((g, checkedId) -> {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == checkedId) {
                    // Stores the value from the array, such as "MEDIUM" in upper case, whatever
                    // case was stored before.
                    storage.saveString(key, values[i]);
                }
            }
        });
    }
}
