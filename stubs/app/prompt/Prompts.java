/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. A short message about an update. */
package app.prompt;

import android.content.Context;
import android.widget.Toast;

final class Prompts {
    private Prompts() {
    }

    static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
