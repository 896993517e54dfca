/*
 * Lets only the first runOnce call in the process run its block, using a static flag that is
 * checked and set under a lock.
 */
package app.core.ui;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OnceGuard {
    
    public static final OnceGuard INSTANCE = new OnceGuard();

    public static final AtomicBoolean hasRun = new AtomicBoolean(false);

    public static final ReentrantLock guardLock = new ReentrantLock();

    // Runs the block only on the first call.
    public final void runOnce(AdRepository.AdData adData, Function1<? super AdRepository.AdData, Unit> block) {
        guardLock.lock();
        try {
            if (hasRun.get()) return;
            // The flag is set while the lock is still held, so any later caller sees true and
            // returns. The block runs after unlocking, and a block that throws still leaves the
            // flag set.
            hasRun.compareAndSet(false, true);
        } finally {
            guardLock.unlock();
        }
        block.invoke(adData);
    }
}
