/*
 * Checks the launcher. Setting up MainActivity shows four home tiles, all laid out, and opens the
 * system's overlay permission screen for this package. The second test detaches and reattaches the
 * home fragment so that it rebuilds its view, then checks the tiles are still four.
 */
package com.drarafen;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.drarafen.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheFourHomeTilesAndAsksToDrawOverApps() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        RecyclerView tiles = activity.findViewById(R.id.rv_users);
        assertEquals(4, tiles.getAdapter().getItemCount());
        // The child count shows that all four tiles were laid out, not just that the adapter holds
        // four.
        assertEquals(4, tiles.getChildCount());
        Intent permission = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        // The data names this app's package, so the settings screen opens on this app.
        assertEquals("package:com.drarafen", permission.getDataString());
    }

    @Test
    public void homeTilesComeBackOnceWhenTheFragmentRebuildsItsView() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment home = fragments.findFragmentById(R.id.flContainer);

        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView tiles = activity.findViewById(R.id.rv_users);
        // Four, not eight, shows the tile list is built again rather than appended to when the
        // view is recreated.
        assertEquals(4, tiles.getAdapter().getItemCount());
        assertEquals(4, tiles.getChildCount());
    }
}
