package com.pelbezo.kunicam.activity;

import galdevio.camera.com.adslib.AdBaseActivity;

/**
 * Base of the app's own screens: banner, progress dialog and the "buy all" sheet come from the ad
 * library's AdBaseActivity.
 */
public class AppBaseActivity extends AdBaseActivity {
}
