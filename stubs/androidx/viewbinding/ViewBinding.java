// Stand-in: the view-binding runtime (one interface) is not served by the registries reached
// here. Generated and hand-written bindings implement it to hand out their root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
