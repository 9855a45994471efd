/*
 * Drives the floating window service under Robolectric. A row tap in a list screen, or a gallery
 * pick returned to the home screen, starts the service; the test then builds and starts that
 * service by hand and finds its popup among the window manager's views by root id. A mock server
 * from UserSteps supplies list JSON and pictures for the first test. The zoom test sets the
 * image_url preference directly, and the last test leaves the image unset. popup() allows at most
 * one attached popup, so a window is destroyed before the next is started.
 */
package com.drarafen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarafen.activity.CategoryActivity;
import com.drarafen.activity.MainActivity;
import com.drarafen.activity.SubCategoryActivity;
import com.drarafen.floating_window.FloatingWindow;
import com.drarafen.fragment.HomeFragment;
import com.drarafen.utils.Commonutils;
import com.drarafen.utils.TouchImageViewZoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;

import okhttp3.mockwebserver.MockWebServer;

import static com.drarafen.UserSteps.follow;
import static com.drarafen.UserSteps.requested;
import static com.drarafen.UserSteps.serverList;
import static com.drarafen.UserSteps.tap;
import static com.drarafen.UserSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

    /** Starts the service that the last tap asked for, as Android does, and returns its window. */
    private static ServiceController<FloatingWindow> startedWindow() {
        // Robolectric records startService calls instead of running them, so the intent is taken
        // from the application's queue and replayed.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingWindow.class.getName(), intent.getComponent().getClassName());
        // create and then startCommand follows the system's order for a first start, with start id
        // 1.
        return Robolectric.buildService(FloatingWindow.class, intent).create().startCommand(0, 1);
    }

    /** The floating window's popup among the windows on screen, or null. */
    private static View popup() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Activity.WINDOW_SERVICE);
        View popup = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            // Matched by root view id, because the window manager can hold other windows too.
            if (window.getId() == R.id.llRoot) {
                assertNull("one popup at a time", popup);
                popup = window;
            }
        }
        return popup;
    }

    private static TouchImageViewZoom shownBase() {
        return popup().findViewById(R.id.ivMainView);
    }

    @Test
    public void aDirectBaseRowAndASubListRowShowTheirImageInTheWindow() throws Exception {
        MockWebServer server = UserSteps.startServer();
        try {
            Intent builderBases = new Intent().putExtra("HeaderName", "builder base").putExtra("CategoryPosition", "4");
            // Row 1 of category 4 is the item category-4-b, so its picture is fetched from
            // category/4/category-4-b.png.
            tap(serverList(Robolectric.buildActivity(SubCategoryActivity.class, builderBases).setup().get()), 1, R.id.ivHomeCategory);
            ServiceController<FloatingWindow> window = startedWindow();
            // The picture comes over the network, so the test polls until the popup's image view
            // has a drawable.
            waitFor(() -> shownBase().getDrawable() != null);
            assertTrue(requested(server, "/category/4/category-4-b.png"));
            // Destroyed so that the next popup is the only one popup() finds.
            window.destroy();

            Intent subList = new Intent().putExtra("NavigationFrom", "subcategory")
                    .putExtra("SelectedParentPosition", "2").putExtra("SelectedSubPosition", "1");
            // Row 0 of the sub list under parent 2, row 1 is the item category-2-1-a.
            tap(serverList(Robolectric.buildActivity(CategoryActivity.class, subList).setup().get()), 0, R.id.ivHomeCategory);
            startedWindow();
            waitFor(() -> shownBase().getDrawable() != null);
            assertTrue(requested(server, "/category/2/1/category-2-1-a.png"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aGalleryPickShowsThePickedPictureInTheWindow() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        RecyclerView homeTiles = home.findViewById(R.id.rv_users);
        // Home tile 2 asks for a picture through a chooser instead of opening a screen.
        tap(homeTiles, 2, R.id.ivHomeCategory);
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // Returns a picture file as the chooser's result. The window is then expected to show
        // HomeFragment.bm itself, the same object, not a copy.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("src/main/res/drawable-mdpi/zoom.png"))));
        startedWindow();
        assertSame(HomeFragment.bm, ((BitmapDrawable) shownBase().getDrawable()).getBitmap());
    }

    @Test
    public void theWindowZoomsMinimisesMovesAndCloses() {
        // Saving image_url before create is what gives the window a base to show; without it the
        // window only shows a toast, as the last test checks.
        Commonutils.savePreferenceString(RuntimeEnvironment.getApplication(), "image_url", "http://localhost:8080/category/4/1.png");
        ServiceController<FloatingWindow> window = Robolectric.buildService(FloatingWindow.class).create();
        View popup = popup();
        TouchImageViewZoom base = shownBase();
        TextView zoom = popup.findViewById(R.id.tvZoom);
        // Each zoom click moves on to the next width and height pair, and the label reads 3, then
        // 1, then 2.
        int[][] sizes = {{R.dimen._200sdp, R.dimen._170sdp}, {R.dimen._260sdp, R.dimen._220sdp}, {R.dimen._170sdp, R.dimen._140sdp}};
        String[] labels = {"3", "1", "2"};
        for (int i = 0; i < 3; i++) {
            zoom.performClick();
            assertEquals(labels[i], zoom.getText().toString());
            assertEquals((int) popup.getResources().getDimension(sizes[i][0]), base.getLayoutParams().width);
            assertEquals((int) popup.getResources().getDimension(sizes[i][1]), base.getLayoutParams().height);
        }

        View content = popup.findViewById(R.id.flDialog);
        // ivDrag hides the content and leaves the drag handle; tapping the handle shows the
        // content again.
        popup.findViewById(R.id.ivDrag).performClick();
        assertEquals(View.GONE, content.getVisibility());
        popup.findViewById(R.id.ivDragLayout).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());

        View handle = popup.findViewById(R.id.ivDragLayout);
        long now = SystemClock.uptimeMillis();
        // Moves the handle 30 right and 60 down. The expected 30 and 160 also depend on where the
        // popup starts.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 130, 560, 0));
        WindowManager.LayoutParams position = (WindowManager.LayoutParams) popup.getLayoutParams();
        assertEquals(30, position.x);
        assertEquals(160, position.y);

        // A known drawable gives the pinch a known starting fit. The expected x scale is that fit
        // times the pinch zoom.
        base.setImageResource(R.drawable.placeholder);
        pinch(base, 100, 200, 400);
        float[] scale = new float[9];
        base.getImageMatrix().getValues(scale);
        assertEquals(2f, scale[Matrix.MSCALE_X], 0.01f);

        // Close stops the service from inside; destroy must then take the popup off the window
        // manager.
        popup.findViewById(R.id.ivClose).performClick();
        assertTrue(shadowOf(window.get()).isStoppedBySelf());
        window.destroy();
        assertNull(popup());
    }

    /** Two fingers on the diagonal, the second going down at the first distance, then moving to the others. */
    private static void pinch(View view, float... distances) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Only the first finger, at the origin, goes down, with a pointer count of 1.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        for (int i = 0; i < distances.length; i++) {
            // The second finger sits at (d, d), so the gap between the fingers grows in proportion
            // to 100, 200 and 400.
            at[1].x = at[1].y = distances[i];
            // The first step is a pointer-down for index 1, encoded in the action's pointer-index
            // bits; later steps are moves.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(now, now + 10 * (i + 1), action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void withNoBaseChosenTheWindowSaysSo() {
        Robolectric.buildService(FloatingWindow.class).create();
        assertEquals("Sorry you did't select any base.", ShadowToast.getTextOfLatestToast());
    }
}
