/*
 * Robolectric tests of the search screen and the full-screen results activity, run against a local
 * search server. JUnit makes a new instance per test, so each test gets a fresh MainActivity and a
 * server on the port of base_api_url. The server holds thirteen blank PNGs and stopServer shuts it
 * down afterwards. open() starts the results activity and waits for its progress flower to close
 * before it returns the pager.
 */
package com.renlebex.giss;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import cc.cloudist.acplibrary.ACProgressFlower;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.CustomSearchServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final TextView error = main.findViewById(R.id.error);
    private final HttpServer server;

    public SearchTest() throws Exception {
        File folder = Files.createTempDirectory("images").toFile();
        for (int i = 0; i <= 12; i++) {
            // The names fix the matches: "cat RED" matches the twelve Red cat files, ten on the
            // first answer and two on the next, while "zebra" matches none.
            String name = i == 0 ? "red dog" : String.format("Red cat %02d", i);
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(folder, name + ".png"));
        }
        server = CustomSearchServer.start(Uri.parse(main.getString(R.string.base_api_url)).getPort(), folder);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Types the query, clicks Search and returns the activity that this started, if any. */
    private Intent search(String query) {
        EditText field = main.findViewById(R.id.search_query);
        field.setText(query);
        ((ViewGroup) field.getParent()).getChildAt(1).performClick();
        // Null when the click started nothing, as with a blank or offline search.
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertError(int message) {
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(main.getString(message), error.getText().toString());
    }

    /** Runs the main looper until the condition holds, five seconds at most. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // When the rounds run out the loop returns quietly, so each caller asserts the condition
        // again afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // The real sleep lets background threads such as the server and Picasso make progress,
            // and then the looper clock moves 100 ms so their results are delivered.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Starts the results; their answer dismisses the flower. */
    private static ViewPager open(Intent intent) throws InterruptedException {
        var activity = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        // The flower must already be showing when setup() returns, since it is taken as the latest
        // dialog at that point.
        var flower = (ACProgressFlower) ShadowDialog.getLatestDialog();
        waitFor(() -> !flower.isShowing());
        assertFalse(flower.isShowing());
        return activity.findViewById(R.id.full_screen_image_view_pager);
    }

    @Test
    public void searchStartsResultsWithTheQuery() {
        assertEquals(View.GONE, error.getVisibility());
        Intent started = search("red cat on a mat");
        assertEquals(FullScreenImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("red cat on a mat", started.getStringExtra(FullScreenImageActivity.QUERY));
    }

    @Test
    public void blankOrOfflineShowsAnErrorThatAGoodSearchHides() {
        assertNull(search("   "));
        assertError(R.string.error_enter_text);
        search("cat");
        assertEquals(View.GONE, error.getVisibility());

        // With no active network even a blank query gets the offline message, so connectivity is
        // checked before the text.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (String query : new String[] {"cat", ""}) {
            assertNull(search(query));
            assertError(R.string.error_no_internet);
        }
    }

    @Test
    public void showsOnePagePerResultAndLoadsMoreAtTheLastPage() throws Exception {
        ViewPager pager = open(search("cat RED"));
        assertEquals(10, pager.getAdapter().getCount());
        ImageView page = (ImageView) pager.getChildAt(0);
        waitFor(() -> page.getDrawable() != null);
        assertNotNull(page.getDrawable());

        // Reaching the last page twice before the answer comes must still add the two remaining
        // results only once: 10 + 2 = 12.
        pager.setCurrentItem(9);
        pager.setCurrentItem(8);
        pager.setCurrentItem(9);
        waitFor(() -> pager.getAdapter().getCount() > 10);
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals(9, pager.getCurrentItem());

        // That answer had no next page: the last page asks for nothing more.
        pager.setCurrentItem(11);
        // Here waitFor is expected to run out, and the assert then proves that no request added
        // items.
        waitFor(() -> pager.getAdapter().getCount() > 12);
        assertEquals(12, pager.getAdapter().getCount());
    }

    @Test
    public void noMatchBadRequestAndFailureShowNothing() throws Exception {
        // "zebra" gets an answer without items, a blank q gets a 400, and "cat" gets a failed
        // connection once the server is stopped. The intent is built by hand, so the blank query
        // skips the search screen's own check, and each case must leave the pager without an
        // adapter.
        for (String query : new String[] {"zebra", " ", "cat"}) {
            if (query.equals("cat")) {
                server.stop(0);
            }
            var intent = new Intent(main, FullScreenImageActivity.class);
            assertNull(open(intent.putExtra(FullScreenImageActivity.QUERY, query)).getAdapter());
        }
    }
}
