package app.clickcounter.ui;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends b.j.a.q {

    /**
     * The page count comes from fragments alone. Keep titles in the same order and length as
     * fragments.
     */
    public ArrayList<String> titles = new ArrayList<String>();
    public List<Fragment> fragments = new ArrayList<Fragment>();

    public TabsPagerAdapter(b.j.a.j fm) {
        super(fm, 1);
    }

    @Override
    public int c() {
        return fragments.size();
    }
}
