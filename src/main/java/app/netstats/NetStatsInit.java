/*
 * Starts the network statistics setup once per process. It routes config events to event loggers,
 * builds the given class by reflection, and then attempts to start the stats manager. A failed
 * attempt is retried one time after 2000 ms on a pool thread. Each attempt installs a callback
 * that sums per-call timing data and passes it to Analytics, hands queued connection-error
 * listeners to StatsManager and, on success, registers SessionTracker.
 */
package app.netstats;

import android.app.Application;
import android.os.Bundle;

import app.config.events.ConfigRegistry;
import app.net.CallMetrics;
import app.net.DnsConfigurer;
import app.net.HttpTask;
import app.version.BaseVersionInfo;
import app.version.EventTrackerProvider;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

import app.camera.home.StringLookup;

import org.json.JSONArray;

import app.analytics.StatsManager;
import app.analytics.ThreadPools;
import bolts.Continuation;

public class NetStatsInit {
    public static boolean initialized;
    /**
     * Assigned after the guarded block, so isNotInitialized reports true until then and again
     * whenever initialize was given null.
     */
    public static Class<? extends BaseVersionInfo> initClass;
    /**
     * Listeners queued here are handed to StatsManager by the first attempt, which then empties
     * the list, so a retry adds none again.
     */
    public static List<EventTrackerProvider.ConnectionErrorListener> pendingListeners = new ArrayList<>();

    public static void initialize(final Application application, final Class<? extends BaseVersionInfo> listenerClass) {
        // The class lock makes the guard and flag update atomic, so concurrent callers cannot both
        // pass the initialized check.
        synchronized (NetStatsInit.class) {
            if (initialized) {
                return;
            }
            ConfigRegistry.setEventCallback(new ConfigRegistry.EventCallback() {
                @Override
                public void onEvent(String event, int eventId, Bundle bundle) {
                    EventTrackerProvider.getEventLogger(event).logEvent(eventId, bundle);
                }
            });
            if (listenerClass != null) {
                try {
                    // Any failure to build the class becomes a RuntimeException before initialized
                    // is set, so a later call runs the whole setup again.
                    Class.forName(listenerClass.getName()).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(StringLookup.lookupString(""));
                }
            }
            initialized = true;
        }
        initClass = listenerClass;
        // First attempt failed: try once more after a short delay
        if (!attemptInit(application, listenerClass)) {
            // Only one retry is scheduled; its result is ignored, so a second failure leaves stats
            // unstarted.
            Task.delay(2000).continueWith(new Continuation() {
                @Override
                public Object then(Task task) throws Exception {
                    return initAfterDelay(task);
                }

                public Void initAfterDelay(Task<Void> task) throws Exception {
                    NetStatsInit.retryInit(application, listenerClass);
                    return null;
                }
            }, ThreadPools.EXECUTOR);
        }
    }

    public static boolean isNotInitialized(String event) {
        // The event argument does not affect the result; it depends only on initClass.
        return initClass == null;
    }

    public static boolean retryInit(Application application, Class listenerClass) {
        return attemptInit(application, listenerClass);
    }

    public static boolean attemptInit(final Application application, final Class<? extends BaseVersionInfo> listenerClass) {
        // Registered on every attempt, so the retry registers it again.
        HttpTask.registerDnsConfigurer(new DnsConfigurer() {
            @Override
            public void configureDns(CallMetrics metrics) {
                String callId = String.valueOf(metrics.callId);
                String url = metrics.url == null ? StringLookup.lookupString("") : metrics.url.toString();
                String proxyUrl = metrics.proxyUrl == null ? StringLookup.lookupString("") : metrics.proxyUrl.toString();
                if (url.contains(StringLookup.lookupString(""))) {
                    // The URL is cut at the first character with code 63, so everything from that
                    // character on is dropped.
                    url = url.substring(0, url.indexOf(63));
                }
                String queryParam = "";
                String hostName = proxyUrl;
                if (proxyUrl.contains(StringLookup.lookupString(""))) {
                    // Splits the proxy URL at the same character: for length 20 with it at index
                    // 12, hostName is 12 characters and queryParam is the 7 after it; if it is the
                    // last character, the difference is 1 and the looked-up default is used.
                    hostName = proxyUrl.substring(0, proxyUrl.indexOf(63));
                    if (proxyUrl.length() - hostName.length() > 1) {
                        queryParam = proxyUrl.substring(proxyUrl.indexOf(63) + 1, proxyUrl.length());
                    } else {
                        queryParam = StringLookup.lookupString("");
                    }
                }
                String connectionPooled = StringLookup.lookupString(metrics.cached ? "" : "");
                String exception = metrics.exception == null ? StringLookup.lookupString("") : metrics.exception.getMessage();
                int attempts = metrics.attempts.size();
                long totalTime = metrics.duration;
                JSONArray hostAddresses = new JSONArray();
                String httpCode = String.valueOf(metrics.responseCode);
                long totalSecure = 0;
                long totalConnect = 0;
                long requestTime = 0;
                long responseTimeAllConnects = 0;
                long totalLatency = 0;
                long requestTimeAllConnects = 0;
                long responseEndTime = 0;
                long totalSendTime = 0;
                long requestTime2AllConnects = 0;
                // Ends as the status of the last attempt, and stays -100 when there were no
                // attempts.
                byte response = -100;
                // All durations are summed over every attempt and its connections and timings, so
                // the values sent are totals, not averages.
                for (CallMetrics.Attempt attempt : metrics.attempts) {
                    response = attempt.status;
                    requestTime += attempt.elapsed;
                    for (CallMetrics.ConnectionTimings connectionTiming : attempt.connections) {
                        totalSecure += connectionTiming.secureDuration;
                        totalConnect += connectionTiming.connectDuration;
                        if (!(connectionTiming.address == null || connectionTiming.address.getAddress() == null)) {
                            hostAddresses.put(connectionTiming.address.getAddress().getHostAddress());
                        }
                    }
                    for (CallMetrics.Timings timings : attempt.timings) {
                        requestTimeAllConnects += timings.requestStart;
                        responseTimeAllConnects += timings.responseStart;
                        totalLatency += timings.totalDuration;
                        requestTime2AllConnects += timings.waitDuration;
                        responseEndTime += timings.responseEnd;
                        totalSendTime += timings.sendDuration;
                    }
                }
                Analytics.reportDetails(callId, url, response, attempts, totalSecure, totalConnect, requestTime, totalTime, connectionPooled, exception, responseTimeAllConnects, totalLatency, requestTimeAllConnects, responseEndTime, totalSendTime, requestTime2AllConnects, httpCode, queryParam, hostName);
            }
        });
        for (EventTrackerProvider.ConnectionErrorListener connectionErrorListener : pendingListeners) {
            StatsManager.getInstance().addTracker(connectionErrorListener);
        }
        pendingListeners.clear();
        boolean initialized = false;
        try {
            // A null listenerClass throws NullPointerException here, which the catch turns into a
            // false result, so both attempts fail.
            StatsManager.getInstance().start(listenerClass.getName());
            Bundle bundle = new Bundle();
            bundle.putInt(StringLookup.lookupString(""), 4);
            StatsManager.getInstance().collect(bundle);
            initialized = true;
        } catch (Exception e) {
        }
        if (initialized) {
            // SessionTracker is registered only after start and collect both finish without an
            // exception.
            SessionTracker.register(application);
        }
        return initialized;
    }
}
