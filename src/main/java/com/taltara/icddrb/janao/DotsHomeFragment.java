/*
 * Shows the DOTS home screen as tabs over a ViewPager2. onCreateView inflates the layout and finds
 * the TabLayout and pager. onViewCreated sets a DotsPagerAdapter built on the host activity and
 * links the tabs to the pages with a TabLayoutMediator that uses DotsTabStrategy.
 */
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
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DotsPagerAdapter pagerAdapter = new DotsPagerAdapter(this.requireActivity());
        pager.setAdapter(pagerAdapter);
        // Attach the tab layout to the pager
        TabLayoutMediator mediator = new TabLayoutMediator(tabs, pager, new DotsTabStrategy(this));
        // attach must come after setAdapter, because TabLayoutMediator.attach throws an
        // IllegalStateException when the pager has no adapter yet.
        mediator.attach();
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
