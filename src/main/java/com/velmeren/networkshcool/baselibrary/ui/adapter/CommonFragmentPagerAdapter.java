package com.velmeren.networkshcool.baselibrary.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments added in page order. Each added fragment gets its own
 * item id, so pages rebuilt on the same fragment manager show the new fragments, not old ones
 * found under the same position.
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private static long nextId = 0;

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Long> ids = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public CommonFragmentPagerAdapter(@NonNull FragmentManager fm) {
        // The legacy behaviour keeps setUserVisibleHint calls, which the lesson list relies on.
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        ids.add(nextId++);
        notifyDataSetChanged();
    }

    public void clearFragments() {
        fragments.clear();
        ids.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
