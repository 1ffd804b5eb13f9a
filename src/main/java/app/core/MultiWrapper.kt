/*
 * Carries an integer kind and an untyped target, and adapts that target to whichever callback,
 * animation, messaging, list-layout or encoding interface the caller uses. Each constructor sets
 * kind and builds or stores target. Each method casts target to the one type it needs, so a method
 * only works on an instance whose target has that type and fails at the cast otherwise. The kind 2
 * constructor builds a kind 1 instance whose FloatSpringSpec array get(index) reads, one spec per
 * vector component. Only toString reads kind after construction.
 */
package app.core

import anim.AnimVector
import anim.AnimationHolder
import anim.AnimationStates
import anim.DecaySpec
import anim.FloatSpec
import anim.FloatSpringSpec
import anim.SpecProvider
import anim.TaggedValue
import anim.VectorizedSpec
import app.adapter.WrapperAdapter

import api.ConnectionFailureHandler

import broadcast.BroadcastManager

import cache.CacheEditor
import cache.CacheEntry
import cache.DiskCache
import cache.SnapshotHandle

import callbacks.CompletionListener

import channel.BinaryHandler
import channel.MessageHandler
import channel.MethodChannel
import channel.QueueOptions
import channel.ReplyCallback

import client.ServiceClient

import collect.ImmutableListBuilder

import collection.ObjectVector

import connection.ConnectionOutcome

import diagnostics.ErrorReporter

import engine.MessengerDelegate

import events.EventSink
import events.ListenerRegistry

import flow.HintStream

import format.MediaFormat
import format.MimeTypeUtil

import gms.BindingCallback

import http.EncodedBody

import image.DrawableTarget

import layout.NodeOrdering
import layout.NodeSet
import layout.UiNode

import list.BoundsCallback
import list.ItemHolder
import list.ItemLayout
import list.ItemLayoutParams
import list.ItemUpdate

import listeners.UpdateListener

import node.NodeEntry

import paging.HintState
import paging.LoadKind

import app.push.DispatchReceiver

import render.SupportFlags

import scroll.ScrollHost

import snap.ApproachAnimation
import snap.ApproachResult
import snap.OffsetCallback
import snap.SnapAnimations

import store.StateStore

import tasks.BackgroundQueue
import tasks.TaskQueueProvider

import tracking.ViewTracker

import transform.EditedMediaItem
import transform.ListenerBinding
import transform.Transformer

import util.Checks
import util.HandlerWrapper
import util.Platform

import android.content.Context
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import coil.compose.AsyncImagePainter
import coil.compose.AsyncImagePainter.State.Loading

import com.google.firebase.messaging.t_2

import io.ably.lib.types.Callback
import io.ably.lib.types.ErrorInfo

import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.locks.ReentrantLock

