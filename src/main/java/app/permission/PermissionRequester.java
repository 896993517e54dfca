/*
 * Requests Android runtime permissions for a host object and reports the outcome either through
 * the PermissionTarget interface or through PermissionUtil invoke methods keyed by holder marker
 * classes. request() validates the array, records ungranted entries and reports granted at once
 * below API 23 or when everything is already held; otherwise it asks the host for a rationale or
 * calls requestViaService(). That method either launches an activity of this package or talks to
 * PermissionService over a bound IServerBinder, queueing requests while a bind is in flight.
 * Static fields (binder, binding flag, queue, callback map, bind counter, connection) are shared
 * by every instance, so one binding serves all requesters and releaseBinder() unbinds when the
 * counter drops to zero. openVendorSettings() picks a manufacturer-specific settings screen,
 * falling back to the app details screen.
 */
package app.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import zalnoTix.PermissionService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;

import app.camera.home.StringLookup;

/**
 * Each instance carries the settings of one request (context, host, permissions, flags, id); the
 * static members coordinate the single service binding across all instances.
 */
public class PermissionRequester {


    /**
     * Counts callbacks registered with the service and not yet answered. It is raised in
     * onServiceConnected, dispatchPending and the already-bound branch of requestViaService, and
     * lowered once per result in releaseBinder. Example: two requests on a bound service raise it
     * to 2; the first answer lowers it to 1 and the second to 0, which unbinds.
     */
    public static AtomicInteger bindCount = new AtomicInteger(0);
    /**
     * binder of the permission service
     */
    public static IServerBinder serverBinder;
    /**
     * requests queued while the service is being bound
     */
    public static ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
    /**
     * callbacks of the queued requests, keyed by request id
     */
    public static HashMap<Long, IResultCallback> callbacks = new HashMap<>();
    /**
     * cached context
     */
    public Context context;
    /**
     * target object using the permission of {@link #permissions}
     */
    public Object host;
    /**
     * single permission to request
     */
    public boolean singlePermission = false;
    /**
     * may show rationale firstly when requesting
     */
    public boolean showRationale = false;
    /**
     * request code passed to the result callbacks
     */
    public int requestCode = 0;
    /**
     * Filled only by collectUngranted with the permissions whose PermissionUtil.checkPermission
     * result is 0.
     */
    public HashMap<String, Boolean> notGranted = new HashMap<>();
    /**
     * Set in requestViaService and reused as the request id for the service callback, the bind
     * extras, the pending queue and IntentExtras.
     */
    public long requestTime = 0;
    //permissions to request
    public String[] permissions;
    /**
     * true while the service binding is in progress
     */
    public static volatile boolean binding = false;
    /**
     * the connection that bound the service, shared like the binder
     */
    public static ServiceConnection boundConnection;
    /**
     * Service callbacks
     */
    public IResultCallback resultCallback = new IResultCallback.Stub() {
        // A PermissionTarget host is told onGranted only while its getPendingCount() is 0; any
        // other host is called through invokeRequest with the PermissionGranted marker. Host
        // exceptions are swallowed so releaseBinder still runs.
        @Override
        public void accept(String[] result) {
            try {
                if (host instanceof PermissionTarget) {
                    if (((PermissionTarget) host).getPendingCount() == 0) {
                        ((PermissionTarget) host).onGranted(result);
                    }
                } else {
                    PermissionUtil.invokeRequest(host, requestCode, PermissionHolder.PermissionGranted.class, result);
                }
            } catch (Exception ignored) {
            }
            // Balances the increment made when this callback was registered; without it the
            // counter never reaches zero and the service stays bound.
            releaseBinder();
        }

        // Splits the denied permissions by their PermissionUtil.checkPermission result: 1 goes to
        // the rationale list, every other value to the forbidden list.
        @Override
        public void deny(String[] result) {
            ArrayList<String> rationales = new ArrayList<>();
            ArrayList<String> forbiddens = new ArrayList<>();
            // Set when a PermissionTarget host still reports pending work after onRationale; it
            // then suppresses onDenied for this same result, so that target sees only the
            // rationale call. Other hosts always receive both calls.
            boolean caseFirst = false;
            for (String perm : result) {
                if (PermissionUtil.checkPermission(context, perm) == 1) {
                    rationales.add(perm);
                } else {
                    forbiddens.add(perm);
                }
            }
            // Rationale is reported before denial so caseFirst is known by the time the forbidden
            // list is handled.
            if (rationales.size() != 0) {
                if (host instanceof PermissionTarget) {
                    ((PermissionTarget) host).onRationale(rationales.toArray(new String[rationales.size()]));
                    caseFirst = ((PermissionTarget) host).getPendingCount() != 0;
                } else {
                    PermissionUtil.invokeRequest(host, requestCode, PermissionHolder.PermissionRationale.class, rationales.toArray(new String[rationales.size()]));
                }
            }
            if (forbiddens.size() != 0) {
                if (host instanceof PermissionTarget) {
                    if (!caseFirst) {
                        ((PermissionTarget) host).onDenied(forbiddens.toArray(new String[forbiddens.size()]));
                    }
                } else {
                    PermissionUtil.invokeRequest(host, requestCode, PermissionHolder.PermissionDenied.class, forbiddens.toArray(new String[forbiddens.size()]));
                }
            }
            releaseBinder();
        }
    };
    /**
     * connection to the service
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        // Stores the shared binder and registers this requester's callback under requestTime. The
        // first request sends no requestpermission call here; its id and permissions travelled as
        // extras of the bind intent. Queued requests are flushed afterwards.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            serverBinder = IServerBinder.Stub.asInterface(iBinder);
            try {
                // Cleared so that a later request, finding the binder null again after a
                // disconnect, may start a new bind instead of queueing forever.
                binding = false;
                // The first request's own registration is counted here, matching the releaseBinder
                // call its callback will make.
                bindCount.incrementAndGet();
                serverBinder.registerCallback(requestTime, resultCallback);
                //apply previous pending permission requests
                dispatchPending();
            } catch (RemoteException e) {
            }
        }

        // Only the binder is cleared; bindCount and boundConnection are left as they are, so the
        // next requestViaService binds again.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            serverBinder = null;
        }
    };

    public PermissionRequester(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a fresh instance, but the static binding state stays shared with every
     * other instance.
     */
    public static PermissionRequester create(Context context) {
        return new PermissionRequester(context);
    }

