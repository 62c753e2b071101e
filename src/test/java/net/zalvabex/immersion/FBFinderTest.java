/*
 * Tests FBFinder, which turns a page into a star count and a review length. The first test runs
 * pages fetched by key through getPage and analizeString. The second serves a raw resource page
 * from a local HTTP server and routes https URLs to it. It also makes the connectivity service
 * report connected Wi-Fi, then checks that the looked-up result is kept in preferences and that
 * the page is fetched only once.
 */
package net.zalvabex.immersion;

import static net.zalvabex.immersion.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import gplay.FBFinder;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class FBFinderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void debugPagesGiveStarsAndReviewLength() {
        FBFinder f = new FBFinder(app, ImmersionData.APP_DATA);
        // A page with no match gives (-1, -1). Otherwise x is the star count and y is the summed
        // length of the two review strings, 7 + 27 = 34 for yes_2.
        assertEquals(new Point(-1, -1), f.analizeString(f.getPage("nono")));
        assertEquals(new Point(2, "Toohard".length() + "Bigtablesareslowtoloadforme.".length()), f.analizeString(f.getPage("yes_2")));
        assertEquals(4, f.analizeString(f.getPage("yes_4")).x);
        assertEquals(5, f.analizeString(f.getPage("no_5")).x);
    }

    @Test
    public void lookupIsKeptAndNotRepeatedWithinThirtyDays() throws Exception {
        byte[] page;
        try (InputStream in = app.getResources().openRawResource(R.raw.yes_4)) { page = in.readAllBytes(); }
        AtomicInteger fetches = new AtomicInteger();
        // Port 0 lets the system choose a free port. The handler counts each request, so the test
        // can tell how many fetches happened.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            fetches.incrementAndGet();
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        // the store page's https address is served by the local server
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL("http", "127.0.0.1", port, u.getFile()).openConnection();
            }
        });
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        try {
            new FBFinder(app, ImmersionData.APP_DATA);
            // The first finder's lookup is awaited by polling. The loop waits up to 500 passes of
            // 10 ms of real time, idling the main looper on each pass, until the date key appears.
            for (int i = 0; i < 500 && !prefs().contains("FBFDate"); i++) { Thread.sleep(10); idle(10); }
            // A second finder must report the stored result: 4 stars and 11 + 29 = 40 characters.
            FBFinder again = new FBFinder(app, ImmersionData.APP_DATA);
            assertEquals(4, again.getValue());
            assertEquals("Goodtrainer".length() + "Myreadinggotfasterafteraweek.".length(), again.getLen());
            // The pause gives a second fetch time to happen if one were started. A single request
            // in all shows that the stored lookup held it back.
            Thread.sleep(200);
            idle(10);
            assertEquals(1, fetches.get());
        } finally {
            server.stop(0);
        }
    }
}
