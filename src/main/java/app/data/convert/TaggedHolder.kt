/*
 * A single class whose integer kind chooses what the untyped value field holds, and so which
 * methods can be used: a header list, a listener set, an identity set of bitmaps, a task result, a
 * Gson instance, an image cache map, a serializer module, a flow, a LiveData or an audio service.
 * Each method casts value to the type it expects, so calling a method that does not match the
 * instance's kind throws ClassCastException. The companion object adds enum parsing helpers and a
 * factory for key bytes. Synchronized methods lock on the holder itself.
 */
package app.data.convert

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.valreno.workwell.data.model.InspirationMemoryNoteType
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.data.model.NoteContext
import com.valreno.workwell.data.model.SmallDecisionStyle
import com.valreno.workwell.data.model.SyncStatus
import com.valreno.workwell.data.model.TaskType
import com.valreno.workwell.model.ReportBean
import com.valreno.workwell.service.MeditationAudioService

import app.http.HeaderChecks
import app.http.HttpBody
import app.http.HttpRoute

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.LinkedHashSet
import java.util.Optional
import java.util.concurrent.TimeUnit

import app.data.dao.IntegerListTypeToken
import app.data.dao.LongListTypeToken
import app.data.dao.NoteContextTypeToken
import app.data.dao.TypeListTypeToken
import app.data.dao.TagListTypeToken
import app.data.dao.ItemListTypeToken

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlinx.coroutines.channels.BufferOverflow

import app.network.call.CallCallback
import app.network.call.CallResponse
import app.network.call.NetworkCall
import app.network.call.ResponseConverter

import app.serializer.FixedSerializerProvider
import app.serializer.LambdaSerializerProvider
import app.serializer.SerializerCollector

import app.drawable.OrientedDrawable

import app.export.PlaybackListener

import app.bitmap.BitmapReleaser
import app.bitmap.BitmapTracker
import app.bytes.ByteSequence
import app.cache.EntryKey
import app.coroutine.ExecutionContext
import app.coroutine.Resumable
import app.crypto.KeyAccess
import app.flow.FlowFusion
import app.flow.MergeableFlow
import app.flow.ValueCollector
import app.flow.ValueFlow
import app.function.Mapper
import app.image.BaseBitmapImage
import app.image.DecodedImage
import app.image.ImageHandle
import app.image.StaticBitmapImage
import app.log.DebugLog
import app.pool.SizedPool
import app.reference.LeakHandler
import app.reference.ManagedReference
import app.reference.SharedValue
import app.reference.ValueReleaser
import app.reflect.TypeRef
import app.serial.ValueSerializer
import app.support.SimpleStore
import app.task.TaskResult
import app.time.TimedStore

// kind selects the role this instance plays; value holds the state for that role.
class TaggedHolder(@JvmField val kind: Int, @JvmField var value: Any?) : SerializerCollector, ResponseConverter, LeakHandler, MergeableFlow, ValueFlow, SizedPool, PlaybackListener, ValueReleaser, BitmapReleaser, CallCallback {
    /**
     * The flag argument is not used and value starts as null, so methods that cast value to a
     * non-null type fail until value is assigned.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)
    /**
     * Builds two layers: an inner holder of kind 11 around the tracker, held as the value of an
     * outer holder of kind 12.
     */
    constructor(tracker: ReferenceTracker) : this(12, TaggedHolder(11, tracker))
    constructor(kind: Int) : this(kind, createDefault(kind))

    companion object {
        // Gives each kind its starting value, for example 4 gets a list with capacity 20 for
        // header pairs, 5 gets an insertion-ordered set for removeListener, 7 a TaskResult for
        // setException and 8 a Gson for the JSON methods; every kind not listed, such as 0, gets a
        // TimedStore in minutes.
        private fun createDefault(kind: Int): Any? = when (kind) {
            17 -> SimpleStore()
            4 -> ArrayList<Any?>(20)
            5 -> LinkedHashSet<Any?>()
            // The set compares elements by reference, so two bitmaps that are equal but distinct
            // stay as separate entries for get and release.
            0x13 -> Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
            7 -> TaskResult()
            8 -> Gson()
            else -> TimedStore(TimeUnit.MINUTES)
        }

        // valueOf matches the exact constant name and throws IllegalArgumentException for any
        // other string.
        @JvmStatic
        fun parseTaskType(value: String): TaskType =
            TaskType.valueOf(value)

        @JvmStatic
        fun syncStatusName(status: SyncStatus): String =
            status.name

        @JvmStatic
        fun taskTypeName(type: TaskType): String =
            type.name

        // Only checks that access is non-null; the key bytes end up in a kind 6 holder.
        @JvmStatic
        fun fromKeyBytes(keyBytes: ByteArray, access: KeyAccess?): TaggedHolder {
            return if (access != null) {
                TaggedHolder(6, ByteSequence.copyFrom(keyBytes))
            } else {
                throw NullPointerException("SecretKeyAccess required")
            }
        }

        // A null name gives null, but a non-null unknown name still throws from valueOf.
        @JvmStatic
        fun parseMoodType(name: String?): MoodType? =
            if (name != null)
                MoodType.valueOf(name)
            else {
                null
            }

        @JvmStatic
        fun parseInspirationType(value: String): InspirationMemoryNoteType =
            InspirationMemoryNoteType.valueOf(value)

        // Unknown names fall back to WHEEL instead of throwing.
        @JvmStatic
        fun parseSmallDecisionStyle(value: String): SmallDecisionStyle = try {
            SmallDecisionStyle.valueOf(value)
        } catch (e: IllegalArgumentException) {
            if (value == "DICE") SmallDecisionStyle.WHEEL else SmallDecisionStyle.WHEEL
        }

        @JvmStatic
        fun parseSyncStatus(value: String): SyncStatus =
            SyncStatus.valueOf(value)
    }

