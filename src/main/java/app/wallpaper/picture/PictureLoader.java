/*
 * Declares the service an app registers for wallpaper loading, bitmap filtering and opening info
 * screens, and the Companion looks it up. getInstance takes ServiceRegistry's shared lock and
 * reads the entry keyed by the PictureLoader class. It releases the lock in finally, then either
 * returns the instance or throws ServiceNotRegisteredException naming the class. fetchWallpapers
 * follows the Kotlin suspend convention seen from Java: it takes a Continuation last and returns
 * either the result or a suspension marker.
 */
package app.wallpaper.picture;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.AnyThread;
import androidx.annotation.IntRange;

import java.util.List;
import java.util.concurrent.locks.Lock;

import app.registry.ServiceNotRegisteredException;
import app.registry.ServiceRegistry;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public interface PictureLoader {
    Companion COMPANION = Companion.INSTANCE;

    void openAbout(Context context);

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        /**
         * 获取 PictureLoader 实例
         * 在锁的保护下从服务注册表中取出已注册的 PictureLoader 实例，可在任意线程调用。如果未注册，抛出异常。
         *
         * @return PictureLoader 的实例
         * @throws ServiceNotRegisteredException 如果服务未注册
         */
        @AnyThread
    public static PictureLoader getInstance() {
            Lock lock = ServiceRegistry.INSTANCE.getLock();
            lock.lock();
            PictureLoader loader;
            try {
                Object obj = ServiceRegistry.INSTANCE.getServices().get(PictureLoader.class);
                // A value stored under this key but of another type is treated as absent, so it
                // ends in the same exception as a missing entry.
                if (!(obj instanceof PictureLoader)) {
                    obj = null;
                }
                loader = (PictureLoader) obj;
            } finally {
                // The lock is released before the null check, so the exception below is thrown
                // without holding it.
                lock.unlock();
            }
            if (loader != null) {
                return loader;
            } else {
                String name = PictureLoader.class.getName();
                // This throws if getName returned null; the second argument is only the expression
                // text used in that message.
                Intrinsics.checkNotNullExpressionValue(name, "T::class.java.name");
                throw new ServiceNotRegisteredException(name);
            }
        }
    }

    void openUserPrivacy(Context context);

    void openPersonalInfo(Context context);

    void prepare(Context context);


    /**
     * 挂起加载壁纸图片列表的一页。
     *
     * @param page     页码，必须大于等于 1。
     * @param pageSize 每页条数，必须大于等于 1。
     * @param callback 协程续体，用于接收加载结果。
     */
    Object fetchWallpapers(
            @IntRange(from = 1L) int page,
            @IntRange(from = 1L) int pageSize,
            Continuation<? super LoadResult<? extends List<PictureWallpaper>>> callback
    );

    /**
     * 返回与给定上下文相关的描述字符串。
     *
     * @param context 上下文对象。
     */
    String getVersion(Context context);

    /**
     * 处理 Bitmap。
     *
     * @param source   原Bitmap。
     * @param radius   处理参数。
     * @param callback 回调函数。
     */
    void filterBitmap(
            Bitmap source,
            int radius,
            Function0<Unit> callback
    );


    void openThirdParty(Context context);

}
