/*
 * Bundles three argument objects and an integer tag into one Runnable, so varied deferred work can
 * be posted through a single class. run() switches on the tag and casts first, second and third to
 * that branch's types. It either forwards them to one helper or does the work inline: sizing a
 * dialog window, binding and then cleaning up a resource, or handing a network response or error
 * to a callback. A tag paired with arguments of other types fails with ClassCastException at run
 * time.
 */
package androidx.camera.core.processing

import android.app.AlertDialog
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.camera.core.ImageProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.room.QueryInterceptorDatabase
import callbacks.UndoClickListener
import convert.ComponentBase
import network.Call
import app.network.call.CallCallback
import network.Response
import com.valreno.workwell.MainActivity
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.ui.widget.WateringAnimationView
import kotlin.collections.builders.ListBuilder
import uris.UriWrapper
import resources.Resource
import java.io.IOException
import java.util.concurrent.Executor

/**
 * The tag is the last constructor parameter. Ids outside 0 to 11 run the else branch, which
 * expects a listener, a callback and a Throwable.
 */
class BoundTaskRunnable(
    val first: Any,
    val second: Any,
    val third: Any,
    val id: Int
) : Runnable {

    override fun run() {
        when (id) {
            0 -> DefaultSurfaceProcessor.m(
                first as DefaultSurfaceProcessor, 
                second as Runnable, 
                third as Runnable
            )
            1 -> InternalImageProcessor.b(
                first as InternalImageProcessor, 
                second as ImageProcessor.Request, 
                third as CallbackToFutureAdapter.Completer<ImageProcessor.Response>
            )
            2 -> SurfaceProcessorNode.a(
                first as SurfaceProcessorNode, 
                second as SurfaceEdge, 
                third as Map.Entry<SurfaceProcessorNode.OutConfig, SurfaceEdge>
            )
            3 -> DualSurfaceProcessor.a(
                first as DualSurfaceProcessor, 
                second as Runnable, 
                third as Runnable
            )
            4 -> AudioSource.b(
                first as AudioSource, 
                second as Executor, 
                third as AudioSource.AudioSourceCallback
            )
            5 -> BufferedAudioStream.e(
                first as BufferedAudioStream, 
                second as AudioStream.AudioStreamCallback, 
                third as Executor
            )
            6 -> QueryInterceptorDatabase.v(
                first as QueryInterceptorDatabase, 
                second as String, 
                third as Array<Any>
            )
            7 -> QueryInterceptorDatabase.d(
                first as QueryInterceptorDatabase, 
                second as String, 
                third as ListBuilder<Any>
            )
            8 -> WateringAnimationView.startAnimationDeferred(
                first as WateringAnimationView, 
                second as ResourceType, 
                third as () -> Unit
            )
            9 -> {
                val activity = second as MainActivity
                val view = third as View
                (first as AlertDialog).window?.apply {
                    val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    // API 30 and newer read the current window bounds, while older versions fall
                    // back to the deprecated display size. Example: a width of 1000 pixels gives
                    // (1000 * 0.7).toInt() = 700.
                    val screenWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        windowManager.currentWindowMetrics.bounds.width()
                    } else {
                        @Suppress("DEPRECATION")
                        val defaultDisplay = windowManager.defaultDisplay
                        val size = Point()
                        defaultDisplay.getSize(size)
                        size.x
                    }
                    // view.height is read when this task runs, so it reflects the view's size at
                    // that moment rather than when the task was posted.
                    setLayout((screenWidth * 0.7).toInt(), view.height)
                }
            }
            10 -> {
                val uri = second as UriWrapper
                val resource = third as Resource
                val valueHolder = (first as ComponentBase).holder

                // The finally block clears the holder entry and releases the resource whether bind
                // returns or throws. Any exception from bind still propagates after that cleanup.
                try {
                    (first as ComponentBase).bind(uri, resource)
                } finally {
                    valueHolder.removeIfIdentical(uri, resource)
                    Resource.release(resource)
                }
            }
            11 -> {
                val undoClickListener = first as UndoClickListener
                val call = undoClickListener.call as Call
                // Cancellation is checked when this task runs, not when the response arrived, so a
                // call canceled in between reports failure instead.
                val canceled = call.delegate.isCanceled()
                val item = second as CallCallback
                val response = third as Response
                if (canceled) {
                    // A canceled call never delivers its response; the callback gets an
                    // IOException with the message Canceled.
                    item.onFailure(call, IOException("Canceled"))
                } else {
                    item.onResponse(call, response)
                }
            }
            else -> {
                val undoClickListener = first as UndoClickListener
                val call = undoClickListener.call as Call
                val item = second as CallCallback
                val th = third as Throwable
                // Reports the stored Throwable unchanged as the failure for the listener's call.
                item.onFailure(call, th)
            }
        }
    }
}
