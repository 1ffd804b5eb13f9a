/*
 * Bundles many unrelated roles into one class: d selects the role, and the untyped slots e and i
 * hold that role's state. Each constructor fixes d and fills the slots, and each method casts the
 * slots to the types its own role needs, so calling it on an instance built for another role would
 * fail a cast. The roles shown include loading Sentry debug-meta properties (d 0 from class-loader
 * resources, d 23 from app assets), wrapping a MediaCodec (d 2), a cross-process file lock (d 24),
 * a lazily built transport-backend registry (d 26), event serialization into a reused buffer (d
 * 19), gradient color stops (d 5), EGL context tracking (d 29) and method-channel handlers. Only
 * loadDebugMeta branches on d; every other method trusts the caller to have built the matching
 * role.
 */
package io.sentry.internal.debugmeta;

import B6.P_2;
import B6.p0_2;

import C2.o_2;

import E8.h_2;

import F2.D_2;

import J2.a0_2;

import J8.l_2;

import L8.B_2;
import L8.u_2;
import L8.z_2;

import N8.g_2;

import O0.D0_2;
import O0.I_2;

import O1.b0_2;
import O1.c0_2;
import O1.l0_2;
import O1.t_2;

import O3.n;

import R2.H_2;

import V8.d_2;
import V8.p_2;
import V8.q_2;
import V8.y_2;

import g.m_2;

import io.ably.lib.types.Callback;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.types.Param;
import io.sentry.ILogger;
import io.sentry.SentryLevel;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.WeakHashMap;

import l2.r_2;
import l2.s;

import o2.i_2;
import o2.w_2;

import org.json.JSONException;

import r6.f_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.common.api.Status;

public class c_2 implements IDebugMetaLoader, o_2, Callback, h_2, p_2, d_2, b1.b_2, t_2, r_2 {
    /** Selects which of the merged roles this instance plays. */
    public final int d;
    /**
     * First role slot, whose type depends on d: for example the MediaCodec for role 2, the
     * FileChannel for role 24, the logger for roles 0 and 23, and the Context for role 26.
     */
    public Object e;
    /**
     * Second role slot: for example the loudness controller for role 2, the FileLock for role 24,
     * the class loader for role 0, the Context for role 23, and the lazily built backend map for
     * role 26.
     */
    public Object i;

    /**
     * z builds role 24 through this constructor, with the lock's channel in e and the lock in i.
     */
    public c_2(int type, Object first, Object second, boolean flag) {
        this.d = type;
        this.e = first;
        this.i = second;
    }

    /**
     * The argument order differs from the four-argument constructor: second goes to i and first
     * goes to e.
     */
    public c_2(Object second, Object first, int type) {
        this.d = type;
        this.i = second;
        this.e = first;
    }

    /**
     * Role 3 keeps api in e and a fixed name string in i.
     */
    public c_2(H5.b_2 api, f_2 settings) {
        this.d = 3;
        this.i = "ClientTelemetry.API";
        this.e = api;
    }

    /**
     * Fills i from this class's own class loader through G0.c_2.i. loadDebugMeta case 0 later
     * casts it to ClassLoader to search for resources.
     */
    public c_2(ILogger logger) {
        this.d = 0;
        this.e = logger;
        this.i = G0.c_2.i(c_2.class.getClassLoader());
    }

    /**
     * Role 14 starts the cached result as an empty HashMap. onMethodCall replies with it as long
     * as channel.e is null.
     */
    public c_2(U8.a_2 channel) {
        this.d = 14;
        this.i = channel;
        this.e = new HashMap<>();
    }

    /**
     * Role 23 keeps the application context when getApplicationContext returns one, and falls back
     * to the given context when it returns null.
     */
    public c_2(Context context, ILogger logger) {
        this.d = 23;
        Context applicationContext = context.getApplicationContext();
        this.i = applicationContext != null ? applicationContext : context;
        this.e = logger;
    }

