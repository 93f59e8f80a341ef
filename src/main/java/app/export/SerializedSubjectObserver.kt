/*
 * Subscribers attach straight to the wrapped subject through `subscribeActual`. Incoming calls go
 * through this object's monitor, so calls from several threads reach it one at a time. The
 * volatile `done` flag gives a cheap check before locking and a second check inside the lock. Only
 * `onError` sets it; `onComplete` does not.
 */
package app.export

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.Subject

// Subject that forwards events to the wrapped subject under a lock and ignores events after an error
class SerializedSubjectObserver(val actual: Subject<Any>): Subject<Any>() {

    override fun onError(e: Throwable) {
        // A second error goes to the global RxJava error handler rather than to `actual`.
        if (done) {
            RxJavaPlugins.onError(e)
            return
        }

        synchronized(this) {
            if (done) {
                RxJavaPlugins.onError(e)
                return@synchronized
            }
            done = true
            actual.onError(e)
        }
    }

    override fun onNext(t: Any) {
        if (done) {
            return
        }

        synchronized(this) {
            if (done) {
                return@synchronized
            }
            actual.onNext(t)
        }
    }

    /**
     * Posts an event to every pipeline built on this subject, the same as onNext.
     */
    fun emit(event: Any) = onNext(event)

    override fun onComplete() {
        // `done` is not set here, so later `onNext` calls are still forwarded to `actual`.
        if (done) return

        synchronized(this) {
            actual.onComplete()
        }
    }

    /**
     * Subscribing goes straight to `actual` without taking this object's lock.
     */
    override fun subscribeActual(downstream: Observer<in Any>) {
        actual.subscribe(downstream)
    }

    @Volatile
    var done = false

    override fun onSubscribe(d: Disposable) {
        if (done) {
            // Once an error has been sent, a new upstream is disposed at once.
            d.dispose()
        } else {
            synchronized(this) {
                actual.onSubscribe(d)
            }
        }
    }

    override fun hasObservers(): Boolean = actual.hasObservers()

    override fun hasThrowable(): Boolean = actual.hasThrowable()

    override fun hasComplete(): Boolean = actual.hasComplete()

    override fun getThrowable(): Throwable? = actual.throwable
}
