/*
 * Exercises the many constructor overloads of c_2, one behaviour per test, each checked only
 * through what it returns, logs or changes on real platform objects under Robolectric. The
 * top-level call helper drives a method call over a channel and flattens the answer, so the
 * keyboard, process-text and failure tests can compare plain lists. LogRecorder lines read as
 * level, then message.
 */
package io.sentry.internal.debugmeta

import android.app.Application
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaFormat
import android.opengl.EGL14
import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.viewpager.widget.ViewPager
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.api.Status
import io.ably.lib.types.ErrorInfo
import io.ably.lib.types.Param
import java.io.File
import java.nio.ByteBuffer
import java.util.Collections
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaCodec
import support.LogRecorder

/** Calls [method] on [channel] of [m] as Dart does: the answer's tag and values, or null. */
fun call(m: N8.b_2, channel: String, method: String) = ArrayList<Any?>().apply {
    // success adds 0, the value and null; error adds 1, the code and the message, so either
    // outcome fits one three-item list. If neither has added anything when invokeMethod returns,
    // ifEmpty turns the empty list into null.
    V8.r_2(m, channel, V8.y_2.b, null).invokeMethod(method, null, object : app.channel.ResultCallback {
        override fun success(value: Any?) { addAll(listOf(0, value, null)) }
        override fun error(details: Any?, code: String, message: String?) { addAll(listOf(1, code, message)) }
    })
}.ifEmpty { null }

@RunWith(RobolectricTestRunner::class)
class c_2Test {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun loadsDebugMetaFromClassPath() {
        val good = File.createTempFile("meta", ".properties").apply { writeText("io.sentry.ProguardUuids=u1") }
        val bad = File.createTempFile("meta", ".properties").apply { writeText("k=\\uZZZZ") }
        // A parentless ClassLoader whose findResources returns both files gives c_2 exactly these
        // two URLs.
        val loader = object : ClassLoader(null) {
            override fun findResources(name: String) = Collections.enumeration(listOf(good.toURI().toURL(), bad.toURI().toURL()))
        }
        val log = LogRecorder()
        val found = c_2(0, log, loader, false).loadDebugMeta()
        assertEquals("u1", found!!.single().getProperty("io.sentry.ProguardUuids"))
        assertEquals(listOf("INFO Debug Meta Data Properties loaded from ${good.toURI().toURL()}", "ERROR ${bad.toURI().toURL()} file is malformed."), log.lines)
        // Built with only a logger, this overload finds no debug meta file and returns null.
        assertNull(c_2(log).loadDebugMeta())
        assertEquals("INFO No sentry-debug-meta.properties file was found.", log.lines.last())
    }

    @Test
    fun debugMetaComesFromTheAssetsOrIsNull() {
        val log = LogRecorder()
        val apk = File.createTempFile("meta", ".apk").apply {
            // The APK is a zip holding the properties file under assets/, which the AssetManager
            // below serves.
            ZipOutputStream(outputStream()).use { it.putNextEntry(ZipEntry("assets/sentry-debug-meta.properties")); it.write("io.sentry.ProguardUuids=a1".toByteArray()) }
        }
        val packaged = object : ContextWrapper(app) {
            // Both getApplicationContext and getAssets lead to the packaged APK's assets rather
            // than the app's.
            override fun getApplicationContext() = this
            override fun getAssets() = AssetManager().apply { addAssetPath(apk.path) }
        }
        assertEquals("a1", c_2(packaged, log).loadDebugMeta()!!.single().getProperty("io.sentry.ProguardUuids"))
        assertNull(c_2(app, log).loadDebugMeta())
        assertEquals(listOf("INFO sentry-debug-meta.properties file was not found."), log.lines)
    }

