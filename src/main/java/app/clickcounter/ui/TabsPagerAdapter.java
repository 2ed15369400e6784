/*
 * Serves ViewPager pages from two parallel public lists that callers fill: fragments gives the
 * page count and content, titles gives the tab label at the same index, so titles needs at least
 * as many entries as fragments. Only the visible fragment is moved to the resumed state.
 */
package app.clickcounter.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<String> titles = new ArrayList<String>();
    public List<Fragment> fragments = new ArrayList<Fragment>();

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