    /**
     * Locks the holder, then the cached handle, so validity is checked and the copy made without
     * the handle closing in between. The caller gets its own copy and must close it; closed
     * entries are evicted and logged.
     */
    @Synchronized
    fun getCachedReference(key: EntryKey): ImageHandle? {
        val cached = (value as HashMap<Any?, Any?>)[key] as ImageHandle? ?: return null
        synchronized(cached) {
            if (ImageHandle.isValid(cached)) {
                return ImageHandle.copyOf(cached)
            } else {
                (value as HashMap<Any?, Any?>).remove(key)
                // Arguments are the handle's identity hash, the key's name and the key's identity
                // hash.
                val args = arrayOf<Any?>(System.identityHashCode(cached), key.name, System.identityHashCode(key))
                DebugLog.logClass(TaggedHolder::class.java, "Found closed reference %d for key %s (%d)", *args)
            }
            return null
        }
    }

    @Synchronized
    fun logCount() {
        DebugLog.logFormat("Count = %d", TaggedHolder::class.java, (value as HashMap<Any?, Any?>).size)
    }

    // Drops the entry only while it still refers to the same underlying value as the given handle.
    @Synchronized
    fun removeIfIdentical(key: EntryKey, handle: ImageHandle) {
        // A handle that is not valid is rejected with IllegalArgumentException before the map is
        // read.
        if (ImageHandle.isValid(handle)) {
            val stored = (value as HashMap<Any?, Any?>)[key] as ImageHandle? ?: return
            // Takes temporary references to both buffers so their targets can be compared while
            // they are held open; the finally block closes them on every path.
            val storedRef = ManagedReference.copyOrNull(stored.bufferRef)
            val givenRef = ManagedReference.copyOrNull(handle.bufferRef)
            try {
                // Compares targets by reference, so two distinct buffers with the same content do
                // not count as a match.
                if (storedRef == null || givenRef == null || storedRef.target() !== givenRef.target()) {
                    return
                }
                (value as HashMap<Any?, Any?>).remove(key)
            } finally {
                ManagedReference.closeQuietly(givenRef)
                ManagedReference.closeQuietly(storedRef)
                ImageHandle.closeQuietly(stored)
            }
            // Reached only when the entry was removed, since the earlier returns skip it.
            logCount()
        } else {
            throw IllegalArgumentException()
        }
    }

