/*
 * Wraps one object in the untyped wrapper field and implements many unrelated interfaces over it,
 * each method casting wrapper to the type it needs. Which methods work depends on the constructor
 * used: a ShortcutInfo copy, a ContentInfo builder, a WorkDatabase, any object, or one of the
 * objects picked by the integer kind. A method whose cast does not match the wrapped object fails
 * with ClassCastException. Some methods replace wrapper (release) or mutate the wrapped map or
 * vector (convertEvent, resumeAll), so that state carries from one call to the next.
 */
package app.adapter

import android.content.ClipData
import android.content.Context
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo

import androidx.compose.ui.platform.AndroidComposeView
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase

import coil.compose.AsyncImagePainter

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.t_2
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.ably.lib.types.AblyException
import io.ably.lib.types.BasePaginatedResult
import io.ably.lib.types.Callback
import io.ably.lib.types.ErrorInfo
import io.sentry.android.core.SentryLogcatAdapter

import java.io.EOFException
import java.io.Serializable
import java.lang.reflect.Array as ReflectArray
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch

import javax.crypto.NoSuchPaddingException

import bitmaps.Bitmaps
import bytes.ByteReader
import collection.LongMap
import content.ContentInfoBuilderBridge
import content.ContentInfoData
import contentinfo.ContentInfoApi
import converters.ItemConverter
import coroutine.Builders
import coroutine.CancellableWaiter
import coroutine.Scope
import density.DensityScale
import engines.EngineLookup
import engines.EngineSource
import errors.InternalErrors
import extractor.InputReader
import flowops.MappedFlow
import flows.Flows
import id3.FramePredicate
import id3.Id3Decoder
import imagecache.BitmapCache
import imagecache.CacheKey
import imagecache.CachedValue
import layout.LayoutEntry
import locus.LocusIdData
import mapping.Mapping
import media.ColorSpec
import media.DebugProvider
import media.FrameCallback
import media.MediaMetadataBundle
import memorycache.BitmapStore
import messages.ResultItem
import paging.AccessHint
import paging.HintReceiver
import paging.PagingSnapshot
import paging.ViewportHint
import person.PersonData
import playback.CompositionSettings
import pointer.PointerChange
import pointer.PointerSnapshot
import pointer.RawPointer
import pointerevents.InternalPointerEvent
import profile.InstallDiagnostics
import rangeutil.RangeUtil
import realtime.BodyParser
import realtime.ChannelAction
import realtime.ChannelContext
import realtime.PagedResultWrapper
import refresh.RefreshDefaults
import refresh.ResetBlock
import refresh.SettleBlock
import serialization.JsonCodec
import shortcut.ShortcutData
import sizing.SizeSource
import snapshots.Snapshots
import support.HintAction
import support.PendingRequest
import tasks.TaskRunnable
import text.Strings
import util.Checks
import util.PointerEventData
import vectors.ObjectVector
import video.Graph
import video.GraphFactory
import video.GraphListener
import video.PreviewGraph
import widgets.EntryList

