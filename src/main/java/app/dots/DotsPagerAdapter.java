/*
 * Backs a ViewPager2 with a fixed set of pages; each request builds a new list fragment and passes
 * it, under the "paramTitle" key, the tab title at that position.
 */
package app.dots;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.tabs.DotsTabStrategy;

import com.taltara.icddrb.janao.DotsPatientListFragment;

public class DotsPagerAdapter extends FragmentStateAdapter {

    public DotsPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public int getItemCount() {
        // Fixed at four, so positions 0 to 3 index DotsTabStrategy.TITLES, and that array needs at
        // least four entries.
        return 4;
    }

    /**
     * Each page is a DotsPatientListFragment for the tab of the same position.
     */
    @Override
    public Fragment createFragment(int position) {
        DotsPatientListFragment fragment = new DotsPatientListFragment();
        Bundle args = new Bundle();
        args.putString("paramTitle", DotsTabStrategy.TITLES[position]);
        fragment.setArguments(args);
        return fragment;
    }
}
