package com.galmenex.rephoto;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.galmenex.rephoto.Utils.ToastHelper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prefs.SpUtils;
import stubserver.StubServer;

/**
 * Starts the stand-in backend (stubs/backend) once per test JVM, on the port of the app's configured base URL, and
 * makes each job test begin as a fresh install (freshInstall).
 * A Robolectric sandbox of another configuration has its own copy of this class: there the port is already
 * served by the first sandbox's server, and start() returns null.
 */
public final class TestServer {
    private static final List<String> CONFIG_KEYS = Arrays.asList("appId", "BASEURL", "WxappId", "version");

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() throws java.io.IOException {
        if (server == null) {
            try {
                server = StubServer.start(URI.create(SpUtils.getString("BASEURL")).getPort());
            } catch (java.net.BindException alreadyServed) {
                return null;
            }
        }
        return server;
    }

    /**
     * Robolectric makes a new application for each test, but blankj's utilities keep statics across them: Utils the
     * first test's application (ActivityUtils starts activities through it), SPUtils its stores (what an earlier test
     * stored would remain), ClickUtils its debounce flag (left off by a test that ended within its second). The Alipay
     * SDK refuses a call within 3 s of its last one by a clock Robolectric restarts, and the app keeps one Toast.
     * A new process has none of these; this resets them, keeping the config MyApplication stored for this run.
     */
    public static void freshInstall() {
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils userInfo = SPUtils.getInstance("userInfo");
        for (String key : new ArrayList<>(userInfo.getAll().keySet())) {
            if (!CONFIG_KEYS.contains(key)) {
                userInfo.remove(key);
            }
        }
        for (String store : new String[] {"makeShowTimes", "videocache", "orders"}) {
            SPUtils.getInstance(store).clear();
        }
        CacheDiskUtils.getInstance("orderread").clear();
        ToastHelper.toast = null;
        com.alipay.sdk.m.u.b.b = 0L;
        try {
            Field enabled = ClickUtils.OnDebouncingClickListener.class.getDeclaredField("mEnabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
