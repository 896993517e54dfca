/*
 * Singleton that turns push broadcasts into channel deliveries. start registers a receiver for two
 * actions and creates a Handler on the main looper. For the first action, a pool thread reads
 * active entries from MessageStore and posts them as message 101; for the second, the entry
 * carried in the intent is posted as 102. On the main thread each entry is kept only if its
 * platform matches PushSdk's, is reported through the EventReporter, then goes to the channel
 * whose ids contain the message type, or to the fallback channel.
 */
package app.support.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;

import app.camera.home.StringLookup;
import app.push.dispatch.Channel;
import app.push.dispatch.MessageStore;
import app.cache.json.ResponseParser;
import app.cache.model2.CacheEntry;
import app.cache.model2.ParsedResponse;
import app.cache.model2.PushMessage;
import network.http.LazyValue;
import app.cache.page.AppContextHolder;

/**
 * 消息管理器，负责把从{@link MessageStore}中获取到的属于当前平台的消息分发到已注册的{@link Channel}中。
 * <p>使用单例模式，通过 {@link #getInstance()} 获取唯一实例。</p>
 *
 * @see #start()
 * @see #setFallbackChannel(Channel)
 *
 * @see MessageStore
 *
 */
public class PushManager {
    /**
     * 通用回调
     */
    private Channel fallbackChannel;
    /**
     * 单例实例
     */
    private static final LazyValue<PushManager> INSTANCE = new LazyValue<PushManager>() {
        @Override
        public PushManager create() {
            // Builds the instance returned by getInstance; the private constructor takes the
            // context from AppContextHolder.
            return new PushManager();
        }
    };
    /**
     * 当前应用使用的消息渠道
     */
    private HashSet<Channel> channels = new HashSet<Channel>();
    /**
     * Context from AppContextHolder, used to register the receiver and handed to channels.
     */
    private Context context;
    /**
     * Null until registerReceiver creates it on the main looper; the receiver's tasks post to it.
     */
    private Handler handler;

    /**
     * 广播接收器，在工作线程中读取消息后交给主线程的{@link #handler}转发
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context ctx, final Intent intent) {
            // A null intent carries no action, so it is ignored.
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();

            if (StringLookup.lookupString("").equals(action)) {
                // Querying MessageStore happens on the shared pool, not in onReceive, and only the
                // result is posted back to the main-thread handler.
                ActivityResultLoginHandler.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        final List<CacheEntry> entrys = MessageStore.queryActive(ctx);
                        // A null or empty query result posts nothing.
                        if (entrys == null || entrys.isEmpty()) {
                            return;
                        }
                        Message message = new Message();
                        // 101 marks a List of CacheEntry, which handleMessage passes to
                        // forwardEntries.
                        message.what = 101;
                        message.obj = entrys;
                        // The receiver is registered before the handler is created, so a broadcast
                        // arriving in between finds it null and the entries are dropped.
                        if (handler == null) {
                            return;
                        }
                        handler.sendMessage(message);
                    }
                });
            } 
            else if (StringLookup.lookupString("").equals(action)) {
                // Second action: a single entry travels as a Parcelable extra instead of being
                // queried from the store.
                ActivityResultLoginHandler.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        // Processes other than the main one drop the entry.
                        if(AppContextHolder.isMainProcess()) {
                            final CacheEntry entry = (CacheEntry) intent.getParcelableExtra(StringLookup.lookupString(""));
                            // 102 marks a single CacheEntry, which handleMessage passes to
                            // forwardEntry.
                            Message message = Message.obtain();
                            message.what = 102;
                            message.obj = entry;
                            handler.sendMessage(message);
                        }
                    }
                });
            }
        }
    };

    /**
     * Private so that instances come only from INSTANCE.
     */
    private PushManager() {
        this.context = AppContextHolder.getContext();
    }

    /**
     * 获取对象实例
     */
    public static PushManager getInstance() {
        return INSTANCE.get();
    }

    /**
     * 设置一个默认的{@link Channel}，当一个消息无法找到到对应的{@link Channel}时，将使用默认的{@link Channel}进行转发。
     *
     * @param channel 消息渠道
     */
    public void setFallbackChannel(Channel channel) {
        // A null or empty channel is ignored, and only the first accepted channel is kept; later
        // calls never replace it.
        if (channel != null && !channel.isEmpty()) {
            if (this.fallbackChannel == null) {
                this.fallbackChannel = channel;
            }
        }
    }

    /**
     * 启动消息分发
     */
    public void start() {
        // Registers the broadcast receiver and creates the main-thread handler.
        registerReceiver();
    }

    private void registerReceiver() {
        if(receiver == null){
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringLookup.lookupString(""));
        intentFilter.addAction(StringLookup.lookupString(""));
        // If registration throws, the receiver is unregistered and registered once more; a second
        // failure is only printed, and the handler is still created below.
        try {
            registerAppReceiver(intentFilter);
        } catch (Throwable e) {
            try {
                context.unregisterReceiver(receiver);
                registerAppReceiver(intentFilter);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // Created once and reused, so forwarding always runs on the main thread.
        if (handler == null) {
            handler = new Handler(context.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 101:
                            // The cast holds because only the 101 path posts a List of CacheEntry.
                            forwardEntries(context, (List<CacheEntry>) msg.obj);
                            break;
                        case 102:
                            forwardEntry(context, (CacheEntry) msg.obj);
                            break;
                    }
                }
            };
        }
    }

