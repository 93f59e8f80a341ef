/*
 * Bridges a Retrofit Callback to a suspended coroutine, resuming the continuation once per
 * callback. The kind field decides what the result looks like: a body that must be present, a body
 * that may be null, or the whole Response. Transport failures from onFailure resume with the
 * thrown error unchanged.
 */
package app.network.call

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Invocation
import retrofit2.Response
import kotlin.KotlinNullPointerException
import retrofit2.HttpException

/**
 * 简单的 Callback 实现，用于 suspend 函数
 */
class CallbackAdapter(
    val continuation: CancellableContinuation<Any?>,
    val kind: Int  // 0=非空响应体, 1=可空响应体, 2=Response
) : retrofit2.Callback<Any?> {
    
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // Any kind other than 0 or 1 takes the Response branch.
        when (kind) {
            0 -> {
                // 非空响应体：返回响应体，响应体为空时报错
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null) {
                        // The Invocation tag supplies the service and method names for the
                        // message; the !! throws if the request carries no such tag. For example,
                        // a 204 reply to a method declared with a non-null body resumes with
                        // KotlinNullPointerException.
                        val invocation = call.request().tag(Invocation::class.java)!!
                        continuation.resumeWith(
                            Result.failure(
                                KotlinNullPointerException(
                                    "Response from ${invocation.service().name}.${invocation.method().name}" +
                                            " was null but response body type was declared as non-null"
                                )
                            )
                        )
                    } else {
                        continuation.resumeWith(Result.success(body))
                    }
                } else {
                    // isSuccessful covers codes 200 to 299, so a 404 or 500 resumes with an
                    // HttpException that carries the response.
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }
            1 -> {
                // 可空响应体：直接返回响应体
                if (response.isSuccessful) {
                    // A null body counts as success here and is passed through as null.
                    continuation.resumeWith(Result.success(response.body()))
                } else {
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }
            else -> {
                // Response: 直接返回 Response
                continuation.resumeWith(Result.success(response))
            }
        }
    }
    
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWith(Result.failure(throwable))
    }
}
