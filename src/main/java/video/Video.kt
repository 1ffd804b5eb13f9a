package video

import android.content.Context
import media.ColorSpec
import media.DebugProvider
import media.FrameCallback
import playback.CompositionSettings

interface Graph

interface GraphListener

interface GraphFactory {
    fun createSession(
        context: Context,
        colorSpec: ColorSpec,
        debugProvider: DebugProvider,
        listener: GraphListener,
        frameCallback: FrameCallback,
        effects: List<*>,
        initialTimestamp: Long,
        flag: Boolean
    ): Graph
}

/** A video graph for previewing a composition, set up with what its factory was given. */
class PreviewGraph(
    @JvmField val initialTimestamp: Long,
    @JvmField val listener: GraphListener,
    @JvmField val context: Context,
    @JvmField val effects: List<*>,
    @JvmField val colorSpec: ColorSpec,
    @JvmField val debugProvider: DebugProvider,
    @JvmField val frameCallback: FrameCallback,
    @JvmField val settings: CompositionSettings,
    @JvmField val flag: Boolean
) : Graph