    @Test
    fun adaptsMediaCodec() {
        // The shadow decoder copies each input buffer into the output, so written bytes come back
        // unchanged.
        ShadowMediaCodec.addDecoder("copy", ShadowMediaCodec.CodecConfig(64, 64) { i, o -> o.put(i) })
        val codec = MediaCodec.createByCodecName("copy")
        codec.configure(MediaFormat.createAudioFormat("audio/raw", 8000, 1), null, null, 0)
        codec.start()
        val served = HashSet<MediaCodec>()
        val adapter = c_2(codec, A2.r_2(null, served))
        // Constructing the adapter adds the codec to served, and release removes it again.
        assertEquals(setOf(codec), served)
        val index = adapter.x()
        adapter.o(index)!!.put(byteArrayOf(1, 2, 3, 4))
        adapter.a(index, 4, 0, 10L)
        val info = MediaCodec.BufferInfo()
        // The first d call is expected to return INFO_OUTPUT_FORMAT_CHANGED; only the second
        // returns a buffer index.
        assertEquals(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, adapter.d(info))
        val out = adapter.d(info)
        assertTrue(out >= 0)
        assertEquals(4 to 10L, info.size to info.presentationTimeUs)
        // The output holds the four written bytes, and the output format keeps the configured 8000
        // sample rate.
        assertEquals(listOf(1, 2, 3, 4, 8000), ByteArray(4).also { adapter.t(out)!!.get(it) }.map { it.toInt() } + adapter.k().getInteger(MediaFormat.KEY_SAMPLE_RATE))
        adapter.e(out)
        // After adapter.e(out), d gives -1 (MediaCodec's INFO_TRY_AGAIN_LATER). Ten more
        // nonnegative x results follow before a negative one ends the sequence.
        assertEquals(listOf(-1, 10), listOf(adapter.d(info), generateSequence { adapter.x().takeIf { it >= 0 } }.count()))
        adapter.release()
        assertTrue(served.isEmpty())
    }

    @Test
    fun notifiesSelectedCallbacks() {
        val (on, off) = X5.h_2() to X5.h_2()
        val tracker = c_2(4)
        // The i map marks which callbacks are selected; only the entry set to true should receive
        // the status.
        @Suppress("UNCHECKED_CAST")
        (tracker.i as MutableMap<Any, Boolean>).putAll(mapOf(on to true, off to false))
        val status = Status(8, "x")
        tracker.M(false, status)
        // The selected callback's exception wraps the very same Status object.
        assertSame(status, (on.exception as B5.o_2).status)
        assertNull(off.exception)
    }

    @Test
    fun gradientStops() {
        val three = c_2(1, 2, 3)
        // Three colours get evenly spaced stops 0, 0.5 and 1, and two colours get 0 and 1. With
        // explicit positions, e keeps the colours as an IntArray.
        assertArrayEquals(floatArrayOf(0f, .5f, 1f), three.i as FloatArray, 0f)
        val listed = c_2(arrayListOf(4, 5), arrayListOf(.2f, .7f))
        assertArrayEquals(intArrayOf(4, 5), listed.e as IntArray)
        assertArrayEquals(floatArrayOf(0f, 1f), c_2(4, 5).i as FloatArray, 0f)
    }

    @Test
    fun clearsFirstArrayOnly() {
        val arrays = c_2(10)
        (arrays.e as SparseIntArray).put(1, 2)
        (arrays.i as SparseIntArray).put(1, 2)
        arrays.H()
        // After H, e is empty while i still holds its one entry.
        assertEquals(listOf(0, 1), listOf((arrays.e as SparseIntArray).size(), (arrays.i as SparseIntArray).size()))
    }

    @Test
    fun twoSetBookkeeping() {
        val sets = c_2(11)
        val item = O0.I_2()
        assertEquals(false, sets.I())
        sets.A(item, false)
        // After A(item, false), the item is in i's set but not e's; after A(item, true), I() turns
        // true.
        assertEquals(listOf(false, true), listOf((sets.e as r7.c_2).e.contains(item), (sets.i as r7.c_2).e.contains(item)))
        sets.A(item, true)
        assertTrue(sets.I())
    }

    @Test
    fun postsUpdatesWhenListened() {
        val got = ArrayList<l2.p0_2>()
        val update = l2.p0_2()
        // With a null Handler the update goes nowhere. With the main-looper Handler it is posted,
        // so the listener sees it only once the looper is idled.
        c_2(null as Handler?, null).L(update)
        c_2(Handler(Looper.getMainLooper())) { got += it }.L(update)
        assertTrue(got.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(update), got)
    }

