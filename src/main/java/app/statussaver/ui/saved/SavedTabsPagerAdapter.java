/*
 * Serves a ViewPager's pages from two parallel lists; the page count comes from fragmentList
 * alone, so a titleList shorter than it makes getPageTitle throw.
 */
package app.statussaver.ui.saved;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of SavedTabActivity: fragmentList and titleList hold one entry per page, in page order.
 */
public class SavedTabsPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragmentList = new ArrayList<>();
    public ArrayList<String> titleList = new ArrayList<>();

    public SavedTabsPagerAdapter(FragmentManager fm) {
        // Only the visible page's fragment is resumed; the others are held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
