// Stand-in for the app's hot-fix glue around the hot-fix service, which is not to be had here: no patch request is fetched, so nothing is checked or applied.
package app.hotfix.tinker.reporter;

import android.content.Context;
import android.os.Bundle;

import app.config.events.ConfigRegistry;
import app.logging2.PatchState;

public class PatchStateListener implements ConfigRegistry.InitListener {
    public final PatchState patchState;

    public PatchStateListener(PatchState patchState) {
        this.patchState = patchState;
    }

    @Override
    public void onInit(Bundle bundle, Context context) {
    }
}