    /**
     * The list is flat: names sit at even indexes and values at the following odd index. On a
     * match both are removed and i steps back 2, so the pair that moved into place is checked
     * next. Example for "a" with [A,1,a,2,B,3]: i=0 removes A,1; i stays 0 and removes a,2; then B
     * is checked and the loop ends at [B,3].
     */
    fun removeHeaderIgnoreCase(name: String) {
        var i = 0
        while (true) {
            val headers = value as ArrayList<Any?>
            if (i >= headers.size) {
                return
            }
            if (name.equals(headers[i] as String, true)) {
                headers.removeAt(i)
                headers.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    /**
     * Validation runs first, so bad input leaves the list untouched; afterwards exactly one pair
     * for the name remains, at the end of the list.
     */
    fun replaceHeader(name: String, headerValue: String) {
        HeaderChecks.checkName(name)
        HeaderChecks.checkValue(headerValue, name)
        removeHeaderIgnoreCase(name)
        appendPair(name, headerValue)
    }

    /**
     * Completes the task at most once under its lock, wakes threads waiting on the lock and runs
     * callbacks while still holding it. A second call leaves the lock and then throws.
     */
    fun setException(e: Exception) {
        val task = value as TaskResult
        synchronized(task.lock) {
            if (!task.completed) {
                task.completed = true
                task.error = e
                (task.lock as java.lang.Object).notifyAll()
                task.dispatchCallbacks()
                return
            }
        }
        throw IllegalStateException("Cannot set the error on a completed task.")
    }

    /**
     * All three encode methods serialize the list the same way with the held Gson.
     */
    fun encodeList(list: List<*>): String {
        val json = (value as Gson).toJson(list)
        return json
    }

    fun encodeItems(list: List<*>): String {
        val json = (value as Gson).toJson(list)
        return json
    }

    fun encodeEntries(list: List<*>): String {
        val json = (value as Gson).toJson(list)
        return json
    }

    override fun registerPolymorphic(baseClass: TypeRef, actualClass: TypeRef, serializer: ValueSerializer) {
        (value as kotlinx.serialization.modules.a_2).g(baseClass, actualClass, serializer, true)
    }

    override fun registerPolymorphicDefault(baseClass: TypeRef, provider: Mapper) {
        (value as kotlinx.serialization.modules.a_2).d(baseClass, provider, true)
    }

    /**
     * Passes this holder as the upstream flow to be fused with the given context, capacity and
     * overflow policy.
     */
    override fun fuse(context: ExecutionContext, capacity: Int, overflow: BufferOverflow): ValueFlow =
        FlowFusion.fuseFlow(this, context, capacity, overflow)

    override fun collect(collector: ValueCollector, continuation: Resumable): Any? {
        (value as kotlinx.coroutines.flow.d_2).collect(collector, continuation)
        return COROUTINE_SUSPENDED
    }

    /**
     * A null result from the inner converter becomes an empty Optional.
     */
    override fun convert(input: Any?): Optional<*>? {
        val body = input as HttpBody
        return Optional.ofNullable((value as ResponseConverter).convert(body))
    }

    /**
     * postValue delivers false asynchronously on the main thread, so observers do not see it in
     * the same call.
     */
    override fun onFailure(call: NetworkCall, e: Throwable) {
        val result = false
        (value as MutableLiveData<Boolean?>).postValue(result)
    }

    /**
     * Wraps the fixed serializer in a provider so it can go through the same registration call as
     * registerContextualProvider.
     */
    override fun registerContextual(kClass: TypeRef, serializer: ValueSerializer) {
        val provider = FixedSerializerProvider(serializer)

        (value as kotlinx.serialization.modules.a_2).h(kClass, provider, true)
    }

    /**
     * A null body posts nothing, so observers keep their previous value; otherwise 200 posts true
     * and any other code posts false.
     */
    override fun onResponse(call: NetworkCall, response: CallResponse) {
        val report = response.body as ReportBean?
        if (report != null) {
            val code = report.getCode()
            val liveData = value as MutableLiveData<Boolean?>
            if (code == 200) {
                liveData.postValue(true)
            } else {
                liveData.postValue(false)
            }
        }
    }

    /**
     * Makes a bitmap one pixel wide and ceil(size/2) high; RGB_565 uses 2 bytes per pixel, so it
     * holds at least size bytes. For example, size 5 gives height 3 and 6 bytes. The bitmap is
     * recorded so release can drop it.
     */
    override fun get(size: Int): Any? {
        val bitmap = Bitmap.createBitmap(1, Math.ceil(size / 2.0).toInt(), Bitmap.Config.RGB_565)
        (value as MutableSet<Any?>).add(bitmap)
        return bitmap
    }

    /**
     * Logs the identity hashes of this handler and the reference, the held value's class name or a
     * placeholder, and the stack trace if one was given.
     */
    override fun reportLeak(reference: SharedValue, e: Throwable?) {
        val referenced = reference.peek()
        val typeName = referenced?.javaClass?.getName() ?: "<value is null>"
        DebugLog.logTagged(
            "Fresco",
            "Finalized without closing: %x %x (type = %s).\nStack:\n%s",
            System.identityHashCode(this),
            System.identityHashCode(reference),
            typeName,
            if (e == null) "" else Log.getStackTraceString(e)
        )
    }

    /**
     * Wraps the mapper so a serializer is produced lazily, then registers it like
     * registerContextual.
     */
    override fun registerContextualProvider(kClass: TypeRef, provider: Mapper) {
        val serializerProvider = LambdaSerializerProvider(provider)
        (value as kotlinx.serialization.modules.a_2).h(kClass, serializerProvider, true)
    }

    override fun registerPolymorphicFallback(baseClass: TypeRef, provider: Mapper) {
        (value as kotlinx.serialization.modules.a_2).e(baseClass, provider, true)
    }

    /**
     * Unlike replaceHeader, this keeps existing pairs with the same name, so names can repeat.
     */
    fun addHeader(name: String, headerValue: String) {
        HeaderChecks.checkName(name)
        HeaderChecks.checkValue(headerValue, name)
        appendPair(name, headerValue)
    }
    /**
     * Does no validation and trims only the value, not the name; both addHeader and replaceHeader
     * check their input before calling it.
     */
    fun appendPair(name: String, headerValue: String) {
        val headers = value as ArrayList<Any?>
        headers.add(name)
        headers.add(headerValue.trim())
    }

    @Synchronized
    fun removeListener(route: HttpRoute) {
        (value as LinkedHashSet<Any?>).remove(route)
    }

    /**
     * Logs each playback event, then forwards it to the service's listener; when no listener is
     * set the event is only logged.
     */
    override fun onCompletion() {
        Log.d("MeditationAudioService", "Audio completed")
        val listener = (value as MeditationAudioService).playbackListener
        if (listener != null) {
            listener.onCompletion()
        }
    }

    override fun onError(what: Int, extra: Int) {
        Log.e("MeditationAudioService", "Audio error: what=$what, extra=$extra")
        val listener = (value as MeditationAudioService).playbackListener
        if (listener != null) {
            listener.onError(what, extra)
        }
    }

    override fun onPrepared() {
        Log.d("MeditationAudioService", "Audio prepared")
        val listener = (value as MeditationAudioService).playbackListener
        if (listener != null) {
            listener.onPrepared()
        }
    }

    /**
     * Only static bitmap images are converted; anything else gives null. The bitmap is used as is
     * when rotation is 0 or -1 and EXIF orientation is 0 or 1; otherwise, such as for a rotation
     * of 90, it is wrapped in OrientedDrawable.
     */
    fun toDrawable(image: DecodedImage): Drawable? {
        try {
            Tracing.isTracing()
            if (image !is StaticBitmapImage) {
                return null
            }
            val bitmapImage = image as StaticBitmapImage
            val drawable = BitmapDrawable(value as Resources, (bitmapImage as BaseBitmapImage).bitmap)
            return if ((bitmapImage.rotationAngle == 0 || bitmapImage.rotationAngle == -1) && (bitmapImage.exifOrientation == 1 || bitmapImage.exifOrientation == 0)
            ) drawable
            else OrientedDrawable(drawable, bitmapImage.rotationAngle, bitmapImage.exifOrientation)
        } finally {
            Tracing.isTracing()
        }
    }

    /**
     * The parameter hides the field, so this.value is the Gson. Gson returns null for empty input,
     * which becomes an empty list.
     */
    fun parseStringList(value: String): List<Any?> {
        val type: Type = IntegerListTypeToken().type
        return (this.value as Gson).fromJson(value, type) ?: emptyList()
    }

    fun parseIdList(value: String): List<Any?> {
        val type: Type = LongListTypeToken().type
        return (this.value as Gson).fromJson(value, type) ?: emptyList()
    }

    /**
     * For kind 0x12 the bitmap is recycled in finally, so it is recycled even if untrack throws;
     * other kinds undo get by removing the bitmap from the identity set before recycling it.
     */
    override fun release(item: Any?) {
        when (kind) {
            0x12 -> {
                val bitmap = item as Bitmap
                try {
                    (value as BitmapTracker).untrack(bitmap)
                } finally {
                    bitmap.recycle()
                }
            }

            else -> {
                val bitmap2 = item as Bitmap
                (value as MutableSet<Any?>).remove(bitmap2)
                bitmap2.recycle()
            }
        }
    }

    /**
     * Null or empty input returns null without calling Gson.
     */
    fun parseNoteContext(json: String?): NoteContext? {
        return if (json != null && json.isNotEmpty()) {
            val type: Type = NoteContextTypeToken().type
            (value as Gson).fromJson(json, type)
        } else {
            null
        }
    }

    /**
     * Kind 15 wraps the string in angle brackets: "abc" gives "<abc>" and a null value gives
     * "<null>".
     */
    override fun toString(): String = when (kind) {
        0xf -> "<" + value as String? + ">"
        else -> super.toString()
    }

    /**
     * Follows the same pattern as parseStringList, with only the list type token changed;
     * parseTagList and parseItemList do the same.
     */
    fun parseTypeList(value: String): List<Any?> {
        val type: Type = TypeListTypeToken().type
        return (this.value as Gson).fromJson(value, type) ?: emptyList()
    }

    fun parseTagList(value: String): List<Any?> {
        val type: Type = TagListTypeToken().type
        return (this.value as Gson).fromJson(value, type) ?: emptyList()
    }

    fun parseItemList(value: String): List<Any?> {
        val type: Type = ItemListTypeToken().type
        return (this.value as Gson).fromJson(value, type) ?: emptyList()
    }
}
