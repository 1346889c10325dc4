/*
 * Runs BaseApplication's start-up first, then installs CgeImageCallbacks with 1024, once per
 * process before any activity starts.
 */
package com.pelbezo.kunicam;

import galdevio.camera.com.commonlib.BaseApplication;
import unnamed.CgeImageCallbacks;

/**
 * The program's Application, declared in the manifest: BaseApplication does the work, and the
 * filter engine gets its asset loader here.
 */
public class KuniApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        CgeImageCallbacks.install(1024);
    }
}