    @Test
    fun answersKeyboardState() {
        val (m, keyboard) = N8.b_2() to U8.a_2()
        V8.r_2(m, "flutter/keyboard", V8.y_2.b, null).b(c_2(keyboard))
        // Before any responder is set, the state is an empty map.
        assertEquals(listOf(0, emptyMap<Any, Any>(), null), call(m, "flutter/keyboard", "getKeyboardState"))
        val responder = L8.z_2().apply { e[1L] = 2L }
        keyboard.e = A2.r_2(null, arrayOf<L8.B_2>(responder))
        // An unknown method gets no answer, so call returns null.
        assertNull(call(m, "flutter/keyboard", "foo"))
        // The responder's entry 1 to 2 comes back as the keyboard state.
        assertEquals(listOf(0, mapOf(1L to 2L), null), call(m, "flutter/keyboard", "getKeyboardState"))
    }

    @Test
    fun registersProcessTextHandler() {
        val m = N8.b_2()
        val processText = c_2(m, app.packageManager)
        assertSame(app.packageManager, processText.e)
        // queryTextActions answers with an empty map here.
        assertEquals(listOf(0, emptyMap<Any, Any>(), null), call(m, "flutter/processtext", "ProcessText.queryTextActions"))
    }

    @Test
    fun handlerFailureBecomesErrorReply() {
        val m = N8.b_2()
        V8.r_2(m, "c", V8.y_2.b, null).b { _, _ -> throw IllegalStateException("boom") }
        // An exception thrown by the handler reaches the caller as error code "error" carrying the
        // exception's message.
        assertEquals(listOf(1, "error", "boom"), call(m, "c", "any"))
    }

    @Test
    fun encodesEventMessage() {
        val encoder = c_2(19)
        val bytes = encoder.E(c3.a_2("urn:x", "1", 1000, 7, byteArrayOf(9)))
        // The expected bytes are scheme and value, each followed by a zero byte, then the two
        // longs in ByteBuffer's default big-endian order, then the data.
        assertArrayEquals("urn:x\u00001\u0000".toByteArray() + ByteBuffer.allocate(16).putLong(1000).putLong(7).array() + 9.toByte(), bytes)
        // Empty strings and data leave two zero bytes plus 16 bytes of longs: 2 + 16 = 18.
        assertEquals(18, encoder.E(c3.a_2("", "", 0, 0, byteArrayOf())).size)
    }

    @Test
    fun pagerInsetsTakePerSideMinimum() {
        val pager = ViewPager(app)
        pager.addView(object : View(app) {
            override fun dispatchApplyWindowInsets(insets: WindowInsets) = insets.replaceSystemWindowInsets(1, 50, 3, 4)!!
        })
        val insets = O1.l0_2(WindowInsets(Rect(10, 20, 30, 40)))
        val out = c_2(pager).h(pager, insets)
        // The child reports 1, 50, 3, 4 for left, top, right and bottom, while the pager gets 10,
        // 20, 30, 40. Taking the smaller value per side gives 1, 20, 3, 4.
        assertEquals(listOf(1, 20, 3, 4), listOf(out.b(), out.d(), out.c(), out.a()))
    }

    @Test
    fun registersWithTextInputChannel() {
        val view = L8.u_2(app)
        val channel = O3.n(null, 0)
        val input = c_2(view, app.getSystemService(InputMethodManager::class.java), channel)
        // Constructing the input registers it as the channel's e and turns auto handwriting off on
        // the view.
        assertSame(input, channel.e)
        assertEquals(false, view.isAutoHandwritingEnabled)
    }

    @Test
    fun crossProcessLock() {
        // The first acquisition creates generatefid.lock in filesDir; while it is held, a second
        // attempt returns null.
        val lock = c_2.z(app)!!
        assertTrue(File(app.filesDir, "generatefid.lock").exists())
        assertNull(c_2.z(app))
        lock.J()
        // Once J has run on the held lock, acquiring again succeeds.
        c_2.z(app)!!.J()
    }

