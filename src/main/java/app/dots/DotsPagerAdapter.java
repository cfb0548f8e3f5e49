package app.dots;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class DotsPagerAdapter extends FragmentStateAdapter {

    public DotsPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Always four pages, so positions run from 0 to 3.
     */
    @Override
    public int getItemCount() {
        return 4;
    }
}
