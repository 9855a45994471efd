/*
 * Shows the same row_home tiles from HomeListModel drawables, but hands taps back to whoever
 * created the adapter instead of navigating itself. Each bind sets the tile's picture and a click
 * listener. A tap plays the shared animation, then 200 ms later calls
 * ClickListenersOnPosition.ClickOnItem with the row's 0-based position. What a tap finally does is
 * left entirely to that listener.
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
import android.widget.TextView;

import com.drarafen.R;
import com.drarafen.interfaces.ClickListenersOnPosition;
import com.drarafen.model.HomeListModel;

import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ViewHolder> {

    private Context context;

    private List<HomeListModel> myList;

    private LayoutInflater inflater;

    private Animation myAnim;

    /**
     * Receives each delayed tap on the UI thread, through the Handler created inside onClick.
     */
    private ClickListenersOnPosition clickListenersOnPosition;

    public HomeItemAdapter(Animation myAnim, Context context, List<HomeListModel> myList, ClickListenersOnPosition clickListenersOnPosition) {
        this.context = context;
        this.myList = myList;
        this.myAnim = myAnim;
        this.clickListenersOnPosition = clickListenersOnPosition;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only imageId is read from the model, and each bind sets both the picture and a fresh
        // listener for the row's current position.
        HomeListModel currentData = myList.get(position);
        holder.ivHomeCategory.setImageResource(currentData.imageId);
        holder.ivHomeCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ivHomeCategory.startAnimation(myAnim);
                Handler handler = new Handler();
                // The delay lets the animation start before the callback runs, and it passes the
                // position captured when the row was bound, so position 0 reports 0.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickListenersOnPosition.ClickOnItem(position);
                    }
                }, 200);

            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDescription;

        ImageView ivHomeCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            ivHomeCategory = itemView.findViewById(R.id.ivHomeCategory);
        }
    }
}
