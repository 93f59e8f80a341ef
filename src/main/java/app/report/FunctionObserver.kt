/*
 * Equality and the hash follow the wrapped function, so two wrappers around the same lambda count
 * as one observer when LiveData compares observers.
 */
package app.report

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData Observer.
class FunctionObserver<T>(val callback: (t: T) -> Unit) : Observer<T>, FunctionAdapter
{
    override fun equals(other: Any?): Boolean
    {
        // Matches any observer that exposes the same function delegate, not only this class.
        if (other is Observer<*> && other is FunctionAdapter) return callback == other.functionDelegate
        return false
    }

    override fun getFunctionDelegate(): Function<*>
    {
        return callback
    }

    override fun hashCode(): Int
    {
        return callback.hashCode()
    }

    override fun onChanged(t: T)
    {
        callback.invoke(t)
    }
}