    private void registerAppReceiver(IntentFilter intentFilter) {
        // From API 33 the flag form is used; RECEIVER_NOT_EXPORTED stops other apps from sending
        // broadcasts to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Channel chosen for the most recent single entry in forwardEntry.
     */
    private Channel currentEntry;

    /**
     * Parses the JSON into a PushMessage and returns the first channel whose id list contains its
     * type, or null when parsing fails or the type is 0. For type 5, a channel with ids {3, 5}
     * matches. HashSet order is unspecified, so if two channels share an id, which one wins is not
     * defined.
     */
    private Channel findChannel(final String entryJson) {
        PushMessage pushMessage = PushMessage.fromJson(entryJson);
        if (pushMessage == null || pushMessage.getType() == 0) {
            return null;
        }
        for (final Channel channel : channels) {
            for (final int channelId : channel.getChannelIds()) {
                if (channelId == pushMessage.getType()) {
                    return channel;
                }
            }
        }
        return null;
    }

    /**
     * 当前应用的平台号
     */
    private int platform;

    /**
     * Rereads the platform from PushSdk on each call and also stores it in the platform field.
     * Before start, it is -1, so an entry with platform 2 fails the test and is skipped.
     */
    private boolean isForPlatform(final CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        platform = PushSdk.getAppInfo().getPlatform();
        return platform == entry.platform;
    }

    /**
     * 转发对应的消息到各注册了该消息渠道
     *
     * @param entrys 消息列表
     */
    private void forwardEntries(final Context context, final List<CacheEntry> entrys) {
        // Indexed loop over the posted list; null entries are skipped.
        for (int iIndex = 0, iLen = entrys.size(); iIndex < iLen; iIndex++) {
            CacheEntry entry = entrys.get(iIndex);
            if (entry == null) {
                continue;
            }
            // With no channels and no fallback, every entry is skipped without being reported.
            if (channels.size() > 0 || fallbackChannel != null) {
                if (isForPlatform(entry) == false) {
                    continue;
                }
                final Channel channel = findChannel(entry.json);
                final ParsedResponse response = ResponseParser.parse(entry.json);
                // The event is reported only when the entry has non-empty JSON; total and title
                // are added only if parsing succeeded, and String.valueOf turns null data into the
                // text null.
                if (entry != null && !TextUtils.isEmpty(entry.json)) {
                    final Bundle bundle = new Bundle();
                    bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                    bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                    bundle.putString(StringLookup.lookupString(""), entry.id);
                    if (response != null) {
                        bundle.putString(StringLookup.lookupString(""), "" + response.getTotal());
                        bundle.putString(StringLookup.lookupString(""), response.getTitle());
                    }
                    bundle.putString(StringLookup.lookupString(""), String.valueOf(entry.data));

                    // Reporting happens before dispatch, so an entry is reported even when no
                    // channel receives it.
                    PushSdk.getEventReporter().onEvent(67244405, bundle);
                }
                // When there is no matching channel and no fallback, the entry is dropped after
                // being reported.
                if (channel == null) {
                    if (fallbackChannel != null) {
                        // 使用默认消息渠道转发
                        fallbackChannel.dispatch(entry, response,context);
                    }
                } else {
                    // 使用指定消息渠道转发
                    channel.dispatch(entry, response,context);
                }
            }
        }
    }

    /**
     * 转发对应的消息到注册了该消息的渠道
     *
     * @param entry 消息实体
     */
    private void forwardEntry(final Context context, final CacheEntry entry) {
        // isForPlatform returns false for null, so entry is non-null below. Unlike forwardEntries,
        // this runs even when no channel or fallback is set, and it delivers through sendIntent,
        // not dispatch.
        if (isForPlatform(entry) == false) {
            return;
        }
        currentEntry = findChannel(entry.json);
        final ParsedResponse response = ResponseParser.parse(entry.json);
        if (entry != null && !TextUtils.isEmpty(entry.json)) {
            final Bundle bundle = new Bundle();
            bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
            bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
            bundle.putString(StringLookup.lookupString(""), entry.id);
            if (response != null) {
                bundle.putString(StringLookup.lookupString(""), "" + response.getTotal());
                bundle.putString(StringLookup.lookupString(""), response.getTitle());
            }
            bundle.putString(StringLookup.lookupString(""), String.valueOf(entry.data));

            PushSdk.getEventReporter().onEvent(67244405, bundle);
        }


        // Same choice as forwardEntries: the matched channel, else the fallback, else nothing.
        if (currentEntry == null) {
            if (fallbackChannel != null) {
                // 使用默认消息渠道转发
                fallbackChannel.sendIntent(entry, response,context);
            }
        } else {
            // 使用指定消息渠道转发
            currentEntry.sendIntent(entry, response,context);
        }
    }
}
