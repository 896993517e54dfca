/*
 * Interface for lazy-loading participants, whose nested LazyHooks holds the default callback
 * bodies that LazyFragment delegates to. Each hook only checks that its argument is not null, so a
 * subclass that does not override a callback gets a no-op.
 */
package ui.base;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.Intrinsics;

/**
 * 懒加载生命周期接口，LazyHooks 提供默认回调的静态实现。
 */
public interface LazyLifecycle {

    /** 默认回调的静态实现，供 LazyFragment 委托调用 */
    final class LazyHooks {

        /**
         * Throws if obj is null, and otherwise returns without doing anything, as the other three
         * hooks do.
         */
        public static void onFirstLoad(LazyLifecycle obj) {
            Intrinsics.checkNotNullParameter(obj, StringLookup.lookupString(""));
        }

        public static void onReload(LazyLifecycle obj) {
            Intrinsics.checkNotNullParameter(obj, StringLookup.lookupString(""));
        }

        public static void onBeforeLoad(LazyLifecycle obj) {
            Intrinsics.checkNotNullParameter(obj, StringLookup.lookupString(""));
        }

        public static void onHidden(LazyLifecycle obj) {
            Intrinsics.checkNotNullParameter(obj, StringLookup.lookupString(""));
        }
    }
}
