package app.registry

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Services the start-up delegates register, by their class; read and written under [lock].
 */
object ServiceRegistry {
    val lock: Lock = ReentrantLock()
    val services: MutableMap<Class<*>, Any> = HashMap()
}
