/*
 * Routes a push notification that opened an activity. It reads routing fields from the launching
 * intent's extras. When an embedded response is present, it replaces those fields with values
 * parsed from it and packs further extras into a CacheEntry. It then reports an event through
 * PushSdk and drops the notification if the stored entry's parsed code is registered in
 * NotifyRegistry or the action is empty. Otherwise the action's prefix picks the path: the
 * registered NotifyListener, startBrowser or startDeepLink. A TrampolineActivity is finished when
 * routing ends, when the action is empty and when a registered code matches.
 */
package app.notify.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;

import app.camera.home.StringLookup;
import app.cache.json.ResponseParser;
import app.cache.model2.CacheEntry;
import app.cache.model2.ParsedResponse;
import app.push.notify.NotifyListener;
import app.push.notify.NotifyRegistry;
import app.push.notify.TrampolineActivity;
import app.support.util.PushSdk;

public class PushRouter {

    public static final String TAG = "\u0924\u0949\u092a.\u092a\u0935\u094d.\u092a\u0924.\u092a\u0924.\u0938\u092e\u0949\u0935.\u0930\u092a\u092a\u0924\u0932.\u0935\u0938\u092a\u094d\u092e\u092a\u0947";

    public static void handleIntent(Context context) {
        // The cast requires the caller to pass an Activity whose intent carries the notification;
        // any other Context throws ClassCastException before anything is read.
        Activity activity = (Activity) context;
        Intent intent = activity.getIntent();
        boolean trampoline = activity instanceof TrampolineActivity;

        Bundle extras = intent.getExtras();
        // With no extras nothing is routed or reported, and control goes straight to the
        // trampoline finish at the end.
        if (extras != null) {
            String dataPayload = extras.getString(StringLookup.lookupString(""));
            int sessionId = extras.getInt(StringLookup.lookupString(""));
            String action = extras.getString(StringLookup.lookupString(""));
            String title = extras.getString(StringLookup.lookupString(""));
            String body = extras.getString(StringLookup.lookupString(""));
            String link = extras.getString(StringLookup.lookupString(""));

            Bundle notifyExtras = new Bundle();
            String cachePayload = extras.getString(StringLookup.lookupString(""));
            // A non-null value here switches to the embedded-response path, where the routing
            // fields come from parsing source instead of from the plain extras.
            if (cachePayload != null) {
                String source = extras.getString(StringLookup.lookupString(""));
                // This early return and the one for an unparsable source both skip the final
                // finish, so a trampoline activity stays open.
                if (source == null) {
                    return;
                }
                ParsedResponse parsed = ResponseParser.parse(source);
                if (parsed == null) {
                    Log.w(TAG, StringLookup.lookupString("") + source + StringLookup.lookupString(""));
                    return;
                }
                // The parsed key, total and title overwrite dataPayload, sessionId and action read
                // above, while title and body are read again from extras.
                dataPayload = parsed.getKey();
                sessionId = parsed.getTotal();
                action = parsed.getTitle();
                title = extras.getString(StringLookup.lookupString(""));
                body = extras.getString(StringLookup.lookupString(""));
                notifyExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));

                CacheEntry cacheEntry = new CacheEntry();
                cacheEntry.source = extras.getString(StringLookup.lookupString(""));
                cacheEntry.data = extras.getString(StringLookup.lookupString(""));
                cacheEntry.key = extras.getString(StringLookup.lookupString(""));
                // Each numeric field is optional, but a present non-numeric string such as "abc"
                // makes the parse throw NumberFormatException, which nothing here catches, so
                // routing stops.
                String ttlStr = extras.getString(StringLookup.lookupString(""));
                if (ttlStr != null) {
                    cacheEntry.timestamp = Long.parseLong(ttlStr);
                }
                String expStr = extras.getString(StringLookup.lookupString(""));
                if (expStr != null) {
                    cacheEntry.version = Integer.parseInt(expStr);
                }
                String priStr = extras.getString(StringLookup.lookupString(""));
                if (priStr != null) {
                    cacheEntry.ttl = Integer.parseInt(priStr);
                }
                String verStr = extras.getString(StringLookup.lookupString(""));
                if (verStr != null) {
                    cacheEntry.expires = Long.parseLong(verStr);
                }
                // Replacing link with the serialized entry makes the CacheEntry.load below read
                // this entry instead of the link extra.
                link = cacheEntry.serialize();
            }

            notifyExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
            notifyExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
            notifyExtras.putString(StringLookup.lookupString(""), title);
            // When the extra is absent, getInt yields 0, so the reported value is the text "0".
            notifyExtras.putString(StringLookup.lookupString(""), "" + sessionId);
            notifyExtras.putString(StringLookup.lookupString(""), action);
            notifyExtras.putString(StringLookup.lookupString(""), body);
            PushSdk.getEventReporter().onEvent(67244405, notifyExtras);

            // Only a loadable entry whose key parses into a response with a non-zero total can
            // stop routing here.
            CacheEntry cached = CacheEntry.load(link);
            if (cached != null) {
                ParsedResponse parsedCache = ResponseParser.parse(cached.key);
                if (parsedCache != null) {
                    int id = parsedCache.getTotal();
                    HashSet<Integer> handledIds = NotifyRegistry.getChannelIds();
                    // Stop when the cached entry's code is one of the registered codes
                    if (id != 0 && handledIds != null) {
                        for (Integer current : handledIds) {
                            if (id == current.intValue()) {
                                // Both exits return at once; only the trampoline case finishes the
                                // activity first.
                                if (trampoline) {
                                    activity.finish();
                                    return;
                                }
                                return;
                            }
                        }
                    }
                }
            }

            // A null or empty action leaves nothing to open, so routing ends here.
            if (action == null || TextUtils.isEmpty(action)) {
                if (trampoline) {
                    activity.finish();
                    return;
                }
                return;
            }

            // A null listener is allowed; the first and third branches fall back to reporting or
            // launching on their own.
            NotifyListener listener = NotifyRegistry.getListener();

            // Prefixes are tested in order and the first match wins; an action that matches none
            // falls to the last branch and is still launched through startDeepLink.
            if (action.startsWith(StringLookup.lookupString(""))) {
                Bundle routeExtras = new Bundle();
                routeExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                routeExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                routeExtras.putString(StringLookup.lookupString(""), body);

                // Without a listener, routeExtras is reported twice, once here and once after
                // another field is added; with a listener it is reported once.
                if (listener == null) {
                    PushSdk.getEventReporter().onEvent(67244405, routeExtras);
                    routeExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                } else {
                    routeExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                    try {
                        // Exceptions from the listener are swallowed so the report below and the
                        // trampoline finish still run.
                        listener.onNotified(dataPayload, action, true, body);
                    } catch (Exception e) {
                    }
                }
                PushSdk.getEventReporter().onEvent(67244405, routeExtras);

            } else if (action.startsWith(StringLookup.lookupString("")) || action.startsWith(StringLookup.lookupString(""))) {
                Bundle routeExtras = new Bundle();
                routeExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                routeExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                routeExtras.putString(StringLookup.lookupString(""), body);
                PushSdk.getEventReporter().onEvent(67244405, routeExtras);
                // The action string itself is used as the URL to open.
                startBrowser(context, action);

            } else if (action.startsWith(StringLookup.lookupString("")) || action.startsWith(StringLookup.lookupString(""))) {
                Bundle routeExtras = new Bundle();
                routeExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                routeExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                routeExtras.putString(StringLookup.lookupString(""), body);
                routeExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));

                // With no listener the app launches the action itself; otherwise the listener gets
                // it with false as its third argument, where the first branch passes true.
                if (listener == null) {
                    routeExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                    startDeepLink(context, action);
                } else {
                    try {
                        listener.onNotified(dataPayload, action, false, body);
                    } catch (Exception e) {
                    }
                    routeExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                }
                PushSdk.getEventReporter().onEvent(67244405, routeExtras);

            } else {
                // Unknown prefixes still get a launch attempt, built from the raw action.
                Bundle routeExtras = new Bundle();
                routeExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                routeExtras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                routeExtras.putString(StringLookup.lookupString(""), body);
                routeExtras.putString(StringLookup.lookupString(""), action);
                startDeepLink(context, action);
            }
        }

        // Reached after every routing branch and when extras are null, so a trampoline activity
        // closes once the launch is started.
        if (trampoline) {
            activity.finish();
        }
    }

    public static void startBrowser(Context context, String url) {
        // The intent targets a single package taken from lookupString, so only that package's
        // activities can receive it.
        Intent intent = new Intent(StringLookup.lookupString(""), Uri.parse(url));
        intent.setPackage(StringLookup.lookupString(""));
        // NEW_TASK is required when startActivity is called from a non-Activity context, and it is
        // set here because callers may pass any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A failed launch, for example when no activity matches, is swallowed, so the caller
            // continues as if it succeeded.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void startDeepLink(Context context, String url) {
        Intent intent = new Intent();
        // The action comes from lookupString and the data is the parsed action URI, so resolution
        // depends on which apps handle that pair.
        intent.setAction(StringLookup.lookupString(""));
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