    /**
     * Role 21 writes itself into channel.e so that the channel's later calls reach this instance.
     * The m_2.p call runs only on API 33 and above.
     */
    public c_2(u_2 view, InputMethodManager inputMethodManager, n channel) {
        this.d = 21;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            m_2.p(view);
        }
        this.i = view;
        this.e = inputMethodManager;
        channel.e = this;
    }

    public c_2(D_2 source, p0_2 items) {
        this.d = 6;
        this.e = source;
        this.i = P_2.r(items);
    }

    /**
     * Sets up paired initial slots for types that need them. Any type not listed here leaves both
     * slots null.
     */
    public c_2(int type) {
        this.d = type;
        switch (type) {
            case 4:
                this.e = Collections.synchronizedMap(new WeakHashMap<>());
                this.i = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            case 10:
                this.e = new SparseIntArray();
                this.i = new SparseIntArray();
                return;
            case 11:
                this.e = new r7.c_2(28);
                this.i = new r7.c_2(28);
                return;
            case 17:
                this.e = new LinkedHashMap<>();
                this.i = new LinkedHashMap<>();
                return;
            case 19: {
                // E depends on this pairing. It resets the buffer in e and writes through the
                // DataOutputStream in i, which wraps that same buffer. The 512-byte capacity grows
                // as needed.
                ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
                this.e = stream;
                this.i = new DataOutputStream(stream);
                return;
            }
            case 25:
                this.e = new ArrayList<>();
                this.i = new ArrayList<>();
                return;
            case 29:
                // q passes this value to o2.a_2.s for every new context. i collects each created
                // context so that B can visit them later.
                this.e = EGL14.EGL_NO_CONTEXT;
                this.i = new ArrayList<>();
                return;
            default:
                return;
        }
    }

    /**
     * Role 15 registers the handler on the "flutter/processtext" channel right away. Only
     * packageManager is stored; the messenger is used just for this registration.
     */
    public c_2(N8.b_2 messenger, PackageManager packageManager) {
        this.d = 15;
        n handler = new n(this, 8);
        this.e = packageManager;
        new V8.r_2(messenger, "flutter/processtext", y_2.b, null).b(handler);
    }

    /**
     * A null i marks the backend map as not yet built, so the first call to F reads the service
     * metadata.
     */
    public c_2(Context context) {
        this.d = 26;
        this.i = null;
        this.e = context;
    }

    /**
     * On API 35 and above with a controller present, the codec is attached to the
     * LoudnessCodecController. It is recorded in the controller's HashSet when no native
     * controller exists or when addMediaCodec succeeds. release detaches it through V.
     */
    public c_2(MediaCodec mediaCodec, A2.r_2 loudnessController) {
        this.d = 2;
        this.e = mediaCodec;
        this.i = loudnessController;
        if (w_2.a >= Build.VERSION_CODES.VANILLA_ICE_CREAM && loudnessController != null) {
            LoudnessCodecController controller = (LoudnessCodecController) loudnessController.e;
            if (controller == null || controller.addMediaCodec(mediaCodec)) {
                o2.a_2.l(((HashSet) loudnessController.i).add(mediaCodec));
            }
        }
    }

    /**
     * The handler is kept only when a listener is given. In that case getClass() throws
     * NullPointerException for a null handler. With no listener, e stays null and L posts nothing.
     */
    public c_2(Handler handler, t2.w_2 listener) {
        this.d = 13;
        if (listener != null) {
            handler.getClass();
        } else {
            handler = null;
        }
        this.e = handler;
        this.i = listener;
    }

    /**
     * Role 28 starts with a zero pattern object held in i next to the wrapped CryptoInfo.
     */
    public c_2(MediaCodec.CryptoInfo cryptoInfo) {
        this.d = 28;
        this.e = cryptoInfo;
        this.i = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Copies the two lists into parallel arrays of the same length. positions needs at least as
     * many entries as colors, and a null entry throws when unboxed. For example, colors [red,
     * blue] with positions [0.2, 0.8] give e {red, blue} and i {0.2, 0.8}.
     */
    public c_2(ArrayList colors, ArrayList positions) {
        this.d = 5;
        int size = colors.size();
        this.e = new int[size];
        this.i = new float[size];
        for (int index = 0; index < size; index++) {
            ((int[]) this.e)[index] = (Integer) colors.get(index);
            ((float[]) this.i)[index] = (Float) positions.get(index);
        }
    }

    /**
     * Two stops placed at the ends: startColor at 0.0 and endColor at 1.0.
     */
    public c_2(int startColor, int endColor) {
        this.d = 5;
        this.e = new int[]{startColor, endColor};
        this.i = new float[]{0.0F, 1.0F};
    }

    /**
     * Three evenly spaced stops: the center color sits at 0.5.
     */
    public c_2(int startColor, int centerColor, int endColor) {
        this.d = 5;
        this.e = new int[]{startColor, centerColor, endColor};
        this.i = new float[]{0.0F, 0.5F, 1.0F};
    }

    public c_2(p0_2 items, int[] values) {
        this.d = 27;
        this.e = P_2.r(items);
        this.i = values;
    }

    /**
     * The Rect in e is reused by h on every call to gather the smallest inset per side.
     */
    public c_2(ViewPager viewPager) {
        this.d = 20;
        this.i = viewPager;
        this.e = new Rect();
    }

    public c_2(Window window) {
        this.d = 12;
        this.e = window.getInsetsController();
        this.i = window;
    }

    /**
     * Counts how many full groups of s fit into size items. For s of 1 or more, col resets on
     * reaching s, so the col > s branch and the final check never fire and the result is size / s
     * rounded down: size 7, s 3 gives 2. For s of 0 or less, every item counts and one more is
     * added at the end, so size 3 gives 4.
     */
    public static int G(int size, int s) {
        int ret = 0;
        int col = 0;
        for (int i = 0; i < size; i++) {
            col++;
            if (col == s) {
                ret++;
                col = 0;
            } else if (col > s) {
                ret++;
                col = 1;
            }
        }
        if (col + 1 > s) {
            ret++;
        }
        return ret;
    }

    /** Takes a lock shared between processes, or returns null if it cannot be taken. */
    public static c_2 z(Context context) {
        // The lock file sits in the app's files directory, so every process of the app contends
        // for the same file. On success the caller owns the returned instance and must call J to
        // release it.
        try {
            File lockFile = new File(context.getFilesDir(), "generatefid.lock");
            RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw");
            FileChannel channel = randomAccessFile.getChannel();
            FileLock lock = null;
            try {
                // FileChannel.lock blocks until the lock is held. It throws
                // OverlappingFileLockException if this JVM already holds an overlapping lock on
                // the file.
                lock = channel.lock();
                return new c_2(24, channel, lock, false);
            } catch (IOException | Error | OverlappingFileLockException e) {
                io.sentry.android.core.u_2.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
                // On failure, anything already taken is released, and errors raised during cleanup
                // are swallowed so that the method still returns null.
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (IOException ignored) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // Reached only after the inner catch, meaning the lock was not obtained.
            return null;
        } catch (IOException | Error | OverlappingFileLockException e) {
            io.sentry.android.core.u_2.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            return null;
        }
    }

    /**
     * When added is true, the item goes through x on both r7.c_2 objects. Otherwise only the
     * second gets it, and only if the first's e does not already contain it.
     */
    public void A(I_2 item, boolean added) {
        r7.c_2 second = (r7.c_2) this.i;
        r7.c_2 first = (r7.c_2) this.e;
        if (added) {
            first.x(item);
            second.x(item);
        } else if (!((D0_2) first.e).contains(item)) {
            second.x(item);
        }
    }

    @Override
    public void B(EGLDisplay display) throws i_2 {
        for (int index = 0; index < ((ArrayList) this.i).size(); index++) {
            o2.a_2.z((EGLContext) ((ArrayList) this.i).get(index), display);
        }
    }

    @Override
    public int C(int offset) {
        CharSequence charSequence = (CharSequence) this.e;
        int textRunCursor = ((h1.d_2) this.i).getTextRunCursor(charSequence, 0, charSequence.length(), false, offset, 0);
        if (textRunCursor == -1) {
            return -1;
        }
        return ((h1.d_2) this.i).getTextRunCursor(charSequence, 0, charSequence.length(), false, textRunCursor, 0) == -1 ? -1 : textRunCursor;
    }

    @Override
    public int D(int offset) {
        CharSequence charSequence = (CharSequence) this.e;
        int textRunCursor = ((h1.d_2) this.i).getTextRunCursor(charSequence, 0, charSequence.length(), false, offset, 2);
        if (textRunCursor == -1) {
            return -1;
        }
        return ((h1.d_2) this.i).getTextRunCursor(charSequence, 0, charSequence.length(), false, textRunCursor, 2) == -1 ? -1 : textRunCursor;
    }

    /**
     * Resets the shared buffer so the returned bytes hold only this message. The layout is field
     * a, a zero byte, field b, a zero byte, the longs c and d, then the raw bytes of e. writeBytes
     * keeps only the low byte of each char. The checked IOException is rethrown unchecked.
     */
    public byte[] E(c3.a_2 eventMessage) {
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) this.e;
        byteArrayOutputStream.reset();
        DataOutputStream dataOutputStream = (DataOutputStream) this.i;
        try {
            dataOutputStream.writeBytes(eventMessage.a);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeBytes(eventMessage.b);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeLong(eventMessage.c);
            dataOutputStream.writeLong(eventMessage.d);
            dataOutputStream.write(eventMessage.e);
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the name-to-class map on the first call and caches it in i, even when it is empty, so
     * the package metadata is read only once.
     */
    public CctBackendFactory F(String name) {
        if (this.i == null) {
            Context context = (Context) this.e;
            BaseBundle bundle;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    io.sentry.android.core.u_2.l("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    // Without GET_META_DATA, metaData would be null.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        io.sentry.android.core.u_2.l("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                io.sentry.android.core.u_2.l("BackendRegistry", "Application info not found.");
                bundle = null;
            }
            java.util.Map backends;
            if (bundle == null) {
                io.sentry.android.core.u_2.l("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.emptyMap();
            } else {
                HashMap<String, String> found = new HashMap<>();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    // Only String values under keys with the 8-character "backend:" prefix count.
                    // For key "backend:pkg.Factory" with value "cct, x," the names cct and x both
                    // map to pkg.Factory; the empty trailing part kept by split(",", -1) is
                    // skipped. If a name repeats, the key visited later wins.
                    if (value instanceof String && key.startsWith("backend:")) {
                        for (String part : ((String) value).split(",", -1)) {
                            String trimmed = part.trim();
                            if (!trimmed.isEmpty()) {
                                found.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                backends = found;
            }
            this.i = backends;
        }
        // A name that is not registered returns null, and so does any class that fails to load or
        // construct. Each failure is logged rather than thrown.
        String className = (String) ((java.util.Map) this.i).get(name);
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            io.sentry.android.core.u_2.m("BackendRegistry", "Class " + className + " is not found.", e);
        } catch (IllegalAccessException e) {
            io.sentry.android.core.u_2.m("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (InstantiationException e) {
            io.sentry.android.core.u_2.m("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (NoSuchMethodException e) {
            io.sentry.android.core.u_2.m("BackendRegistry", "Could not instantiate ".concat(className), e);
        } catch (InvocationTargetException e) {
            io.sentry.android.core.u_2.m("BackendRegistry", "Could not instantiate ".concat(className), e);
        }
        return null;
    }

    /**
     * Clears only the SparseIntArray in e; the one in i keeps its entries.
     */
    public void H() {
        ((SparseIntArray) this.e).clear();
    }

    /**
     * Returns true while the e of either r7.c_2 is non-empty.
     */
    public boolean I() {
        return !((D0_2) ((r7.c_2) this.i).e).isEmpty() || !((D0_2) ((r7.c_2) this.e).e).isEmpty();
    }

    /**
     * Releases the lock before closing its channel. Any IOException is logged and not propagated.
     */
    public void J() {
        try {
            ((FileLock) this.i).release();
            ((FileChannel) this.e).close();
        } catch (IOException e) {
            io.sentry.android.core.u_2.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Searches the parallel arrays linearly: the track types in e map by index to the outputs in
     * i, and the first match wins. An unmatched type is logged and gets a fresh R2.o_2 instead of
     * an exception.
     */
    public H_2 K(int trackType) {
        int index = 0;
        while (true) {
            int[] trackTypes = (int[]) this.e;
            if (index >= trackTypes.length) {
                break;
            }
            if (trackType == trackTypes[index]) {
                return ((a0_2[]) this.i)[index];
            }
            index++;
        }
        o2.a_2.B("BaseMediaChunkOutput", "Unmatched track of type: " + trackType);
        return new R2.o_2();
    }

    /**
     * Does nothing when the constructor dropped the handler because no listener was given.
     */
    public void L(l2.p0_2 update) {
        Handler handler = (Handler) this.e;
        if (handler != null) {
            handler.post(new A2.b_2(this, update, 14));
        }
    }

    /**
     * Copies each synchronized map while holding that map's own lock, then walks the copies. This
     * keeps the walk from holding either lock and from seeing changes made during it.
     */
    public void M(boolean force, Status status) {
        HashMap map;
        synchronized ((java.util.Map) this.e) {
            map = new HashMap((java.util.Map) this.e);
        }
        HashMap map2;
        synchronized ((java.util.Map) this.i) {
            map2 = new HashMap((java.util.Map) this.i);
        }
        for (Object item : map.entrySet()) {
            java.util.Map.Entry entry = (java.util.Map.Entry) item;
            if (force || (Boolean) entry.getValue()) {
                // A matching entry always fails the cast of its key.
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        // Entries of the second map are skipped unless force is set or their flag is true. Each
        // remaining key receives a B5.o_2 that wraps status.
        for (Object item : map2.entrySet()) {
            java.util.Map.Entry entry = (java.util.Map.Entry) item;
            if (!force && !(Boolean) entry.getValue()) {
                continue;
            }
            ((X5.h_2) entry.getKey()).b(new B5.o_2(status));
        }
    }

    /**
     * The input data always starts at offset 0 in the buffer.
     */
    @Override
    public void a(int index, int size, int flags, long presentationTimeUs) {
        ((MediaCodec) this.e).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * The CryptoInfo is taken from the holder's i slot and passed on unchanged.
     */
    @Override
    public void b(int index, q4.b_2 cryptoHolder, long presentationTimeUs, int flags) {
        MediaCodec.CryptoInfo cryptoInfo = (MediaCodec.CryptoInfo) cryptoHolder.i;
        ((MediaCodec) this.e).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public void c(Bundle bundle) {
        ((MediaCodec) this.e).setParameters(bundle);
    }

    /**
     * Keeps retrying past INFO_OUTPUT_BUFFERS_CHANGED, so callers see only a buffer index or the
     * codec's other status codes. The zero timeout means no call waits.
     */
    @Override
    public int d(MediaCodec.BufferInfo bufferInfo) {
        int outputBuffer;
        do {
            outputBuffer = ((MediaCodec) this.e).dequeueOutputBuffer(bufferInfo, 0L);
        } while (outputBuffer == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED);
        return outputBuffer;
    }

    /**
     * Passing false releases the buffer without rendering it to the output surface.
     */
    @Override
    public void e(int index) {
        ((MediaCodec) this.e).releaseOutputBuffer(index, false);
    }

    @Override
    public void f(int scalingMode) {
        ((MediaCodec) this.e).setVideoScalingMode(scalingMode);
    }

    @Override
    public void flush() {
        ((MediaCodec) this.e).flush();
    }

    /**
     * Sends a DELETE to /push/channelSubscriptions with the params held in e. callback is handed
     * through to http.d.
     */
    @Override
    public void g(E8.b_2 http, Callback callback) {
        http.d("/push/channelSubscriptions", "DELETE", ((io.ably.lib.rest.b_2) ((z4.c_2) this.i).i).x.E(), (Param[]) this.e, null, null, true, callback);
    }

    /**
     * Returns early when appliedInsets.a.o() holds. Otherwise it starts from the parent's insets
     * and, for each side, keeps the smallest inset any child leaves after dispatch. For example, a
     * parent top of 50 with children leaving 0 and 50 yields a top of 0, which is then passed to
     * builder.f.
     */
    @Override
    public l0_2 h(View view, l0_2 insets) {
        l0_2 appliedInsets = O1.P_2.f(view, insets);
        if (appliedInsets.a.o()) {
            return appliedInsets;
        }
        Rect rect = (Rect) this.e;
        rect.left = appliedInsets.b();
        rect.top = appliedInsets.d();
        rect.right = appliedInsets.c();
        rect.bottom = appliedInsets.a();
        ViewGroup viewGroup = (ViewPager) this.i;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            l0_2 childInsets = O1.P_2.b(viewGroup.getChildAt(index), appliedInsets);
            rect.left = Math.min(childInsets.b(), rect.left);
            rect.top = Math.min(childInsets.d(), rect.top);
            rect.right = Math.min(childInsets.c(), rect.right);
            rect.bottom = Math.min(childInsets.a(), rect.bottom);
        }
        b0_2 builder = new c0_2(appliedInsets);
        builder.f(G1.b_2.a(rect.left, rect.top, rect.right, rect.bottom));
        return builder.b();
    }

    @Override
    public List<Properties> loadDebugMeta() {
        switch (this.d) {
            // Reads every resource with this name that the class loader can see. A malformed file
            // is logged and skipped while the others still load. An empty result becomes null
            // rather than an empty list.
            case 0: {
                ILogger logger = (ILogger) this.e;
                ArrayList<Properties> list = new ArrayList<>();
                try {
                    Enumeration<URL> resources = ((ClassLoader) this.i).getResources("sentry-debug-meta.properties");
                    while (resources.hasMoreElements()) {
                        URL url = resources.nextElement();
                        try (InputStream stream = url.openStream()) {
                            Properties properties = new Properties();
                            properties.load(stream);
                            list.add(properties);
                            logger.log(SentryLevel.INFO, "Debug Meta Data Properties loaded from %s", url);
                        } catch (RuntimeException e) {
                            logger.log(SentryLevel.ERROR, e, "%s file is malformed.", url);
                        }
                    }
                } catch (IOException e) {
                    logger.log(SentryLevel.ERROR, e, "Failed to load %s", "sentry-debug-meta.properties");
                }
                if (list.isEmpty()) {
                    logger.log(SentryLevel.INFO, "No %s file was found.", "sentry-debug-meta.properties");
                    list = null;
                }
                return list;
            }
            // Role 23 reads a single file from the app's assets. It returns it as a one-element
            // list, or null when the file is missing, unreadable or malformed.
            default: {
                ILogger logger = (ILogger) this.e;
                AssetManager assets = ((Context) this.i).getAssets();
                try (InputStream stream = new BufferedInputStream(assets.open("sentry-debug-meta.properties"))) {
                    Properties properties = new Properties();
                    properties.load(stream);
                    return Collections.singletonList(properties);
                } catch (FileNotFoundException e) {
                    logger.log(SentryLevel.INFO, "%s file was not found.", "sentry-debug-meta.properties");
                } catch (IOException e) {
                    logger.log(SentryLevel.ERROR, "Error getting Proguard UUIDs.", e);
                } catch (RuntimeException e) {
                    logger.log(SentryLevel.ERROR, e, "%s file is malformed.", "sentry-debug-meta.properties");
                }
                return null;
            }
        }
    }

    @Override
    public void j(ByteBuffer message, g_2 reply) throws IOException, InterruptedException, JSONException {
        V8.r_2 methodChannel = (V8.r_2) this.i;
        V8.o_2 methodCall = methodChannel.c.e(message);
        try {
            ((p_2) this.e).onMethodCall(methodCall, new B8.f_2(this, reply, 2));
        } catch (RuntimeException e) {
            io.sentry.android.core.u_2.e("MethodChannel#" + methodChannel.b, "Failed to handle method call", e);
            String errorMessage = e.getMessage();
            String stackTraceString = Log.getStackTraceString(e);
            reply.a(methodChannel.c.b(errorMessage, stackTraceString));
        }
    }

    @Override
    public MediaFormat k() {
        return ((MediaCodec) this.e).getOutputFormat();
    }

    @Override
    public int l(int offset) {
        CharSequence charSequence = (CharSequence) this.e;
        return ((h1.d_2) this.i).getTextRunCursor(charSequence, 0, charSequence.length(), false, offset, 2);
    }

    @Override
    public int m(int offset) {
        CharSequence charSequence = (CharSequence) this.e;
        return ((h1.d_2) this.i).getTextRunCursor(charSequence, 0, charSequence.length(), false, offset, 0);
    }

    @Override
    public void n() {
        ((MediaCodec) this.e).detachOutputSurface();
    }

    @Override
    public ByteBuffer o(int index) {
        return ((MediaCodec) this.e).getInputBuffer(index);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        l_2.c("AblyActivation", "error updating registration " + ((G8.u_2) this.e).a + ": " + errorInfo.toString());
        G8.r_2 errorEvent = new G8.r_2(errorInfo);
        ((A0.a_2) this.i).y(errorEvent);
    }

    @Override
    public void onMethodCall(V8.o_2 methodCall, q_2 result) {
        U8.a_2 channel = (U8.a_2) this.i;
        if (channel.e == null) {
            ((B8.f_2) result).b((java.util.Map) this.e);
            return;
        }
        String method = methodCall.a;
        if (!method.equals("getKeyboardState")) {
            ((B8.f_2) result).c();
            return;
        }
        try {
            // Replaces the cache with a read-only view of the first element's map, taken from the
            // B_2 array inside channel.e.
            this.e = Collections.unmodifiableMap(((z_2) ((B_2[]) ((A2.r_2) channel.e).i)[0]).e);
        } catch (IllegalStateException e) {
            ((B8.f_2) result).a(null, "error", e.getMessage());
        }
        ((B8.f_2) result).b((java.util.Map) this.e);
    }

    @Override
    public void onSuccess(Object unused) {
        l_2.h("AblyActivation", "updated registration " + ((G8.u_2) this.e).a);
        G8.q_2 successEvent = new G8.q_2();
        ((A0.a_2) this.i).y(successEvent);
    }

    @Override
    public void p(Surface surface) {
        ((MediaCodec) this.e).setOutputSurface(surface);
    }

    @Override
    public EGLContext q(EGLDisplay display, int version, int[] attributes) throws i_2 {
        EGLContext context = o2.a_2.s((EGLContext) this.e, display, version, attributes);
        ((ArrayList) this.i).add(context);
        return context;
    }

    @Override
    public void release() {
        A2.r_2 loudnessController = (A2.r_2) this.i;
        MediaCodec mediaCodec = (MediaCodec) this.e;
        try {
            int sdkInt = w_2.a;
            if (sdkInt >= Build.VERSION_CODES.R && sdkInt < Build.VERSION_CODES.TIRAMISU) {
                mediaCodec.stop();
            }
        } finally {
            if (w_2.a >= Build.VERSION_CODES.VANILLA_ICE_CREAM && loudnessController != null) {
                loudnessController.V(mediaCodec);
            }
            mediaCodec.release();
        }
    }

    @Override
    public s s(int texId, int width, int height) {
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        o2.a_2.g();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        o2.a_2.g();
        // The texture is attached at mip level 0.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texId, 0);
        o2.a_2.g();
        return new s(texId, framebuffers[0], width, height);
    }

    @Override
    public ByteBuffer t(int index) {
        return ((MediaCodec) this.e).getOutputBuffer(index);
    }

    @Override
    public EGLSurface u(EGLContext context, EGLDisplay display) throws i_2 {
        return o2.a_2.t(context, display);
    }

    @Override
    public void v(int index, long renderTimeNs) {
        ((MediaCodec) this.e).releaseOutputBuffer(index, renderTimeNs);
    }

    @Override
    public EGLSurface w(EGLDisplay display, Surface surface, int colorTransfer, boolean skipColorSpace) throws i_2 {
        int[] surfaceAttributes = o2.a_2.f;
        int[] configAttributes;
        if (colorTransfer != 3 && colorTransfer != 10) {
            if (colorTransfer != 7 && colorTransfer != 6) {
                throw new IllegalArgumentException(l9.a_2.f(colorTransfer, "Unsupported color transfer: "));
            }
            configAttributes = o2.a_2.c;
            if (!skipColorSpace) {
                if (colorTransfer == 6) {
                    if (w_2.a < Build.VERSION_CODES.TIRAMISU || !o2.a_2.M("EGL_EXT_gl_colorspace_bt2020_pq")) {
                        throw new i_2("BT.2020 PQ OpenGL output isn't supported.");
                    }
                    surfaceAttributes = o2.a_2.d;
                } else {
                    if (!o2.a_2.M("EGL_EXT_gl_colorspace_bt2020_hlg")) {
                        throw new i_2("BT.2020 HLG OpenGL output isn't supported.");
                    }
                    surfaceAttributes = o2.a_2.e;
                }
            }
        } else {
            configAttributes = o2.a_2.b;
        }
        EGLSurface windowSurface = EGL14.eglCreateWindowSurface(display, o2.a_2.H(display, configAttributes), surface, surfaceAttributes, 0);
        o2.a_2.f("Error creating a new EGL surface");
        return windowSurface;
    }

    @Override
    public int x() {
        return ((MediaCodec) this.e).dequeueInputBuffer(0L);
    }

    @Override
    public void y(P2.h_2 listener, Handler handler) {
        ((MediaCodec) this.e).setOnFrameRenderedListener(new C2.b_2(this, listener, 1), handler);
    }
}
