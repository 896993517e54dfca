package com.ai.app;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The app's Application, as Tinker's annotation would generate it: Tinker's loader runs first,
 * then hands the lifecycle to CameraApp.
 */
public class CameraApplication extends TinkerApplication {
    public CameraApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.ai.app.CameraApp", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
