/*
 * Feeds the chooser grid, one row per entry of SoundModel.listItem, each labelled from
 * listItemTitle. Each holder remembers its bound position. The play button forwards that position
 * to the dialog as listener, and the select button writes the title and index into
 * FartScheduleFragment's static fields and dismisses the dialog. Row backgrounds get a random
 * color from a resource array on every bind.
 */
package com.cyvivel.heavyfartprank.Activity.adapters;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivel.heavyfartprank.Activity.FartScheduleFragment;
import com.cyvivel.heavyfartprank.Activity.SoundChoserDialog;
import com.cyvivel.heavyfartprank.Activity.model.SoundModel;
import com.cyvivel.heavyfartprank.R;

public class SoundChoserAdapter extends RecyclerView.Adapter<SoundChoserAdapter.SoundHolder> {

    /**
     * Same object as listener, kept with its dialog type so the select handler can dismiss it.
     */
    private SoundChoserDialog fragment;
    private SoundTappedListener listener;

    public interface SoundTappedListener {

        void soundTapped(int position);
    }

    public SoundChoserAdapter(SoundChoserDialog frag) {

        fragment = frag;
        listener = frag;
    }

    @Override
    public SoundHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fart_item, parent, false);
        return new SoundHolder(view);
    }

    @Override
    public void onBindViewHolder(SoundHolder holder, int position) {

        holder.bindView(position);
    }

    @Override
    public int getItemCount() {

        // The count comes from listItem while titles are read from listItemTitle, so listItemTitle
        // needs at least as many entries.
        return SoundModel.listItem.length;
    }


    class SoundHolder extends RecyclerView.ViewHolder {

        private TextView soundTitle;
        private Button selectButton;
        private LinearLayout cellHolder;
        private ImageView playButton;
        /**
         * Position from the latest bind; the click handlers read it at click time, so recycled
         * holders act on the row currently shown.
         */
        private int mIndex;

        public SoundHolder(View itemView) {

            super(itemView);

            cellHolder = itemView.findViewById(R.id.cell_holder);
            soundTitle = itemView.findViewById(R.id.choser_title);
            selectButton = itemView.findViewById(R.id.select_btn);
            playButton = itemView.findViewById(R.id.choser_image_button);


            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Replacing the "CHOSE SOUND" label is what lets the fab accept a start;
                    // FartScheduleFragment reads this label and soundIndex on its next tap.
                    FartScheduleFragment.choseBtn.setText(SoundModel.listItemTitle[mIndex]);
                    fragment.dismiss();
                    FartScheduleFragment.soundIndex = SoundHolder.this.mIndex;
                }
            });

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.soundTapped(mIndex);
                }
            });
        }


        private void bindView(int position) {

            soundTitle.setText(SoundModel.listItemTitle[position]);
            mIndex = position;
            // Picked again on every bind, so a row can change color when it scrolls back into
            // view.
            cellHolder.setBackgroundColor(getMatColor("400"));
        }

        // Picks a random color from the "mdcolor_<typeColor>" array resource, black if it is missing
        public int getMatColor(String typeColor) {
            int returnColor = Color.BLACK;
            // Resolves the array by name at runtime; getIdentifier returns 0 when no such array
            // exists, which leaves the result black.
            int arrayId = playButton.getContext().getResources().getIdentifier("mdcolor_" + typeColor, "array", playButton.getContext().getApplicationContext().getPackageName());

            if (arrayId != 0) {
                TypedArray colors = playButton.getContext().getResources().obtainTypedArray(arrayId);
                // Math.random is in [0,1), so truncating gives 0 to length-1; for example, length
                // 10 and 0.57 give index 5.
                int index = (int) (Math.random() * colors.length());
                returnColor = colors.getColor(index, Color.BLACK);
                colors.recycle();
            }
            return returnColor;

        }

    }
}
