package app.reflect

import java.lang.reflect.Method

/**
 * Looks up Throwable methods by reflection, so callers can use suppressed exceptions only where
 * the runtime provides them.
 */
object ThrowableSuppression {

    /**
     * The method `Throwable.addSuppressed`, or `null` if this platform does not
     * support suppressed exceptions.
     */
    @JvmField
    val addSuppressedMethod: Method? = getAddSuppressedMethod(Throwable::class.java)

    /**
     * Runs after addSuppressedMethod is set, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    init {
        // The result of this lookup is not kept
        getSuppressedMethod(Throwable::class.java)
    }

    /**
     * Requires exactly one Throwable parameter and returns null when no public method matches.
     */
    private fun getAddSuppressedMethod(throwableClass: Class<*>): Method? {
        var defaultValue: Method? = null
        for (method in throwableClass.methods) {
            if (method.name == "addSuppressed" && method.parameterTypes.size == 1 && method.parameterTypes[0] == Throwable::class.java) {
                defaultValue = method
                break
            }
        }
        return defaultValue
    }

    private fun getSuppressedMethod(throwableClass: Class<*>): Method? {
        for (method in throwableClass.methods) {
            if (method.name == "getSuppressed") {
                return method
            }
        }
        return null
    }
}
