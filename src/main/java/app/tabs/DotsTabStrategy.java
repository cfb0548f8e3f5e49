/*
 * Gives each DOTS home tab its title from TITLES by page position.
 */
package app.tabs;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.taltara.icddrb.janao.DotsHomeFragment;

/**
 * Titles the DOTS home tabs in page order.
 */
public class DotsTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public static final String[] TITLES = {"Suggested", "Enrolled", "Other", "Private"};

    public final DotsHomeFragment fragment;

    public DotsTabStrategy(DotsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // position indexes TITLES directly, so it must be 0 to 3; a fifth page would throw
        // ArrayIndexOutOfBoundsException.
        tab.setText(TITLES[position]);
    }
}
