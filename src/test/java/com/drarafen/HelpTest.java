/*
 * Checks the help flow: home tile 3 opens HelpActivity, the pager holds nine pages starting with
 * the help text, and paging to the end shows TutorialFragment10 with a picture and the final hint
 * in the shared label.
 */
package com.drarafen;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.drarafen.activity.HelpActivity;
import com.drarafen.fragment.HelpAndFAQsFragment;
import com.drarafen.fragment.TutorialFragment10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.drarafen.UserSteps.follow;
import static com.drarafen.UserSteps.homeTiles;
import static com.drarafen.UserSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void howToUseOpensTheHelpTextThenTheTutorialsToTheLast() {
        tap(homeTiles(), 3, R.id.ivHomeCategory);
        HelpActivity help = follow(HelpActivity.class);
        ViewPager pager = help.findViewById(R.id.viewPager);
        assertEquals(9, pager.getAdapter().getCount());
        assertTrue(page(help, pager) instanceof HelpAndFAQsFragment);

        // Moves one page at a time and drains the main looper, so each page is created and
        // attached in turn, as it would be for a user swiping.
        for (int i = 1; i < 9; i++) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment last = page(help, pager);
        assertTrue(last instanceof TutorialFragment10);
        assertNotNull(last.getView().<ImageView>findViewById(R.id.ivTutorial).getDrawable());
        // Read through the static field, which holds the last hint written there.
        assertEquals("Slide To Previous", HelpActivity.tvSlideToNext.getText().toString());
    }

    private static Fragment page(HelpActivity help, ViewPager pager) {
        // FragmentPagerAdapter tags each fragment it adds with android:switcher:, the pager id and
        // the position, so this finds the fragment made for the current page.
        return help.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pager.getCurrentItem());
    }
}
