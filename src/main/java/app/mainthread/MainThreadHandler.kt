/*
 * Builds Handlers for a Looper whose messages are marked asynchronous where the platform allows
 * it, falling back to a plain Handler otherwise. The main-looper Handler is made once, when the
 * object is first initialized, and wrapped in a ComponentBase.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * 主线程 Handler 封装类
 */
object MainThreadHandler {
    
    /**
     * Any Throwable thrown while creating the handler, including reflection failures, leaves this
     * null rather than failing the object's initialization.
     */
    private val mainDispatcher: ComponentBase? = try {
        ComponentBase(createHandler(Looper.getMainLooper()))
    } catch (e: Throwable) {
        null
    }
    
    @Volatile
    private var choreographer: Choreographer? = null
    
    /**
     * 为指定 Looper 创建异步 Handler
     */
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        return when {
            // From API 28 createAsync exists and is static, so invoke gets a null receiver;
            // reflection exceptions in this branch are not caught here and reach the caller.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                // Android 9+ 使用 Handler.createAsync
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                method.invoke(null, looper) as Handler
            }
            else -> {
                // Android 9 以下使用反射创建异步 Handler
                try {
                    // Looks up the (Looper, Callback, boolean) constructor; passing true requests
                    // async messages. Only NoSuchMethodException falls back, so other reflective
                    // errors propagate.
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    constructor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // 降级方案：使用普通 Handler
                    Handler(looper)
                }
            }
        }
    }
    
}
