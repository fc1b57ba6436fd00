/*
 * Tests of the theme list and download screens against an HttpServer on a free local port. The
 * server serves the files under stubs/themes. data.json is read into themeList with its
 * localhost:8000 links rewritten to the server's address. The themeurl property then carries the
 * list's address to CipherClient.themeurl(). await runs real time and the main looper together, so
 * network work and its callbacks can finish.
 */
package independenceday.videomaker.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import independenceday.videomaker.R;
import independenceday.videomaker.c_a_class.FileUti;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the theme list against the theme server stand-in's files, served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeDownloadActivityTest {

    private HttpServer server;
    private String themeList;

    @Before
    public void serveThemes() throws IOException {
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String address = "http://localhost:" + server.getAddress().getPort();
        themeList = new String(Files.readAllBytes(Paths.get("stubs/themes/data.json")), StandardCharsets.UTF_8)
                .replace("http://localhost:8000", address);
        // /data.json answers the current themeList, so a test may replace it before building a
        // screen. Other paths are read from stubs/themes, and a path with no file there throws in
        // the handler.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/data.json") ? themeList.getBytes(StandardCharsets.UTF_8)
                    : Files.readAllBytes(Paths.get("stubs/themes" + path));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set after start so the address carries the port actually bound.
        System.setProperty("themeurl", address + "/data.json");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 50 ms of real time each (about 5 seconds), and fails nothing
        // itself; the assertions after it do.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void tap(RecyclerView rows, int position) {
        View row = rows.getChildAt(position);
        // Uses row centres in the list's coordinates, so a down and up event there make a tap on
        // that row.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTappedThemeIsDownloadedUnlessItIsSaved() throws Exception {
        new File(FileUti.themeFolder).mkdirs();
        // An empty Tricolour.png is enough for the first theme to count as saved.
        new File(FileUti.themeFolder, "Tricolour.png").createNewFile();
        bdayThemeDownloadActivity list = Robolectric.buildActivity(bdayThemeDownloadActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.downloadlist);
        await(() -> rows.getAdapter() != null);
        // The served list holds three themes.
        assertEquals(3, rows.getAdapter().getItemCount());
        tap(rows, 0);
        // Tapping a saved theme finishes the list and starts no other screen.
        assertTrue(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());

        list = Robolectric.buildActivity(bdayThemeDownloadActivity.class).setup().get();
        RecyclerView rowsAgain = list.findViewById(R.id.downloadlist);
        await(() -> rowsAgain.getAdapter() != null);
        assertEquals(3, rowsAgain.getAdapter().getItemCount());
        // The second theme has no saved file, so tapping it opens the full download screen.
        tap(rowsAgain, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(bdayThemeDownloadFullActivity.class.getName(), next.getComponent().getClassName());

        // Built from the started intent, so it receives the tapped theme's extras.
        bdayThemeDownloadFullActivity download = Robolectric.buildActivity(bdayThemeDownloadFullActivity.class, next).setup().get();
        download.findViewById(R.id.btnDownload).performClick();
        await(download::isFinishing);
        // The download is saved as Fireworks.png in the theme folder and decodes 120 wide.
        assertEquals(120, BitmapFactory.decodeFile(FileUti.themeFolder + "/Fireworks.png").getWidth());
    }

    @Test
    public void anEntryMissingAKeyKeepsTheEntriesBeforeItAndSetsNoAdapter() throws Exception {
        // Entry A has every key and B lacks three of them.
        themeList = "{\"data\":[{\"name\":\"A\",\"thumb_image\":\"t\",\"banner_image\":\"b\",\"image\":\"i\"},{\"name\":\"B\"}]}";
        RecyclerView rows = Robolectric.buildActivity(bdayThemeDownloadActivity.class).setup().get()
                .findViewById(R.id.downloadlist);
        await(() -> !bdayThemeDownloadActivity.blogList.isEmpty());
        // Parsing stops at B, so only A is kept and no adapter is set.
        assertEquals(1, bdayThemeDownloadActivity.blogList.size());
        assertNull(rows.getAdapter());
    }
}