class WrapperAdapter : IndexedAnimations, OnCompleteListener<Any?>, GraphFactory, Callback<Any?>, ChannelAction,
    SizeSource, HintReceiver, BodyParser, InstallDiagnostics, ContentInfoBuilderBridge, BitmapCache, EngineSource {

    @JvmField
    var wrapper: Any? = null

    /** The single spring get() hands out; it is kept in [wrapper]. */
    var spec: Any?
        get() = wrapper
        set(value) { wrapper = value }

    constructor(o: Any?) {
        wrapper = o
    }

    constructor(workDatabase: WorkDatabase) {
        wrapper = workDatabase
    }

    /**
     * Each kind creates the state another method casts to: 15 a LongMap for convertEvent, 18 a
     * float AnimState at 0 for release, 27 a ten-byte ByteReader for parseId3Tag, and any other
     * kind a 16-slot ObjectVector of PendingRequest for cancelPendingRequests and resumeAll.
     */
    constructor(kind: Int) {
        when (kind) {
            15 -> wrapper = LongMap(null)
            18 -> wrapper = AnimState(VectorConverters.floatConverter, 0.0f, Vector1D(0.0f), Long.MIN_VALUE, Long.MIN_VALUE, false)
            27 -> wrapper = ByteReader(10)
            else -> wrapper = ObjectVector(arrayOfNulls<PendingRequest>(16))
        }
    }

    constructor(context: Context, info: ShortcutInfo) {
        val shortcut = ShortcutData()
        wrapper = shortcut
        shortcut.context = context
        shortcut.id = info.id
        // A shortcut without intents fails here with a NullPointerException; the array is copied
        // so later writes to the source array do not reach the shortcut.
        val intents = info.intents!!
        shortcut.intents = Arrays.copyOf(intents, intents.size)
        shortcut.activity = info.activity
        shortcut.label = info.shortLabel
        shortcut.longLabel = info.longLabel
        shortcut.disabledMessage = info.disabledMessage
        shortcut.categories = info.categories
        val extras = info.extras
        var locus: LocusIdData? = null
        val persons: Array<PersonData?>?
        if (extras != null && extras.containsKey("extraPersonCount")) {
            val count = extras.getInt("extraPersonCount")
            persons = arrayOfNulls(count)
            var index = 0
            while (index < count) {
                val next = index + 1
                val personBundle = extras.getPersistableBundle("extraPerson_$next")!!
                val name = personBundle.getString("name")
                val uri = personBundle.getString("uri")
                val key = personBundle.getString("key")
                val isBot = personBundle.getBoolean("isBot")
                val isImportant = personBundle.getBoolean("isImportant")
                val person = PersonData()
                person.name = name
                // No icon is restored from the bundle, so each person gets a null icon.
                person.icon = null
                person.uri = uri
                person.key = key
                person.isBot = isBot
                person.isImportant = isImportant
                persons[index] = person
                index = next
            }
        } else {
            persons = null
        }
        shortcut.persons = persons
        if (info.locusId != null) {
            val locusId = info.locusId
            Checks.notNull(locusId, "locusId cannot be null")
            val id = locusId!!.id
            // A locus id whose id string is empty is rejected before LocusIdData is built; without
            // a locus id, shortcut.locusId stays null.
            if (TextUtils.isEmpty(id)) {
                throw IllegalArgumentException("id cannot be empty")
            }
            locus = LocusIdData(id)
        }
        shortcut.locusId = locus
        shortcut.rank = info.rank
        shortcut.extras = info.extras
    }

    constructor(data: ClipData, source: Int) {
        wrapper = ContentInfoApi.newBuilder(data, source)
    }

    constructor()

    /**
     * Validates the data copied by the ShortcutInfo constructor and returns that same object,
     * throwing when the label is empty or there is no intent.
     */
    fun buildShortcut(): ShortcutData {
        val shortcut = wrapper as ShortcutData
        if (TextUtils.isEmpty(shortcut.label)) {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
        }
        val intents = shortcut.intents
        if (intents == null || intents.size == 0) {
            throw IllegalArgumentException("Shortcut must have an intent")
        }
        return shortcut
    }

    override fun createSession(
        context: Context,
        colorSpec: ColorSpec,
        debugProvider: DebugProvider,
        listener: GraphListener,
        frameCallback: FrameCallback,
        effects: List<*>,
        initialTimestamp: Long,
        flag: Boolean
    ): Graph {
        // The wrapped object must be CompositionSettings; every other argument is passed straight
        // to PreviewGraph.
        return PreviewGraph(initialTimestamp, listener, context, effects, colorSpec, debugProvider, frameCallback, wrapper as CompositionSettings, flag)
    }

    override fun build(): ContentInfoData {
        // Builds the platform ContentInfo from the builder made by the ClipData constructor and
        // wraps it twice for callers.
        return ContentInfoData(ContentInfoHolder((wrapper as ContentInfo.Builder).build()))
    }

    override fun reportResultCode(code: Int, data: Serializable?) {
        // Codes without a name here, such as 9, produce an empty message.
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are reported as errors with data cast to a Throwable; all others go to
        // the debug log. The code is stored on the receiver either way.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            SentryLogcatAdapter.e("ProfileInstaller", message, data as Throwable?)
        }
        (wrapper as ProfileInstallReceiver).setResultCode(code)
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoApi.setExtras(wrapper as ContentInfo.Builder, extras)
    }

    override fun emptyResult(key: CacheKey): CachedValue? {
        return null
    }

    override fun setUri(linkUri: Uri?) {
        ContentInfoApi.setLinkUri(wrapper as ContentInfo.Builder, linkUri)
    }

    override fun subscribe(context: ChannelContext, callback: Callback<*>?) {
        // The work is handed to the context's executor rather than run on the caller's thread.
        context.executor.execute(TaskRunnable(7, this, callback, false))
    }

    override fun get(index: Int): FloatAnimation {
        return wrapper as FloatSpring
    }

    /**
     * The hint is passed on as an AccessHint only when it is one, and as null otherwise, together
     * with a HintAction wrapping it.
     */
    override fun submitViewportHint(viewportHint: ViewportHint) {
        val snapshot = wrapper as PagingSnapshot
        val handler = snapshot.hintHandler
        val accessHint = viewportHint as? AccessHint
        val action = HintAction(viewportHint, 4)
        (handler.state as t_2).j(accessHint, action)
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(AblyException::class)
    override fun handleResponseBody(contentType: String?, body: ByteArray?): Array<Any?>? {
        // JSON bodies decode straight into a ResultItem array; msgpack is first turned into a
        // JsonArray and filled element by element; any other content type, null included, raises
        // an AblyException.
        if ("application/json" == contentType) {
            return JsonCodec.fromJsonBytes(body, Array<ResultItem>::class.java) as Array<Any?>
        }
        if ("application/x-msgpack" != contentType) {
            throw AblyException.fromThrowable(Exception(Strings.concat("unknown content type ", contentType)))
        }
        val arrayClass: Class<*> = Array<ResultItem>::class.java
        val elements = JsonCodec.msgpackToJson(body) as JsonArray
        // The result array is created with ResultItem as its component type and sized from the
        // decoded elements.
        val results = arrayClass.cast(ReflectArray.newInstance(Array<ResultItem>::class.java.componentType, elements.size())) as Array<Any?>
        var index = 0
        for (element in elements) {
            // With a converter present each element is parsed as a ResultItem and passed through
            // Mapping.convert; with a null wrapper the raw JSON element is stored instead.
            val converter = wrapper as ItemConverter?
            if (converter != null) {
                val item = element as JsonObject
                results[index] = Mapping.convert(JsonCodec.gson.fromJson(item, ResultItem::class.java))
            } else {
                results[index] = element
            }
            index++
        }
        return results
    }

    override fun store(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>) {
        // The bitmap's size is computed first and passed to the store along with it.
        val size = Bitmaps.sizeOf(bitmap)
        (wrapper as BitmapStore).save(key, bitmap, extras, size)
    }

    override suspend fun size(): Any? {
        val constraints = (wrapper as AsyncImagePainter).w
        // Suspends until the mapped flow emits its first value and returns that value.
        return Flows.first(MappedFlow(constraints, 0))
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(wrapper as ContentInfo.Builder, flags)
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(algorithm: String): Any? {
        return (wrapper as EngineLookup).getInstance(algorithm, null)
    }

    fun cancelPendingRequests(cause: CancellationException) {
        val requests = wrapper as ObjectVector
        val count = requests.size
        // Continuations are copied out before any is cancelled, so the cancel loop never reads the
        // vector while cancellations run; afterwards any requests still left are reported as an
        // internal error.
        val waiters = arrayOfNulls<CancellableWaiter>(count)
        for (index in 0 until count) {
            waiters[index] = (requests.content[index] as PendingRequest).continuation
        }
        for (index in 0 until count) {
            waiters[index]!!.cancel(cause)
        }
        if (requests.size != 0) {
            InternalErrors.report("uncancelled requests present")
        }
    }

    fun hasEntry(position: Int): Boolean {
        // Negative positions and positions at or past the count return false; inside the range the
        // result is whether the entry's value is non-null.
        if (position >= 0) {
            val entries = wrapper as EntryList
            if (position < entries.count) {
                val entry = entries.entryAt(position).value as LayoutEntry?
                return entry != null
            }
        }
        return false
    }

    fun parseId3Tag(input: InputReader, framePredicate: FramePredicate?): MediaMetadataBundle? {
        // Needs the ten-byte scratch made by kind 27, since each ID3 header is peeked into it.
        val scratch = wrapper as ByteReader
        var metadata: MediaMetadataBundle? = null
        var peekedBytes = 0
        while (true) {
            try {
                // Running out of input before a full header ends the loop without error.
                input.peekFully(scratch.data, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            scratch.setPosition(0)
            // 0x494433 is the "ID3" header
            if (scratch.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the version and flags bytes that follow the marker, leaving the synchsafe size
            // of the frames.
            scratch.skipBytes(3)
            val framesLength = scratch.readSynchSafeInt()
            // The tag length adds the ten header bytes, so a frames size of 1000 gives 1010.
            val tagLength = framesLength + 10
            // Only the first tag is decoded; each later consecutive tag is skipped by advancing
            // the peek position over its frames.
            if (metadata == null) {
                val tagData = ByteArray(tagLength)
                System.arraycopy(scratch.data, 0, tagData, 0, 10)
                input.peekFully(tagData, 10, framesLength, false)
                metadata = Id3Decoder(framePredicate).decode(tagData, tagLength)
            } else {
                input.advancePeek(framesLength, false)
            }
            peekedBytes += tagLength
        }
        // The peek position is reset and then moved past all tags, so a 1010-byte tag followed by
        // a 510-byte one leaves it at 1520.
        input.peekPosition = 0
        input.advancePeek(peekedBytes, false)
        return metadata
    }

    /**
     * Counts the wrapped latch down once per completed task, whatever the task's result.
     */
    override fun onComplete(task: Task<Any?>) {
        (wrapper as CountDownLatch).countDown()
    }

    /**
     * Errors pass through unchanged to the wrapped callback.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onError(reason: ErrorInfo?) {
        (wrapper as Callback<Any?>).onError(reason)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        // Each successful page is wrapped in PagedResultWrapper before it reaches the wrapped
        // callback.
        val page = result as BasePaginatedResult<*>
        val wrapped = PagedResultWrapper(page)
        (wrapper as Callback<Any?>).onSuccess(wrapped)
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    fun convertEvent(event: PointerEventData, view: AndroidComposeView): InternalPointerEvent {
        val pointers = event.pointers as ArrayList<*>
        // Changes are keyed by pointer id; the wrapped LongMap persists between calls and holds
        // the last snapshot of each pointer still down.
        val changes = LongMap(pointers.size)
        val count = pointers.size
        for (index in 0 until count) {
            val pointer = pointers[index] as RawPointer
            val id = pointer.id
            val previousPointers = wrapper as LongMap
            val previous = previousPointers.get(id) as PointerSnapshot?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no snapshot is treated as newly seen: its previous uptime and
            // position equal the current ones, and it was not down.
            if (previous == null) {
                previousUptime = pointer.uptime
                previousPosition = pointer.position
                previousDown = false
            } else {
                previousPosition = view.H(previous.positionOnScreen)
                previousUptime = previous.uptime
                previousDown = previous.down
            }
            val historical = pointer.historical
            val scrollDelta = pointer.scrollDelta
            val originalPosition = pointer.originalEventPosition
            val changeId = pointer.id
            val uptime = pointer.uptime
            val position = pointer.position
            val down = pointer.down
            val pressure = pointer.pressure
            val type = pointer.type
            changes.put(
                changeId,
                PointerChange(changeId, uptime, position, down, pressure, previousUptime, previousPosition, previousDown, type, historical, scrollDelta, originalPosition)
            )
            val currentId = pointer.id
            val isDown = pointer.down
            // Snapshots are kept only while a pointer is down; lifting it removes the entry, so a
            // later press starts fresh.
            if (isDown) {
                val currentUptime = pointer.uptime
                val positionOnScreen = pointer.positionOnScreen
                previousPointers.put(currentId, PointerSnapshot(currentUptime, positionOnScreen, isDown))
            } else {
                previousPointers.remove(currentId)
            }
        }
        return InternalPointerEvent(changes, event)
    }

    fun resumeAll() {
        val requests = wrapper as ObjectVector
        // An empty vector gives an empty range, so no continuation is resumed, but the vector is
        // still cleared.
        val range: IntProgression = RangeUtil.until(0, requests.size)
        var index = range.first
        val last = range.last
        if (index <= last) {
            while (true) {
                val continuation = (requests.content[index] as PendingRequest).continuation
                // Requests are resumed with Unit in index order, and the vector is cleared only
                // after all of them.
                continuation.resumeWith(Result.success(Unit))
                if (index == last) {
                    break
                }
                index++
            }
        }
        requests.clear()
    }

    fun release(distance: Float, density: DensityScale, scope: Scope) {
        // A distance at or below the trigger distance, converted to pixels, returns without
        // touching the state.
        if (distance <= density.toPx(RefreshDefaults.triggerDistance)) {
            return
        }
        val previous = Snapshots.current()
        val observer = previous?.readObserver()
        // The state is read and replaced inside an entered snapshot, which the finally block
        // restores even if a launch throws.
        val entered = Snapshots.enter(previous)
        try {
            val floatValue = ((wrapper as AnimState).valueState.value as Number).toFloat()
            val state = wrapper as AnimState
            if (state.isRunning) {
                // A running state is copied with its value offset by the distance, so value 10 and
                // distance 50 give -40, and then settled; an idle state is replaced by a new one
                // at -distance and reset.
                wrapper = AnimStates.copy(state, floatValue - distance, 0.0f, 30)
                Builders.launch(scope, null, null, SettleBlock(this, null), 3)
            } else {
                wrapper = AnimState(VectorConverters.floatConverter, -distance, null, 60)
                Builders.launch(scope, null, null, ResetBlock(this, null), 3)
            }
        } finally {
            Snapshots.restore(previous, entered, observer)
        }
    }

    /**
     * Item changes are ignored.
     */
    override fun onItemChanged(position: Int) {}
}