open class MultiWrapper : SpecProvider, VectorizedSpec, DrawableTarget, ApproachAnimation, EventSink, TaskQueueProvider,
  EncodedBody, Callback<Void>, BindingCallback, BoundsCallback, MessageHandler {
  @JvmField
  val kind:Int
  /**
   * Public and mutable, so code holding the instance can replace the object that every method
   * casts and forwards to.
   */
  @JvmField
  var target:Any? = null

  constructor(target:Any?, kind:Int){
    this.kind = kind
    this.target = target

  }

  /**
   * These two overrides serve Callback<Void> and forward to a CompletionListener target; the
   * Drawable-typed onError and onSuccess below are separate overloads that do nothing.
   */
  override fun onError(reason: ErrorInfo?) {
      (target as CompletionListener).onError(reason);
  }

  override fun onSuccess(result: Void?) {
      (target as CompletionListener).onSuccess();
  }

  /**
   * Kinds 3, 17, 20, 21 and 28 get their own objects, kind 8 leaves target null, and every other
   * number gets an empty HashSet.
   */
  constructor(kind:Int){
    this.kind = kind
    when(kind){

      3 -> {target = AnimationHolder(1)}
      8 -> {}
      // getHints later reads the two HintState values stored here in d and e.
      17 -> {
        val state = t_2()
        state.d = HintState()
        state.e = HintState()
        state.u =
          ReentrantLock()
        target = state
      }
      20 -> {target = ObjectVector(arrayOfNulls<NodeEntry>(16))}
      21 -> {target = StateStore()}
      28 -> {target = NodeSet(NodeOrdering.DEPTH)}
      else -> {
        target = HashSet<Any>()
      }
    }
  }

  /**
   * With a visibility threshold, builds a kind 1 instance holding one spring spec per vector
   * component; without one, a WrapperAdapter holds a single FloatSpringSpec with threshold 0.01.
   * Either provider is passed to t_2, which the animation overrides below forward to.
   */
  constructor(dampingRatio:Float, stiffness:Float, visibilityThreshold:AnimVector?){
    kind = 2
    val animations:SpecProvider
    if (visibilityThreshold != null) {
      animations = MultiWrapper(visibilityThreshold, dampingRatio, stiffness)
    } else {
      val single = WrapperAdapter()
      animations = single
      single.spec = FloatSpringSpec(dampingRatio, stiffness, 0.01f)
    }
    target = t_2(animations)
  }

  /**
   * Both list constructors give kind 5 with an ImmutableListBuilder created with argument 4 and
   * holding the items in order.
   */
  constructor(items:Array<EditedMediaItem>){
    kind = 5
    val builder = ImmutableListBuilder<Any>(4)
    builder.addAll(items.asList())
    target = builder
  }

  constructor(items:ArrayList<*>){
    kind = 5
    val builder = ImmutableListBuilder<Any>(4)
    builder.addAll(items)
    target = builder
  }

  constructor(view: View){
    kind = 29
    val tracker = ViewTracker(view)
    tracker.view = view
    target = tracker
  }

 /**
  * Registers a DispatchReceiver on the context's BroadcastManager for two push broadcast actions,
  * then points the receiver at the MethodChannel and keeps it as target.
  */
 constructor(context: Context, channel:  MethodChannel){
   kind = 4
   val receiver = DispatchReceiver(2)
   val filter = IntentFilter()
   filter.addAction("io.ably.ably_flutter.PUSH_ON_MESSAGE_RECEIVED")
   filter.addAction("io.ably.ably_flutter.PUSH_ON_BACKGROUND_MESSAGE_RECEIVED")
   BroadcastManager.getInstance(context).registerReceiver(receiver, filter)
   receiver.target = channel
   target = receiver
 }


  /**
   * Each spec shares damping and stiffness but takes its own threshold from the matching
   * component; a size-2 threshold (0.5, 1.0) yields specs with 0.5 and 1.0, and get(1) returns the
   * second.
   */
  constructor(visibilityThreshold: AnimVector, dampingRatio: Float, stiffness: Float) {
    kind = 1
    val size = visibilityThreshold.size()
    val specs = arrayOfNulls<FloatSpringSpec>(size)
    for(i in 0 until size){
      specs[i] = FloatSpringSpec(dampingRatio, stiffness, visibilityThreshold.get(i))
    }
    target = specs
  }

  /**
   * Completing the editor and reading its key both run under the cache's monitor, so no other
   * block synchronized on the same DiskCache runs between them. Returns null when get finds no
   * snapshot.
   */
  fun lookup():SnapshotHandle? {
    val editor = target as CacheEditor
    val cache = editor.cache as DiskCache
    val snapshot = synchronized(cache) {
      editor.complete(true)
      cache.get((editor.entry as CacheEntry).key)
    }
    return if (snapshot != null) SnapshotHandle(snapshot) else null
  }

  /**
   * Flags children and cached views whose position lies in [positionStart, positionStart +
   * itemCount). Example: start 3, count 2 gives end 5, so positions 3 and 4 match and 5 does not.
   * Children with no holder or an ignored holder are skipped.
   */
  fun markRangeUpdated(positionStart: Int, itemCount: Int) {
    val recyclerView = target as RecyclerView
    val childCount:Int = recyclerView.w.unfilteredChildCount()
    val positionEnd = itemCount + positionStart
    for(i in 0 until childCount){
      val child = recyclerView.w.unfilteredChildAt(i)
      val holder = RecyclerView.J(child)
      if(holder == null || holder.shouldIgnore()){
        continue
      }
      if(holder.position >= positionStart && holder.position < positionEnd){
        holder.addFlags(2)
        holder.addFlags(1024)
        (child.layoutParams as ItemLayoutParams).insetsDirty = true
      }
    }
    val recycler = recyclerView.i
    val cachedViews = recycler.cachedViews
    // Walks from the end so that if recycleCachedViewAt removes the entry at index, the lower
    // entries still to visit keep their indices.
    var index = (cachedViews.size - 1)
    while (index >= 0) {
      val viewHolder = cachedViews[index]
      if (viewHolder != null) {
        if (viewHolder.position >= positionStart && viewHolder.position < positionEnd) {
          viewHolder.addFlags(2)
          recycler.recycleCachedViewAt(index)
        }
      }
      index--
    }
    recyclerView.z0 = true
  }
  /**
   * Example from 2, to 5: the holder at 2 moves by +3 to 5 and holders at 3 to 5 move by -1 to 2
   * to 4. From 5, to 2: the holder at 5 moves by -3 and those at 2 to 4 by +1. Positions outside
   * [start, end] are untouched.
   */
  fun offsetPositionsForMove(from: Int, to: Int) {
    val recyclerView = target as RecyclerView
    val childCount:Int = recyclerView.w.unfilteredChildCount()
    var start: Int
    var end: Int
    val inBetweenOffset: Int
    var cachedOffset = -1
    if (from < to) {
      start = from
      end = to
      inBetweenOffset = -1
    } else {
      start = to
      end = from
      inBetweenOffset = 1
    }
    for(i in 0 until childCount){
      val holder = RecyclerView.J(recyclerView.w.unfilteredChildAt(i))
      if (holder == null) {
        continue
      }
      if (holder.position < start || holder.position > end) {
        continue
      }
      if (holder.position == from) {
        holder.offsetPosition(to - from, false)
        recyclerView.v0.structureChanged = true
      } else {
        holder.offsetPosition(inBetweenOffset, false)
        recyclerView.v0.structureChanged = true
      }
    }
    val recycler = recyclerView.i
    // The range is recomputed for cached views; cachedOffset keeps -1 for a forward move and
    // becomes 1 for a backward one, matching inBetweenOffset.
    if (from < to) {
      start = from
      end = to
    } else {
      start = to
      end = from
      cachedOffset = 1
    }
    val cachedViews = recycler.cachedViews
    val size = cachedViews.size
    for (j in 0 until size) {
      val viewHolder = cachedViews[j]
      if (viewHolder == null) {
        continue
      }
      if (viewHolder.position < start || viewHolder.position > end) {
        continue
      }
      if (viewHolder.position == from) {
        viewHolder.offsetPosition(to - from, false)
      } else {
        viewHolder.offsetPosition(cachedOffset, false)
      }
    }
    recyclerView.requestLayout()
    recyclerView.y0 = true
  }

  /**
   * Shifts each child and cached holder at or after positionStart by itemCount; inserting 2 at 3
   * turns positions 3 and 7 into 5 and 9 while 2 stays.
   */
  fun offsetPositionsForInsert(positionStart: Int, itemCount: Int) {

        val recyclerView = target as RecyclerView
        val childCount:Int = recyclerView.w.unfilteredChildCount()
        for (i in 0 until childCount) {
            val holder = RecyclerView.J(recyclerView.w.unfilteredChildAt(i))
            if (holder == null || holder.shouldIgnore() || holder.position < positionStart) {
                continue
            }
            holder.offsetPosition(itemCount, false)
            recyclerView.v0.structureChanged = true
        }
        val cachedViews = recyclerView.i.cachedViews
        val size = cachedViews.size
        for (i in 0 until size) {
            val viewHolder = cachedViews[i]
            if (viewHolder != null && viewHolder.position >= positionStart) {
                viewHolder.offsetPosition(itemCount, false)
            }
        }
        recyclerView.requestLayout()
        recyclerView.y0 = true
    }

    /**
     * Stops at the first match whose item view is not in hiddenViews; a hidden match is only a
     * fallback, and a later hidden match replaces an earlier one. Removed holders never match, and
     * null is returned when nothing matches.
     */
    fun findViewHolderByPosition(position: Int): ItemHolder? {
      val recyclerView = target as RecyclerView
      var viewHolder: ItemHolder? = null
      val childCount = recyclerView.w.unfilteredChildCount()
      for (i in 0 until childCount) {
        val holder = RecyclerView.J(recyclerView.w.unfilteredChildAt(i))
        if (holder != null && !holder.isRemoved() && holder.position == position) {
          if (!recyclerView.w.hiddenViews.contains(holder.itemView)) {
            viewHolder = holder
            break
          }
          viewHolder = holder
        }
      }

      return viewHolder
    }

    /**
     * Commands 1, 2, 4 and 8 select added, removed, updated and moved, each receiving
     * positionStart and itemCount unchanged; any other value is ignored.
     */
    fun dispatchUpdate(op: ItemUpdate) {
      val recyclerView = target as RecyclerView
        when (op.cmd) {

            1 -> recyclerView.D.onItemsAdded(op.positionStart, op.itemCount)

            2 -> recyclerView.D.onItemsRemoved(op.positionStart, op.itemCount)

            4 -> recyclerView.D.onItemsUpdated(op.positionStart, op.itemCount)

            8 -> recyclerView.D.onItemsMoved(op.positionStart, op.itemCount)

            else -> {
            }
        }
    }

  fun registerListener(listener: UpdateListener) {
    (target as ListenerRegistry).register(TaggedValue(listener, 12))
  }

  fun newListenerBinding(): ListenerBinding {
    return ListenerBinding(this)
  }
  override fun onError(error: Drawable?) {
  }

  override fun onSuccess(result: Drawable?) {
  }

  /**
   * A null placeholder gives Loading(null); otherwise the drawable first passes through j on the
   * same painter.
   */
  override fun onStart(placeholder: Drawable?) {
    (target as AsyncImagePainter).k(Loading(placeholder?.let { (target as AsyncImagePainter).j(it) }))
  }

  override fun makeBackgroundQueue(options: QueueOptions): BackgroundQueue {
    return (target as MessengerDelegate).makeBackgroundQueue(options)
  }

  /**
   * Selects by ordinal: 1 reads the hints in d, 2 those in e, and ordinal 0 or any other throws
   * IllegalArgumentException.
   */
  fun getHints(loadType: LoadKind): HintStream {
    val state = target as t_2
    return when (loadType.ordinal) {
      1 -> (state.d as HintState).hints
      2 -> (state.e as HintState).hints
      else -> throw IllegalArgumentException("invalid load type for hints")
    }
  }

  /**
   * The four spec methods forward their arguments unchanged to the t_2 target.
   */
  override fun velocityFromNanos(playTimeNanos: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
    return (target as t_2).p(playTimeNanos, initialValue, targetValue, initialVelocity)
  }

  override fun valueFromNanos(
    playTimeNanos: Long,
    initialValue: AnimVector,
    targetValue: AnimVector,
    initialVelocity: AnimVector
  ): AnimVector {
    return (target as t_2).k(playTimeNanos, initialValue, targetValue, initialVelocity)
  }

  override fun endVelocity(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
    return (target as t_2).m(initialValue, targetValue, initialVelocity)
  }

  override fun durationNanos(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): Long {
    return (target as t_2).b(initialValue, targetValue, initialVelocity)
  }

  override fun isInfinite(): Boolean {
    return false
  }

  /**
   * Starts the decay from the offset's magnitude carrying the velocity's sign, with the state at
   * value 0 and the given velocity; offset -40 with velocity 300 starts from 40, and velocity 0
   * starts from 0.
   */
  override suspend fun approach(
    scope: ScrollHost,
    offset: Float,
    velocity: Float,
    onRemainingDistanceUpdated: OffsetCallback
  ): ApproachResult {
    return SnapAnimations.animateDecay(scope, Math.signum(velocity) * Math.abs(offset), offset, AnimationStates.create(0.0f, velocity, 28), target as DecaySpec, onRemainingDistanceUpdated)
  }


/**
 * Stores the position and file size in the transformer's request before posting message code 4 to
 * the worker's handler, so both are set when the message is sent. Position must be non-negative or
 * exactly -9223372036854775807; file size must be positive or -1, so 0 fails with its value in the
 * message.
 */
fun prepareRead(position: Long, fileSize: Long) {
    val transformer = target as Transformer
  val request = transformer.request
  Checks.checkArgument(position >= 0 || position == -9223372036854775807L)
  request.position = position
    Checks.checkArgumentWithMessage(fileSize > 0 || fileSize == -1L, "Invalid file size = $fileSize")
    request.fileSize = fileSize
  val worker = transformer.worker
  worker.verifyActive()
  val pending = HandlerWrapper.obtain()
  pending.message = worker.handler.handler.obtainMessage(4, 0, 0, null)
  pending.send()

}

  /**
   * send and sendOneWay share one delegate call, the one-way form passing no reply callback;
   * setMessageHandler likewise calls setHandlerOnQueue with no queue.
   */
  override fun send(channel: String, message: ByteBuffer?, callback: ReplyCallback?) {
    (target as MessengerDelegate).send(channel, message, callback)
  }

  override fun sendOneWay(channel: String, message: ByteBuffer?) {
    (target as MessengerDelegate).send(channel, message, null)
  }

  override fun setMessageHandler(channel: String, handler: BinaryHandler?) {
    (target as MessengerDelegate).setHandlerOnQueue(channel, handler, null)
  }

  override fun setHandlerOnQueue(channel: String, handler: BinaryHandler?, queue: BackgroundQueue?) {
    (target as MessengerDelegate).setHandlerOnQueue(channel, handler, queue)
  }

  /**
   * Height minus bottom padding, e.g. 800 - 16 = 784.
   */
  override fun parentEnd(): Int {
    val layout = target as ItemLayout
    return layout.layoutHeight - layout.getPaddingBottom()
  }

  override fun parentStart(): Int {
    return (target as ItemLayout).getPaddingTop()
  }

  override fun childAt(index: Int): View? {
    return (target as ItemLayout).getChildAt(index)
  }

  /**
   * Outer top edge including decoration and margin: top 100, decor inset 4 and margin 8 give 88;
   * childEnd adds the bottom inset and margin the same way.
   */
  override fun childStart(view: View): Int {
    val layoutParams = view.layoutParams as ItemLayoutParams
    return view.top - layoutParams.decorInsets.top - layoutParams.topMargin
  }

  override fun childEnd(view: View): Int {
    val layoutParams = view.layoutParams as ItemLayoutParams
    return view.bottom + layoutParams.decorInsets.bottom + layoutParams.bottomMargin
  }

  /**
   * Reads the array from the kind 1 constructor; an index at or past the vector size throws.
   */
  override fun get(index: Int): FloatSpec {
    return (target as Array<FloatSpringSpec>)[index]
  }

  /**
   * Status code 0 calls c with the client's w; any other code goes to the ConnectionFailureHandler
   * held as the value of listener o, and is dropped when o is null.
   */
  override fun onBindingReported(result: ConnectionOutcome) {
    val client = target as ServiceClient
    if (result.statusCode == 0) {
      client.c(null, client.w)
      return
    }
    val listener = client.o
    if (listener != null) {
      (listener.value as ConnectionFailureHandler).onConnectionFailed(result)
    }
  }

  /**
   * encoded returns the target array itself, so target must be a ByteArray.
   */
  override fun contentType(): String {
    return "application/x-msgpack"
  }

  override fun encoded(): ByteArray {
    return target as ByteArray
  }

  override fun toString(): String {
    when (kind) {
      28 -> return (target as NodeSet).toString()
      else -> return super.toString()
    }
  }

  /**
   * An unattached node is reported yet still added; removeNode likewise reports and still returns
   * the set's removal result.
   */
  fun addNode(child: UiNode) {
    if (!child.isAttached()) {
      ErrorReporter.report("DepthSortedSet.add called on an unattached node")
    }
    (target as NodeSet).add(child)
  }

  fun removeNode(child: UiNode): Boolean {
    if (!child.isAttached()) {
      ErrorReporter.report("DepthSortedSet.remove called on an unattached node")
    }
    return (target as NodeSet).remove(child)
  }

  /**
   * Missing or non-image MIME types get create(0, 0, 0, 0). AVIF needs API 34 and HEIC or HEIF API
   * 26 for create(4, 0, 0, 0); JPEG, WebP, BMP and PNG always get it. Anything else, including
   * HEIC on API 25, falls through to create(1, 0, 0, 0).
   */
  fun getImageFormatSupport(format:MediaFormat): Int {
        val mimeType = format.sampleMimeType
        if (mimeType == null || !MimeTypeUtil.isImage(mimeType)) {
            return SupportFlags.create(0, 0, 0, 0)
        }
        val sdkInt = Platform.sdkInt
        when (mimeType) {
            "image/avif" -> if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return SupportFlags.create(4, 0, 0, 0)
            "image/heic", "image/heif" -> if (sdkInt >= Build.VERSION_CODES.O) return SupportFlags.create(4, 0, 0, 0)
            "image/jpeg", "image/webp", "image/bmp", "image/png" -> return SupportFlags.create(4, 0, 0, 0)
        }
        return SupportFlags.create(1, 0, 0, 0)
  }

  /**
   * instance is volatile, so a write from one thread is visible to later reads on others;
   * defaultInstance has no such guarantee.
   */
  companion object {
    @JvmField
    @Volatile
    var instance: MultiWrapper? = null

    @JvmField
    var defaultInstance: MultiWrapper? = null
  }
}
