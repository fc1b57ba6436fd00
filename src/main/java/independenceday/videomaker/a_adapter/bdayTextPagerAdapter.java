/*
 * Builds the fragment for each tab of a pager: position 0 gets a TextColor, position 1 a
 * TextSetting, and any later position a plain Fragment with no view.
 */
package independenceday.videomaker.a_adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import independenceday.videomaker.b_class.TextColor;
import independenceday.videomaker.b_class.TextSetting;

/**
 * The tabs of the text settings sheet: the colour tab, the style tab, and an empty third tab.
 */
public class bdayTextPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Colour", "Style", "More"};
    private int tabCount;

    public bdayTextPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        // The count passed in must not exceed 3, since getPageTitle reads TITLES by position.
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks for a position only when it holds no fragment for it yet, so each tab's
        // fragment is made once and kept.
        switch (position) {
            case 0:
                return new TextColor();
            case 1:
                return new TextSetting();
            default:
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
