package com.yc.baking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yc.basis.utils.SPUtils;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app under Robolectric against the stub server, started once on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerBase {
    static {
        if (System.getProperty("api.url") == null) {
            try {
                HttpServer server = (HttpServer) Class.forName("StubServer").getMethod("start", int.class, String.class)
                        .invoke(null, 0, "stubs/server/data.txt");
                System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the main looper run until the condition holds or 10 s pass. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    static void login(boolean vip) {
        SPUtils.setLogin("test-token", "{\"name\":\"测试\",\"vip\":" + (vip ? 1 : 0) + ",\"time\":1900000000000}");
    }

    static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
