/*
 * Feeds the main sound list, one card per SoundModel entry showing its title and image on a random
 * color. Tapping a card forwards the bound position to the FartItemsFragment listener and then
 * sleeps 100 ms on the calling thread. showAds is declared in the listener interface but never
 * called by this adapter.
 */
package com.cyvivel.heavyfartprank.Activity.adapters;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivel.heavyfartprank.Activity.FartItemsFragment;
import com.cyvivel.heavyfartprank.Activity.model.SoundModel;
import com.cyvivel.heavyfartprank.R;

public class SoundsAdapter extends RecyclerView.Adapter<SoundsAdapter.Holder> {

    private SoundTapListener listener;

    /**
     * FartItemsFragment must implement this, since the constructor assigns it to listener.
     */
    public interface SoundTapListener {
        void soundTapped(int position);
        void showAds();
    }
    public SoundsAdapter(FartItemsFragment fragment){

        listener = fragment;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.fart_item2,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        holder.setData(position);
    }

    @Override
    public int getItemCount() {

        return SoundModel.listItem.length;
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView textView;
        private CardView cardView;
        /**
         * Index set by setData and read by onClick.
         */
        private int position;
        private ImageView fartPhoto;


        public Holder(View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.fart_name);
            cardView=itemView.findViewById(R.id.android);
            fartPhoto = itemView.findViewById(R.id.fart_photo);
            cardView.setOnClickListener(this);
        }

        public void setData(int i) {
            textView.setText(SoundModel.listItemTitle[i]);
            // SoundModel.images needs an entry for every index below listItem.length.
            fartPhoto.setImageResource(SoundModel.images[i]);
            fartPhoto.setBackgroundColor(getMatColor("500"));
            this.position=i;
        }


        @Override
        public void onClick(View v) {

            listener.soundTapped(position);
            try {
                // Runs after soundTapped returns, on the thread delivering the click (Android's UI
                // thread), which blocks for 100 ms.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }



        }

        // Picks a random color from the "mdcolor_<typeColor>" array resource, black if it is missing
        public int getMatColor(String typeColor)
        {
            int returnColor = Color.BLACK;
            // getIdentifier returns 0 when the named array is missing, so the color stays black.
            int arrayId = cardView.getContext().getResources().getIdentifier("mdcolor_" + typeColor, "array", cardView.getContext().getApplicationContext().getPackageName());

            if (arrayId != 0)
            {
                TypedArray colors = cardView.getContext().getResources().obtainTypedArray(arrayId);
                // Truncating Math.random times the length gives 0 to length-1; for example, length
                // 10 and 0.57 give index 5.
                int index = (int) (Math.random() * colors.length());
                returnColor = colors.getColor(index, Color.BLACK);
                colors.recycle();
            }
            return returnColor;
        }
    }
}
