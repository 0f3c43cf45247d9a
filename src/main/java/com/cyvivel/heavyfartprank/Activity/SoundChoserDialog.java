/*
 * Shows every sound in a two-column staggered grid through SoundChoserAdapter and acts as that
 * adapter's SoundTappedListener. Tapping a row's play control previews the sound through
 * MainActivity.fartySounds. Selecting a sound is handled inside the adapter, which writes into
 * FartScheduleFragment and dismisses this dialog.
 */
package com.cyvivel.heavyfartprank.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivel.heavyfartprank.Activity.adapters.SoundChoserAdapter;
import com.cyvivel.heavyfartprank.R;

public class SoundChoserDialog extends DialogFragment implements SoundChoserAdapter.SoundTappedListener{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_sound_choser,container,false);
        RecyclerView recyclerView = view.findViewById(R.id.choser_recycler_view);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // The item count comes from a static SoundModel array and does not change while the dialog
        // is open.
        recyclerView.setHasFixedSize(true);
        SoundChoserAdapter adapter = new SoundChoserAdapter(this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void soundTapped(int position) {

        // position is the index into the SoundModel arrays, since the adapter passes its bound
        // position directly.
        MainActivity.fartySounds.playFart(position);
    }

}
