package com.hyphenate.easeim;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * For the IM tests: the app's back end on loopback (each path answers the JSON the test set,
 * {"code":200} by default; POSTs are kept), the app's side of ModuleBridgingInterface pointing the
 * module at it, and waiting for the screen.
 */
public class ImBackend implements Closeable {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final BlockingQueue<RecordedRequest> posts = new LinkedBlockingQueue<>();

    public ImBackend() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("POST".equals(request.getMethod())) posts.add(request);
                String body = answers.getOrDefault(request.getRequestUrl().encodedPath(), "{\"code\":200}");
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        String domain = server.url("/").toString().replaceAll("/$", "");
        MySignalManage.init();
        MySignalManage.getInstance().setModule((ModuleBridgingInterface) Proxy.newProxyInstance(
                ModuleBridgingInterface.class.getClassLoader(), new Class<?>[]{ModuleBridgingInterface.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getDomainName":
                            return domain;
                        case "getDrawable":
                        case "getGradientDrawableOnlyStroke":
                            return new GradientDrawable();
                        case "getTimeString":
                            return args[0];
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? false : type == int.class ? 0 : null;
                    }
                }));
    }

    public void answer(String path, String json) {
        answers.put(path, json);
    }

    public RecordedRequest takePost() throws InterruptedException {
        return posts.poll(5, TimeUnit.SECONDS);
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    /** Runs the main thread until condition holds (the module's requests answer on their own threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the screen");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown text view under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
