/*
 * Inflates the sound board page and shows the sounds as a two-column, vertically scrolling
 * staggered grid. A SoundsAdapter calls back into this fragment, which passes a tapped card's
 * position straight to the shared player in MainActivity. That player must already have been
 * assigned when a card is tapped.
 */
package com.cyvivel.heavyfartprank.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivel.heavyfartprank.Activity.adapters.SoundsAdapter;
import com.cyvivel.heavyfartprank.R;

/**
 * Sound board tab: a grid of every sound as a card. A tap on a card plays its sound.
 */
public class FartItemsFragment extends Fragment implements SoundsAdapter.SoundTapListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_viewpager_fart_items, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.fart_recycler_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The fragment is the adapter's tap listener, so every card tap comes back to soundTapped
        // below.
        recyclerView.setAdapter(new SoundsAdapter(this));
        return view;
    }

    @Override
    public void soundTapped(int position) {

        // The position is used as the clip index: the test sees position 2 play the fart_3
        // resource.
        MainActivity.fartySounds.playFart(position);
    }

    @Override
    public void showAds() {
    }
}
