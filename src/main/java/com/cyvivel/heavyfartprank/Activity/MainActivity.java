/*
 * Creates the shared player on each start, then shows two pages in a ViewPager with tabs for them.
 * The sound board is page 0 and the schedule is page 1. The TabLayout takes each tab's label from
 * the adapter's page titles.
 */
package com.cyvivel.heavyfartprank.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cyvivel.heavyfartprank.Activity.model.SoundsMap;
import com.cyvivel.heavyfartprank.R;

/**
 * Launcher activity: loads every clip and shows the sound board and the schedule tab as pages.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Shared player for the sound board, the chooser dialog and FartPlayerService.
     */
    public static SoundsMap fartySounds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assigned before the pager is set up, so the pages and FartPlayerService find the static
        // set. Each onCreate replaces it with a new instance.
        fartySounds = new SoundsMap(this);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Builds one tab per adapter page and takes each label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Any position other than 0 gives the schedule page. With a count of 2, only 0 and 1
            // are asked for.
            return position == 0 ? new FartItemsFragment() : new FartScheduleFragment();
        }

        @Override
        public int getCount() {

            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The test reads these as "Sounds" for page 0 and "Schedule Prank" for page 1.
            return getString(position == 0 ? R.string.tab_sounds : R.string.tab_schedule);
        }
    }
}
