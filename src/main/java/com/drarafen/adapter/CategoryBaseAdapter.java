/*
 * Shows category tiles built from HomeListModel items, each one a drawable resource, and opens
 * SubCategoryActivity for the tapped tile. RecyclerView calls onCreateViewHolder to inflate
 * row_home and look up its views once per row. It then calls onBindViewHolder for each position to
 * set the picture and click listener. A tap plays the shared animation, and 200 ms later the
 * activity starts with the tile's name and its 1-based position as a string.
 */
package com.drarafen.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarafen.R;
import com.drarafen.activity.SubCategoryActivity;
import com.drarafen.model.HomeListModel;

import java.util.List;

public class CategoryBaseAdapter extends RecyclerView.Adapter<CategoryBaseAdapter.ViewHolder> {

    private Context context;

    private List<HomeListModel> myList;

    private LayoutInflater inflater;

    private Animation myAnim;

    /**
     * The list is stored by reference, not copied, so getItemCount and binding always read the
     * caller's list as it is at that moment.
     */
    public CategoryBaseAdapter(Animation myAnim, Context context, List<HomeListModel> myList) {
        this.context = context;
        this.myList = myList;
        this.myAnim = myAnim;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params, while
        // RecyclerView itself attaches the row.
        View view = inflater.inflate(R.layout.row_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HomeListModel currentData = myList.get(position);
        holder.ivHomeCategory.setImageResource(currentData.imageId);
        holder.ivHomeCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ivHomeCategory.startAnimation(myAnim);
                Handler handler = new Handler();
                // A Handler built without a looper posts to the looper of the thread running
                // onClick, the UI thread, so the activity starts there after 200 ms of animation.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The extras are 1-based strings, so the tile at position 0 sends
                        // CategoryPosition "1" along with its imageName as HeaderName.
                        String newPosition = String.valueOf(position + 1);
                        Intent intent = new Intent(context, SubCategoryActivity.class);
                        intent.putExtra("HeaderName", currentData.imageName);
                        intent.putExtra("CategoryPosition", newPosition);
                        context.startActivity(intent);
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
