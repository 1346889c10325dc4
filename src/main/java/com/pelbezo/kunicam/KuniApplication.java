package com.pelbezo.kunicam;

import galdevio.camera.com.commonlib.BaseApplication;

/**
 * The program's Application, declared in the manifest: BaseApplication does the work.
 */
public class KuniApplication extends BaseApplication {
}
