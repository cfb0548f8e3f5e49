package com.taltara.icddrb.janao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.dots.DotsPagerAdapter;
import app.tabs.DotsTabStrategy;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class DotsHomeFragment extends Fragment {

    public static final int DEFAULT_TAB = 0;
    public View rootView;
    public TabLayout tabs;
    public ViewPager2 pager;


    public DotsHomeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (j_3 != null) {
            j_3.getString("param1");
            j_3.getString("param2");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DotsPagerAdapter pagerAdapter = new DotsPagerAdapter(this.O());
        // The adapter must be set before the steps below, which throw if the pager has none.
        pager.setAdapter(pagerAdapter);
        // Attach the tab layout to the pager
        TabLayoutMediator mediator = new TabLayoutMediator(tabs, pager, new DotsTabStrategy(this));
        // These lines repeat the mediator's attach steps by hand. The flag rejects attaching the
        // same mediator a second time.
        if (mediator.e) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        if ((mediator.d = pager.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        mediator.e = true;
        TabLayoutMediator.TabLayoutOnPageChangeCallback pageChangeCallback =
                new TabLayoutMediator.TabLayoutOnPageChangeCallback(tabs);
        // Keeps the tab indicator in step with pager swipes.
        pager.g.a.add(pageChangeCallback);
        // Tab taps move the pager, and true asks for a smooth scroll.
        TabLayoutMediator.ViewPagerOnTabSelectedListener tabSelectedListener =
                new TabLayoutMediator.ViewPagerOnTabSelectedListener(pager, true);
        // Checked first so the listener is never added twice.
        if (!tabs.L.contains(tabSelectedListener)) {
            tabs.L.add(tabSelectedListener);
        }
        // Re-syncs the tabs when the adapter's data changes.
        TabLayoutMediator.PagerAdapterObserver adapterObserver = mediator.new PagerAdapterObserver();
        mediator.d.a.registerObserver(adapterObserver);
        mediator.a();
        tabs.l(pager.getCurrentItem(), 0.0F, true, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dots_home, container, false);

        tabs = rootView.findViewById(R.id.tabs);
        pager = rootView.findViewById(R.id.pager);

        return rootView;
    }
}
