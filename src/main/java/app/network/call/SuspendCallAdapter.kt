/*
 * Service method that adapts the proxy call through callProvider and passes it, with the coroutine
 * continuation, to b_2 helpers. It returns whatever those helpers return. Non-fatal throwables are
 * handed back through the continuation instead of being thrown.
 */
package app.network.call

import coroutine.SuspendContinuation
import http.CallFactory
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import retrofit2.b_2

/**
 * Suspend 函数的服务方法实现
 */
class SuspendCallAdapter(
    retrofit: RequestFactory,
    requestFactory: CallFactory,
    callFactory: CheckInRecordDao,
    val callProvider: CallProvider,
    val isSuspend: Boolean
) : ServiceMethodBase(retrofit, requestFactory, callFactory) {
    
    override fun invoke(proxy: HttpCall, args: Array<Any?>): Any? {
        val call = callProvider.adapt(proxy) as Call<Any?>
        // The continuation is expected as the last argument; with an empty args array this line
        // throws before the try block.
        val continuation = args[args.size - 1] as SuspendContinuation<Any?>
        
        // VirtualMachineError, ThreadDeath and LinkageError are rethrown; only other throwables
        // reach the continuation.
        return try {
            if (isSuspend) {
                b_2.b(call, continuation)
            } else {
                b_2.a(call, continuation)
            }
        } catch (throwable: Throwable) {
            // 虚拟机级错误直接抛出，其他异常转交给 continuation
            when (throwable) {
                is VirtualMachineError, is ThreadDeath, is LinkageError -> throw throwable
                else -> {
                    b_2.c(throwable, continuation)
                    // Returning COROUTINE_SUSPENDED tells the suspend caller that its result
                    // arrives through the continuation, not as a return value.
                    COROUTINE_SUSPENDED
                }
            }
        }
    }
}
