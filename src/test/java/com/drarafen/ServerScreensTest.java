/*
 * Runs the list screens against a mock server that is started before each test and shut down after
 * it. The tests follow real taps from the home tiles through each screen. They check which adapter
 * each list got, how many rows came back and which path was requested. The last test covers the
 * two error toasts.
 */
package com.drarafen;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.drarafen.activity.CategoryActivity;
import com.drarafen.activity.PlayVideoActivity;
import com.drarafen.activity.SubCategoryActivity;
import com.drarafen.adapter.CategoryBaseAdapter;
import com.drarafen.adapter.SubCategoryBaseAdapter;
import com.drarafen.adapter.SubSubCategoryAdapter;
import com.drarafen.adapter.YouTubListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;

import static com.drarafen.UserSteps.follow;
import static com.drarafen.UserSteps.homeTiles;
import static com.drarafen.UserSteps.requested;
import static com.drarafen.UserSteps.serverList;
import static com.drarafen.UserSteps.tap;
import static com.drarafen.UserSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

    /**
     * Each test gets its own server, because the error test shuts it down partway through.
     */
    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = UserSteps.startServer();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void baseEditorOpensTheCategoriesThenACategoryListThenItsSubList() throws Exception {
        // Home tile 0 opens the local category tiles, which need no server.
        tap(homeTiles(), 0, R.id.ivHomeCategory);
        CategoryActivity categories = follow(CategoryActivity.class);
        RecyclerView tiles = categories.findViewById(R.id.rvList);
        assertTrue(tiles.getAdapter() instanceof CategoryBaseAdapter);
        assertEquals(5, tiles.getAdapter().getItemCount());

        // Tile 2 is trophy base, and the next screen requests category/3, so the position passed
        // on is one more than the tile index.
        tap(tiles, 2, R.id.ivHomeCategory);
        SubCategoryActivity trophyBases = follow(SubCategoryActivity.class);
        assertEquals("trophy base", trophyBases.getTitle().toString());
        RecyclerView rows = serverList(trophyBases);
        assertTrue(rows.getAdapter() instanceof SubCategoryBaseAdapter);
        // Two rows, because the mock answers every known category with the items a and b.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(requested(server, "/category/3"));

        // Row 1 of category 3 leads to category/3/2, again one more than the row index.
        tap(rows, 1, R.id.ivHomeCategory);
        RecyclerView subRows = serverList(follow(CategoryActivity.class));
        assertTrue(subRows.getAdapter() instanceof SubSubCategoryAdapter);
        assertEquals(2, subRows.getAdapter().getItemCount());
        assertTrue(requested(server, "/category/3/2"));
    }

    @Test
    public void aVideosPlayButtonOpensThatVideo() throws Exception {
        tap(homeTiles(), 1, R.id.ivHomeCategory);
        RecyclerView videos = serverList(follow(PlayVideoActivity.class));
        assertTrue(videos.getAdapter() instanceof YouTubListAdapter);

        // Row 1 is the item videos-b, whose videoId is videos-b, so the link it opens ends in that
        // id.
        tap(videos, 1, R.id.btnYoutube_player);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://www.youtube.com/watch?v=videos-b", play.getDataString());
    }

    @Test
    public void anEmptyListShowsTheServersMessageAndNoServerSaysSo() throws Exception {
        // Category 5 does not match the mock's known paths, so the mock answers 404 with an empty
        // list and a message. The screen shows that message.
        Intent funBases = new Intent().putExtra("HeaderName", "fun base").putExtra("CategoryPosition", "5");
        Robolectric.buildActivity(SubCategoryActivity.class, funBases).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Nothing found at category/5.", ShadowToast.getTextOfLatestToast());

        // With the server gone the call fails, so the fixed unreachable text becomes the second
        // toast.
        server.shutdown();
        Robolectric.buildActivity(PlayVideoActivity.class).setup();
        // Counts toasts instead of checking for the latest one, because the first toast stays the
        // latest until the new one arrives.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Can't reach the server. Check your connection and try again.", ShadowToast.getTextOfLatestToast());
    }
}
