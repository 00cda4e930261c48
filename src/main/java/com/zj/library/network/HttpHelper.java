/*
 * Shared HTTP plumbing for the request classes in this package. request starts a thread that takes
 * the answer from CacheHelper or from fetch, parses it with Gson into the type found by
 * typeArgument, and posts onSuccess, onError or onException to the main thread through MAIN.
 * formBody builds the POST bodies that fetch sends; a null body makes fetch a GET. A non-200
 * status travels as HttpStatusException so that request can tell a server answer apart from a
 * failure to reach or read it.
 */
package com.zj.library.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.utils.CacheHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP for the request classes: GET or form POST off the main thread, the JSON answer read into
 * the type argument the subclass gives, the result posted to the listener on the main thread.
 */
class HttpHelper {
    /**
     * Codes handed to onException: 1 when the answer could not be fetched (an IOException), 2 when
     * it could not be parsed (any RuntimeException).
     */
    static final int EXCEPTION_NETWORK = 1;
    static final int EXCEPTION_DATA = 2;
    private static final String TAG = "HttpHelper";
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread, whichever thread
     * called request.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The type argument that a subclass of base gives it, e.g. Foo for "extends BaseRequestImpl<Foo>".
     */
    static Type typeArgument(Class<?> cls, Class<?> base) {
        // Climbs to the direct child of base. For B extends A extends BaseRequestImpl<Foo>,
        // starting at B it stops at A, whose generic superclass yields Foo. A class not under base
        // runs off the top to null.
        while (cls != null && cls.getSuperclass() != base) {
            cls = cls.getSuperclass();
        }
        Type type = cls == null ? null : cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        // Reached for a raw subclass with no type argument, or for a class outside base; Gson then
        // parses into a plain Object.
        return Object.class;
    }

    static String formBody(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The separator goes before every pair but the first.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                try {
                    // Both sides are form-encoded and a null value becomes empty, so {q=a b} gives
                    // "q=a+b".
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return sb.toString();
    }

    /**
     * The answer's body; a status other than 200 throws HttpStatusException.
     */
    static String fetch(String url, String postBody) throws IOException {
        // Connecting and reading each time out after 15 seconds, so a dead server fails the
        // request instead of hanging the thread.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // With no body the default method, GET, stays.
            if (postBody != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(postBody.getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Thrown before the body is read, so the message is just the status, e.g. "HTTP
                // 404"; request turns it into onError rather than onException.
                throw new HttpStatusException(code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } finally {
            // Runs on success and on failure alike, releasing the connection.
            conn.disconnect();
        }
    }

    /**
     * Fetches in a new thread and reports to listener on the main thread with method passed back.
     * A cacheable answer is read from CacheHelper when it holds one, and kept there when fetched.
     */
    static <T> void request(final String url, final String postBody, final Type type, final int method,
                            final BaseMultiLoadedListener<T> listener, final boolean cacheable) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cache is tried first, with the URL as key; a hit skips the network entirely.
                String json = cacheable ? CacheHelper.getInstance().getCache(url) : null;
                try {
                    boolean cached = json != null;
                    if (!cached) {
                        json = fetch(url, postBody);
                    }
                    // Gson gives null for empty text; that is turned into a data failure below
                    // instead of a null onSuccess.
                    final T data = new Gson().fromJson(json, type);
                    if (data == null) {
                        throw new JsonParseException("empty answer");
                    }
                    // Saved only after a successful parse, so an answer that did not parse is
                    // never cached, and a cached answer is not written again.
                    if (cacheable && !cached) {
                        CacheHelper.getInstance().setCache(url, json);
                    }
                    post(new Runnable() {
                        public void run() {
                            listener.onSuccess(method, data);
                        }
                    }, listener);
                } catch (final HttpStatusException e) {
                    // This catch must precede the IOException one, because HttpStatusException is
                    // an IOException; a status error reaches onError with text such as "HTTP 500".
                    post(new Runnable() {
                        public void run() {
                            listener.onError(e.getMessage());
                        }
                    }, listener);
                } catch (final IOException | RuntimeException e) {
                    Log.e(TAG, "request failed " + url + ": " + e);
                    // A cached answer that fails to parse also lands here, as code 2, and is not
                    // fetched again.
                    final int code = e instanceof IOException ? EXCEPTION_NETWORK : EXCEPTION_DATA;
                    post(new Runnable() {
                        public void run() {
                            // String.valueOf turns a missing message into the text "null" rather
                            // than passing null.
                            listener.onException(code, String.valueOf(e.getMessage()));
                        }
                    }, listener);
                }
            }
        }).start();
    }

    private static void post(Runnable r, Object listener) {
        // With no listener nothing is posted, though the fetch and the caching still happen.
        if (listener != null) {
            MAIN.post(r);
        }
    }

    /**
     * Extending IOException lets fetch declare one checked exception while request still tells
     * status errors apart.
     */
    static class HttpStatusException extends IOException {
        HttpStatusException(int code) {
            super("HTTP " + code);
        }
    }
}
