package com.drarafen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.drarafen.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does in the tests: taps a row, waits for the server's answer, follows the screen or
 * service that a tap started; and a server on ApiClient.BASE_URL that answers as the backend does.
 */
final class UserSteps {

    /** Starts the app from its launcher and returns the home screen's tiles. */
    static RecyclerView homeTiles() {
        return Robolectric.setupActivity(MainActivity.class).findViewById(R.id.rv_users);
    }

    static void tap(RecyclerView list, int position, int viewId) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Waits until the screen's list shows the server's rows, and returns it. */
    static RecyclerView serverList(Activity activity) throws InterruptedException {
        final RecyclerView list = activity.findViewById(R.id.rvList);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** Whether the server was asked for path since the last look (picture fetches come in between). */
    static boolean requested(MockWebServer server, String path) throws InterruptedException {
        for (RecordedRequest request; (request = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            if (request.getPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    static <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Answers the folders category/1..5 (5 empty), category/N/S and videos as the backend's JSON,
     * each item named after its folder, and any .png with a picture.
     */
    static MockWebServer startServer() throws IOException {
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable-mdpi/placeholder.png"));
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().substring(1);
                if (path.endsWith(".png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
                }
                if (!path.matches("category/[1-4](/[12])?|videos")) {
                    return new MockResponse().setBody("{\"responseCode\":\"404\",\"responseMessage\":\"Nothing found at "
                            + path + ".\",\"server_response\":[]}");
                }
                String name = path.replace('/', '-');
                return new MockResponse().setBody("{\"responseCode\":\"200\",\"responseMessage\":\"Success\",\"server_response\":["
                        + item(1, path, name + "-a") + "," + item(2, path, name + "-b") + "]}");
            }
        });
        server.start(8080);
        return server;
    }

    private static String item(int id, String path, String name) {
        return "{\"id\":\"" + id + "\",\"path\":\"" + path + "/" + name + ".png\",\"image\":\"http://localhost:8080/"
                + path + "/" + name + ".png\",\"videoId\":\"" + name + "\"}";
    }
}
