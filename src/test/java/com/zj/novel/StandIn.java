package com.zj.novel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zj.library.view.BaseListView;

import java.util.function.BooleanSupplier;

import standin.server.ContentServer;

/** The stand-in server, started once for the test JVM and reached as the proxy, and waits on the main looper. */
public final class StandIn {
    private static ContentServer server;

    private StandIn() {
    }

    public static synchronized ContentServer server() {
        if (server == null) {
            server = ContentServer.start(0);
        }
        server.useAsProxy();
        return server;
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A view that keeps what its presenter hands it. */
    public static class Capture<T> implements BaseListView<T> {
        public T data;
        public String error;

        @Override
        public void refreshListData(T data) {
            this.data = data;
        }

        @Override
        public void showError(String msg) {
            error = msg;
        }

        public Capture<T> await() {
            StandIn.await(() -> data != null || error != null);
            return this;
        }
    }
}
