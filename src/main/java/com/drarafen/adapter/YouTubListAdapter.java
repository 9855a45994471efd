/*
 * Lists video rows from GetListModal items, each with a play button and a thumbnail loaded from
 * the item's image URL. Only the play button takes taps. It plays the shared animation and, 200 ms
 * later, reports the 0-based row position to ClickListenersOnPosition, which does the actual
 * playback. Each bind resets both the button's listener and the thumbnail, so recycled rows carry
 * nothing over from their previous item.
 */
package com.drarafen.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.drarafen.R;
import com.drarafen.interfaces.ClickListenersOnPosition;
import com.drarafen.web_services.GetListModal;
import com.squareup.picasso.Picasso;

import java.util.List;

public class YouTubListAdapter extends RecyclerView.Adapter<YouTubListAdapter.ViewHolder> {

    private Context context;

    private List<GetListModal> myList;

    private LayoutInflater inflater;

    private Animation myAnim;

    /**
     * Receives the tapped row's position on the UI thread, from the runnable posted by the play
     * button's listener.
     */
    private ClickListenersOnPosition clickListenersOnPosition;

    public YouTubListAdapter(Animation myAnim, Context context, List<GetListModal> myList, ClickListenersOnPosition clickListenersOnPosition) {
        this.context = context;
        this.myList = myList;
        this.myAnim = myAnim;
        this.clickListenersOnPosition = clickListenersOnPosition;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_you_tub_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GetListModal currentData = myList.get(position);
        // The listener is replaced on every bind, so a recycled row reports its new position and
        // not the one it showed before.
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.playButton.startAnimation(myAnim);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickListenersOnPosition.ClickOnItem(position);
                    }
                }, 200);

            }
        });
        // Without an image URL the thumbnail is cleared, so a recycled row shows no other video's.
        if (currentData.image != null) {
            // The placeholder shows until the thumbnail arrives, and a new request for this view
            // replaces any earlier one.
            Picasso.with(context).load(currentData.image).placeholder(R.drawable.placeholder).into(holder.youTubeThumbnailView);
        } else {
            Picasso.with(context).cancelRequest(holder.youTubeThumbnailView);
            holder.youTubeThumbnailView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The play button looked up by btnYoutube_player in row_you_tub_list, and the only view in
         * the row with a click listener.
         */
        protected ImageView playButton;

        /**
         * The thumbnail view found by youtube_thumbnail, which Picasso fills or which is cleared
         * on each bind.
         */
        private ImageView youTubeThumbnailView;

        public ViewHolder(View itemView) {
            super(itemView);
            playButton = itemView.findViewById(R.id.btnYoutube_player);
            youTubeThumbnailView = itemView.findViewById(R.id.youtube_thumbnail);
        }
    }
}