    @Test
    fun transportBackendRegistry() {
        val registry = c_2(app as android.content.Context)
        // "cct" resolves with no manifest entry, and an unknown name gives null.
        assertTrue(registry.F("cct") is CctBackendFactory)
        assertNull(registry.F("other"))
        // A discovery service whose metadata points a backend at a class that does not exist makes
        // the lookup return null and log the missing class under BackendRegistry.
        shadowOf(app.packageManager).addOrUpdateService(android.content.pm.ServiceInfo().apply {
            packageName = app.packageName
            name = TransportBackendDiscovery::class.java.name
            metaData = android.os.Bundle().apply { putString("backend:com.x.Missing", " a, b ,") }
        })
        assertNull(c_2(app as android.content.Context).F("b"))
        assertEquals("Class com.x.Missing is not found.", ShadowLog.getLogsForTag("BackendRegistry").last().msg)
    }

    @Test
    fun eglObjects() {
        val gl = c_2(29)
        val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        EGL14.eglInitialize(display, IntArray(2), 0, IntArray(2), 1)
        // After q, i holds one entry.
        gl.q(display, 2, o2.a_2.b)
        assertEquals(1, (gl.i as List<*>).size)
        val target = gl.s(5, 64, 32)
        assertEquals(listOf(5, 64, 32), listOf(target.a, target.c, target.d))
        // w rejects the values 1 and 7 with distinct messages.
        val failures = listOf(1, 7).map { runCatching { gl.w(display, android.view.Surface(android.graphics.SurfaceTexture(1)), it, false) }.exceptionOrNull()!!.message }
        assertEquals(listOf("Unsupported color transfer: 1", "BT.2020 HLG OpenGL output isn't supported."), failures)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun findsGraphemeBoundaries() {
        // e plus a combining acute accent form one two-char grapheme, so the only boundaries are
        // 0, 2 and 3, and each asserted result is one of them.
        val finder = c_2(0, "e\u0301x", h1.d_2(), false)
        assertEquals(listOf(2, 2, 2, 0), listOf(finder.m(0), finder.C(0), finder.l(3), finder.D(2)))
    }

    @Test
    fun deletesPushSubscriptions() {
        val params = arrayOf(Param("channel", "c"))
        val rest = io.ably.lib.rest.b_2(io.ably.lib.rest.b_2.Device("t"))
        var got: List<Any?>? = null
        val request = c_2(0, params, z4.c_2(rest), false)
        val http = object : E8.b_2(null) {
            override fun d(path: String, method: String, headers: Array<Param>?, params: Array<Param>?, body: io.ably.lib.http.HttpCore.RequestBody?,
                handler: io.ably.lib.http.HttpCore.ResponseHandler<Any?>?, requireAblyAuth: Boolean, callback: io.ably.lib.types.Callback<Any?>?) {
                // The fake records the arguments of d instead of sending anything.
                got = listOf(path, method, headers!!.single().value, params, requireAblyAuth, callback)
            }
        }
        request.g(http, request)
        // The request is a DELETE to /push/channelSubscriptions. Its only header value is the
        // device's "t", it carries the given params, it requires auth, and the request itself is
        // the callback.
        assertEquals(listOf("/push/channelSubscriptions", "DELETE", "t", params, true, request), got)
    }

    @Test
    fun activationCallback() {
        val machine = A0.a_2()
        val update = c_2(0, G8.u_2("d"), machine, false)
        update.onSuccess(null)
        // Success moves the machine to WaitingForNewPushDeviceDetails, and an error is stored on
        // it as the same object.
        assertEquals("WaitingForNewPushDeviceDetails", machine.state)
        val error = ErrorInfo("x", 400, 40000)
        update.onError(error)
        assertSame(error, machine.error)
    }

    @Test
    fun findsTrackOutput() {
        val outputs = arrayOf(J2.a0_2(), J2.a0_2())
        val lookup = c_2(0, intArrayOf(1, 2), outputs, false)
        // Id 2 is the second entry of the ids array, so it maps to the second output; an id not
        // listed gives an R2.o_2 instance.
        assertSame(outputs[1], lookup.K(2))
        assertTrue(lookup.K(3) is R2.o_2)
    }

    @Test
    fun countsGroups() {
        // The first three cases match integer division: 5/3 = 1, 6/3 = 2, 2/3 = 0. A zero second
        // argument gives 4 for 3 and 1 for 0.
        assertEquals(listOf(1, 2, 0, 4, 1), listOf(c_2.G(5, 3), c_2.G(6, 3), c_2.G(2, 3), c_2.G(3, 0), c_2.G(0, 0)))
    }
}
