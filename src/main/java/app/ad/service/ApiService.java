/*
 * Keeps a list of permissions and, when a callback is set, hands a snapshot of it to a view-less
 * fragment added to the activity. The fragment asks once it starts, sorts the system's answer into
 * granted and denied, removes itself and reports.
 */
package app.ad.service;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the system for runtime permissions on behalf of a screen: a headless fragment makes the
 * request once the callback is set and reports the answer to it, then removes itself.
 */
public final class ApiService {
    private final Activity activity;
    private List<String> permissions = new ArrayList<>();

    private ApiService(Activity activity) {
        this.activity = activity;
    }

    public static ApiService create(Activity activity) {
        return new ApiService(activity);
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void setCallback(AdLoadCallback callback) {
        RequestFragment fragment = new RequestFragment();
        // The array is taken now, so setPermissions called after this no longer changes what is
        // asked.
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
    }

    public static final class RequestFragment extends Fragment {
        String[] permissions;
        AdLoadCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            // The callback is cleared after the answer, so a later onStart of the same fragment
            // does not ask again.
            if (permissions != null && callback != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < asked.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                } else {
                    denied.add(asked[i]);
                    // never turns true when any denied permission no longer shows a rationale.
                    never |= !shouldShowRequestPermissionRationale(asked[i]);
                }
            }
            // The system answers with empty arrays when the request is interrupted; every
            // permission then counts as denied, with never false.
            if (asked.length == 0) {
                denied.addAll(Arrays.asList(permissions));
            }
            AdLoadCallback answer = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Asking for camera and microphone with only camera granted reports
            // onDenied([microphone], never); on the granted path all is always true.
            if (denied.isEmpty()) {
                answer.onGranted(granted, true);
            } else {
                answer.onDenied(denied, never);
            }
        }
    }
}
