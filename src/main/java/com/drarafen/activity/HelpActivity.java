/*
 * Sets up a nine-page pager: page 0 is the help and FAQ fragment, and pages 1 to 8 are tutorial
 * fragments that getItem creates when the pager asks for them. The pages reach the hint label
 * through the static field, not through the activity, so the field is assigned before the adapter
 * is set. FragmentPagerAdapter keeps the fragments it has added and calls getItem only for
 * positions it has not made yet.
 */
package com.drarafen.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.drarafen.R;
import com.drarafen.fragment.HelpAndFAQsFragment;
import com.drarafen.fragment.TutorialFragment10;
import com.drarafen.fragment.TutorialFragment3;
import com.drarafen.fragment.TutorialFragment4;
import com.drarafen.fragment.TutorialFragment5;
import com.drarafen.fragment.TutorialFragment6;
import com.drarafen.fragment.TutorialFragment7;
import com.drarafen.fragment.TutorialFragment8;
import com.drarafen.fragment.TutorialFragment9;

/**
 * The help pager: the help text, then the tutorial pages, which write their hint into
 * tvSlideToNext.
 */
public class HelpActivity extends FragmentActivity {

    /**
     * Static, so it points at the label of the most recently created HelpActivity; each onCreate
     * reassigns it.
     */
    public static TextView tvSlideToNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Looked up before the adapter is set, since the pages write to it as they are made.
        tvSlideToNext = findViewById(R.id.tvSlideToNext);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 8, and any higher position, falls to the default and gets
                // TutorialFragment10.
                switch (position) {
                    case 0: return new HelpAndFAQsFragment();
                    case 1: return new TutorialFragment3();
                    case 2: return new TutorialFragment4();
                    case 3: return new TutorialFragment5();
                    case 4: return new TutorialFragment6();
                    case 5: return new TutorialFragment7();
                    case 6: return new TutorialFragment8();
                    case 7: return new TutorialFragment9();
                    default: return new TutorialFragment10();
                }
            }

            @Override
            public int getCount() {
                // Must match the cases above: 9 pages cover positions 0 to 8, so the default case
                // serves position 8.
                return 9;
            }
        });
    }
}