    /**
     * apply pending requests
     */
    public final void dispatchPending() {
        // For each queued request the counter is raised, the callback saved under its id in
        // callbacks is registered and the permissions are sent. A RemoteException is logged and
        // the loop goes on with the next request.
        for (PendingRequest requester : pendingRequests) {
            try {
                bindCount.incrementAndGet();
                serverBinder.registerCallback(requester.requestId, callbacks.get(requester.requestId));
                serverBinder.requestpermission(requester.requestId, requester.permissions);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Both collections are emptied after the loop, including entries whose remote call failed,
        // so nothing is dispatched twice.
        callbacks.clear();
        pendingRequests.clear();
    }

    /**
     * request permissions from an activity
     *
     * @param activity    to handle permission request
     * @param permissions to request
     */
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Platform request; the result goes to the activity's onRequestPermissionsResult, not to
        // this class's callbacks.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * request permission from a fragment
     */
    public void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        // Same as the activity variant; the fragment receives the result itself.
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * check given permissions
     */
    public PermissionState checkPermissions(String[] permissions) {
        // A null array counts as granted.
        if (permissions == null) {
            return PermissionState.GRANTED;
        }
        for (String name : permissions) {
            // Returns on the first denied permission; only an all-granted array reaches GRANTED.
            if (checkSinglePermission(name) == PermissionState.DENIED) {
                return PermissionState.DENIED;
            }
        }
        return PermissionState.GRANTED;
    }

    /**
     * check single permission
     */
    public PermissionState checkSinglePermission(String permission) {
        // Any exception from checkSelfPermission, such as an unknown name, is treated as DENIED,
        // as is every result other than PERMISSION_GRANTED.
        try {
            int result = ContextCompat.checkSelfPermission(context, permission);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return PermissionState.GRANTED;
            }
        } catch (Exception e) {
            return PermissionState.DENIED;
        }
        return PermissionState.DENIED;
    }

    /**
     * permissions to request on {@link #request()}
     */
    public PermissionRequester setPermissions(String[] permissions) {
        // Returns this so the setters can be chained before request().
        this.permissions = permissions;
        return this;
    }

    /**
     * object notified of the result
     */
    public PermissionRequester setTarget(Object host) {
        this.host = host;
        return this;
    }

    /**
     * check whether all given permissions is granted
     *
     * @param permissions
     * @return true if granted, other false
     */
    public final boolean allGranted(String[] permissions) {
        // Unlike checkPermissions, this compares against PERMISSION_DENIED and lets exceptions
        // from checkSelfPermission propagate.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * call this when a request finished; unbinds the service when no request is left
     */
    public final void releaseBinder() {
        // Unbinds through the application context with boundConnection, the connection bindService
        // was given, so the requester that bound need not be the one releasing. The binding flag
        // is not touched here.
        if (bindCount.decrementAndGet() == 0) {
            context.getApplicationContext().unbindService(boundConnection);
            serverBinder = null;
        }
    }


    /**
     * start request permission sequence
     */
    public final void requestViaService() {
        // Elapsed-realtime nanoseconds are available only above API 17; older devices fall back to
        // wall-clock milliseconds for the id.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            requestTime = SystemClock.elapsedRealtimeNanos();
        } else {
            requestTime = System.currentTimeMillis();
        }
        // Own-package path: the host is stored in IntentExtras under the id, and an activity is
        // launched with the id and permissions. NEW_TASK is needed because context may not be an
        // activity; a missing activity is ignored. bindCount is not touched here.
        if (isOwnPackage()) {
            IntentExtras.getInstance().addPending(requestTime, host);
            Intent intent = new Intent();
            intent.setClass(context, ServiceClassHolder.getServiceClass());
            intent.setPackage(context.getPackageName());
            intent.putExtra(IntentExtras.EXTRA_REQUEST_ID, requestTime);
            intent.putExtra(IntentExtras.EXTRA_PERMISSIONS, permissions);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            // Three cases: no binder and no bind running starts a bind; a bind in progress queues
            // the request; a live binder gets the request directly.
            if (serverBinder == null) {
                if (!binding) {
                    binding = true;
                    Intent intent = new Intent();
                    intent.setClass(context, PermissionService.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong(IntentExtras.EXTRA_REQUEST_ID, requestTime);
                    bundle.putStringArray(IntentExtras.EXTRA_PERMISSIONS, permissions);
                    intent.putExtras(bundle);
                    // Remembered statically so that releaseBinder on any instance unbinds with
                    // this same connection.
                    boundConnection = serviceConnection;
                    context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                } else {
                    // While binding, the callback is kept under the id so dispatchPending can
                    // register it once the binder arrives.
                    callbacks.put(requestTime, resultCallback);
                    addPendingRequest(requestTime, permissions);
                }
            } else {
                try {
                    // Raised before registering so the later releaseBinder from this callback
                    // balances it.
                    bindCount.incrementAndGet();
                    serverBinder.registerCallback(requestTime, resultCallback);
                    serverBinder.requestpermission(requestTime, permissions);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * permission request entry
     */
    public void request() {
        // Fails fast with IllegalArgumentException on a null array, or on more than one permission
        // when singlePermission is set.
        validatePermissions();
        collectUngranted();
        // Below API 23 permissions are granted at install time, so the host is told everything is
        // granted without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                if (host instanceof PermissionTarget) {
                    ((PermissionTarget) host).onGranted(permissions);
                } else {
                    PermissionUtil.invokeRequest(host, requestCode, PermissionHolder.PermissionGranted.class, permissions);
                }
            } catch (Exception ignored) {
            }
        } else {
            // Nothing is requested when every permission is already held; the host gets the
            // granted result at once.
            if (allGranted(permissions)) {
                try {
                    if (host instanceof PermissionTarget) {
                        ((PermissionTarget) host).onGranted(permissions);
                    } else {
                        PermissionUtil.invokeRequest(host, requestCode, PermissionHolder.PermissionGranted.class, permissions);
                    }
                } catch (Exception ignored) {
                }
            } else {
                // With showRationale off, a single permission whose check result is 0 makes the
                // host show a rationale first (requestRationale or the RationaleRequest marker)
                // instead of requesting; otherwise the service is asked. With showRationale on,
                // the host is asked to show a rationale before any request.
                if (!showRationale) {
                    if (singlePermission) {
                        if (PermissionUtil.checkPermission(context, permissions[0]) == 0) {
                            if (host instanceof PermissionTarget) {
                                ((PermissionTarget) host).requestRationale(new CacheRecord() {
                                });
                            } else {
                                PermissionUtil.invokeCallback(host, requestCode, PermissionHolder.RationaleRequest.class, new CacheRecord() {
                                });
                            }
                        } else {
                            requestViaService();
                        }
                    } else {
                        requestViaService();
                    }
                } else if (host instanceof PermissionTarget) {
                    ((PermissionTarget) host).showRationale(new CacheRecord() {
                    });
                } else {
                    PermissionUtil.invokeCallback(host, requestCode, PermissionHolder.RationaleRequest.class, new CacheRecord() {
                    });
                }
            }
        }
    }

    /**
     * qualify call of {@link #request}
     */
    public final void validatePermissions() {
        // Called first by request(), so neither the SDK checks nor the service ever see a null
        // array.
        if (permissions == null) {
            throw new IllegalArgumentException(StringLookup.lookupString(""));
        }
        // singlePermission means request() reads only permissions[0], so longer arrays are
        // rejected.
        if (singlePermission) {
            if (permissions.length > 1) {
                throw new IllegalArgumentException(StringLookup.lookupString(""));
            }
        }
    }

    /**
     * mark the permissions whose check result is 0
     */
    public final void collectUngranted() {
        // A null or empty array leaves notGranted unchanged.
        if (permissions != null && permissions.length > 0) {
            for (String perm : permissions) {
                if (PermissionUtil.checkPermission(context, perm) == 0) {
                    notGranted.put(perm, true);
                }
            }
        }
    }

    /**
     * whether the context's package is {@link PermissionUtil#getSelfPackage()}
     */
    public final boolean isOwnPackage() {
        // Decides between launching an activity of this package and binding the permission service
        // in requestViaService.
        if (context.getPackageName().equals(PermissionUtil.getSelfPackage())) {
            return true;
        }
        return false;
    }

    /**
     * cache pending permissions
     */
    public final void addPendingRequest(long requestTime, String[] permissions) {
        // Queued entries are consumed, in insertion order, by dispatchPending once the service
        // connects.
        pendingRequests.add(new PendingRequest(requestTime, permissions));
    }

    /**
     * open a permission settings entry chosen by the device manufacturer
     */
    public void openVendorSettings(Context context, int... requestCodes) {
        // Two-stage match: the hashCode switch narrows the candidates, then equals confirms the
        // value, so a string that only shares a hash falls to -1. Entries 0 to 8 pick a helper; -1
        // goes to the generic app settings screen.
        String manufacturer = Build.MANUFACTURER;
        String packageName = context.getApplicationInfo().packageName;
        // manufacturers are matched by hash first, then by value
        int entry;
        switch (manufacturer.hashCode()) {
            case -1678088054:
                entry = manufacturer.equals(StringLookup.lookupString("")) ? 3 : -1;
                break;
            case -1675632421:
                entry = manufacturer.equals(StringLookup.lookupString("")) ? 5 : -1;
                break;
            case 2427:
                entry = manufacturer.equals(StringLookup.lookupString("")) ? 8 : -1;
                break;
            case 2432928:
                entry = manufacturer.equals(StringLookup.lookupString("")) ? 2 : -1;
                break;
            case 2582855:
                entry = manufacturer.equals(StringLookup.lookupString("")) ? 7 : -1;
                break;
            case 3620012:
                entry = manufacturer.equals(StringLookup.lookupString("")) ? 1 : -1;
                break;
            case 74224812:
                entry = manufacturer.equals(StringLookup.lookupString("")) ? 4 : -1;
                break;
            case 1864941562:
                entry = manufacturer.equals(StringLookup.lookupString("")) ? 6 : -1;
                break;
            case 2141820391:
                entry = manufacturer.equals(StringLookup.lookupString("")) ? 0 : -1;
                break;
            default:
                entry = -1;
                break;
        }
        // Every branch ends in an activity launch or in openSettings, so some settings screen is
        // always attempted.
        switch (entry) {
            case 0:
                startIntentWithFlags(context, requestCodes, packageName);
                break;
            case 1:
                openAppInfo(context, requestCodes);
                break;
            case 2:
                openServiceSettings(context, requestCodes);
                break;
            case 3:
                openManageSettings(context, requestCodes);
                break;
            case 4:
                startActionIntent(context, requestCodes, packageName);
                break;
            case 5:
                startVendorIntent(context, requestCodes, packageName);
                break;
            case 6:
                Log.d(StringLookup.lookupString(""), StringLookup.lookupString(""));
                openDefaultSettings(context, requestCodes);
                break;
            case 7:
                startComponentIntent(context, requestCodes, packageName);
                break;
            case 8:
                startPlainIntent(context, requestCodes, packageName);
                break;
            default:
                openSettings(context, requestCodes);
                break;
        }
    }

    /**
     * Delegates straight to the generic app settings screen.
     */
    public final void openDefaultSettings(Context context, int[] requestCodes) {
        openSettings(context, requestCodes);
    }

    /**
     * The intent uses the package name as its action, targets an explicit component and adds
     * NEW_TASK. startActivityForResult is used only for an activity context with exactly one
     * request code; any exception falls back to openSettings.
     */
    public final void startIntentWithFlags(Context context, int[] requestCodes, String packageName) {
        try {
            Intent intent = new Intent(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(StringLookup.lookupString(""), StringLookup.lookupString("")));
            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openSettings(context, requestCodes);
        }
    }

    /**
     * Delegates straight to the generic app settings screen.
     */
    public final void openAppInfo(Context context, int[] requestCodes) {
        openSettings(context, requestCodes);
    }

    /**
     * Delegates straight to the generic app settings screen.
     */
    public final void openServiceSettings(Context context, int[] requestCodes) {
        openSettings(context, requestCodes);
    }

    /**
     * Delegates straight to the generic app settings screen.
     */
    public final void openManageSettings(Context context, int[] requestCodes) {
        openSettings(context, requestCodes);
    }

    /**
     * Implicit intent with a category and the package name as an extra. Only
     * ActivityNotFoundException leads to the fallback here; other exceptions propagate to the
     * caller.
     */
    public final void startActionIntent(Context context, int[] requestCodes, String packageName) {
        try {
            Intent intent = new Intent(StringLookup.lookupString(""));
            intent.addCategory(StringLookup.lookupString(""));
            intent.putExtra(StringLookup.lookupString(""), packageName);
            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            openSettings(context, requestCodes);
        }
    }

    /**
     * pick the entry by the output of {@link #readCommandOutput()}
     */
    public final void startVendorIntent(Context context, int[] requestCodes, String packageName) {
        // The first line of the command output selects one of two component targets; output
        // matching neither, including null after an I/O error, goes to openSettings.
        String output = readCommandOutput();
        Intent intent = new Intent();
        if (StringLookup.lookupString("").equals(output) || StringLookup.lookupString("").equals(output)) {
            intent.setAction(StringLookup.lookupString(""));
            intent.setClassName(StringLookup.lookupString(""), StringLookup.lookupString(""));
            intent.putExtra(StringLookup.lookupString(""), packageName);
        } else if (StringLookup.lookupString("").equals(output) || StringLookup.lookupString("").equals(output) || StringLookup.lookupString("").equals(output)) {
            intent.setAction(StringLookup.lookupString(""));
            intent.setClassName(StringLookup.lookupString(""), StringLookup.lookupString(""));
            intent.putExtra(StringLookup.lookupString(""), packageName);
        } else {
            openSettings(context, requestCodes);
            return;
        }
        try {
            // The toast uses this.context, the requester's own context, not the context parameter
            // used for the launch.
            Toast.makeText(this.context, this.context.getString(R.string.permission_fail), Toast.LENGTH_SHORT).show();
            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            openSettings(context, requestCodes);
        }
    }

    /**
     * Same as startComponentIntent but with no stack trace on failure; any exception still falls
     * back to openSettings.
     */
    public final void startPlainIntent(Context context, int[] requestCodes, String packageName) {
        try {
            Intent intent = new Intent(packageName);
            intent.setComponent(new ComponentName(StringLookup.lookupString(""), StringLookup.lookupString("")));
            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            openSettings(context, requestCodes);
        }
    }

    /**
     * run a command and read the first line of its output
     *
     * @return the line, or null on an I/O error
     */
    public final String readCommandOutput() {
        // Returns only the first output line, or null when exec or reading throws IOException.
        // Closing again in finally has no effect on an already closed BufferedReader.
        String argument = StringLookup.lookupString("");
        BufferedReader ir = null;
        try {
            java.lang.Process ps = Runtime.getRuntime().exec(StringLookup.lookupString("") + argument);
            ir = new BufferedReader(new InputStreamReader(ps.getInputStream()), 1024);
            String line = ir.readLine();
            ir.close();
            return line;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Intent whose action is the package name, aimed at an explicit component; any failure,
     * including ActivityNotFoundException, falls back to openSettings.
     */
    public final void startComponentIntent(Context context, int[] requestCodes, String packageName) {
        try {
            Intent intent = new Intent(packageName);
            intent.setComponent(new ComponentName(StringLookup.lookupString(""), StringLookup.lookupString("")));
            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openSettings(context, requestCodes);
        }
    }

    /**
     * open the settings entry for this package
     *
     * @param context
     * @param requestCodes optional requestCode
     */
    public final void openSettings(Context context, int... requestCodes) {
        // When the looked-up action or scheme is empty, the platform app details action and the
        // "package" scheme are used, so the data URI names this context's package.
        String action = StringLookup.lookupString("");
        String scheme = StringLookup.lookupString("");
        Intent intent = new Intent(action.isEmpty() ? Settings.ACTION_APPLICATION_DETAILS_SETTINGS : action);
        intent.setData(Uri.fromParts(scheme.isEmpty() ? "package" : scheme, context.getPackageName(), null));
        if (context instanceof Activity) {
            // Example: openSettings(activity) with no codes uses 152, (activity, 7) uses 7, and
            // (activity, 7, 8) uses 152 again.
            int requestCode = requestCodes.length == 1 ? requestCodes[0] : 152;
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A non-activity context cannot start an activity without NEW_TASK, and it gets no
            // result callback.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * whether context is activity
     */
    public final boolean isActivity(Context context) {
        // Guards the casts to Activity for startActivityForResult in the vendor helpers.
        return context instanceof Activity;
    }

    /**
     * pending permissions request cached
     */
    public class PendingRequest {
        /**
         * Request id, the same requestTime value used as the key in callbacks.
         */
        public long requestId;
        public String[] permissions;

        /**
         * Holds the id and permissions until dispatchPending sends them to the service.
         */
        public PendingRequest(long requestId, String[] permissions) {
            this.requestId = requestId;
            this.permissions = permissions;
        }
    }

}
