/*
 * Holds one shared, thread-safe map; `put` overwrites any earlier value for the key, and a null
 * key or value throws.
 */
package app.export

import java.util.concurrent.ConcurrentHashMap

object ValueStore {
    @JvmField
    val values = ConcurrentHashMap<String?, Any?>()

    fun put(value: Any, key: String?) {
        values.put(key, value)
    }
}
