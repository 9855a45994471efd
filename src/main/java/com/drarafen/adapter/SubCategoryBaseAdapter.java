/*
 * Lists sub-category tiles from GetListModal items, loading each image URL through Picasso into
 * row_sub_category. The parent category's 1-based position string, given at construction, decides
 * what a tap does after a 300 ms animation delay. For parents "4" and "5", the tapped image URL
 * goes to preferences and to the FloatingWindow service. For any other parent, CategoryActivity
 * opens with both the parent position and the 1-based sub position. The adapter keeps no state
 * beyond its constructor arguments.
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
import com.drarafen.activity.CategoryActivity;
import com.drarafen.floating_window.FloatingWindow;
import com.drarafen.utils.Commonutils;
import com.drarafen.web_services.GetListModal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubCategoryBaseAdapter extends RecyclerView.Adapter<SubCategoryBaseAdapter.ViewHolder> {

    private Context context;

    private ArrayList<GetListModal> myList;

    private LayoutInflater inflater;

    private Animation myAnim;

    /**
     * The parent category's 1-based position as text, e.g. "4". It is compared as a string and
     * forwarded unchanged as SelectedParentPosition.
     */
    private String newPosition;

    public SubCategoryBaseAdapter(Animation myAnim, Context context, ArrayList<GetListModal> myList, String newPosition) {
        this.context = context;
        this.myList = myList;
        this.myAnim = myAnim;
        this.newPosition = newPosition;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_sub_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetListModal currentData = myList.get(position);
        // A null image clears the tile and cancels its earlier load, so a recycled view shows no
        // other item's picture.
        if (currentData.image != null) {
            // The placeholder shows while the download runs, and Picasso ties the request to this
            // ImageView, so binding the view again replaces the earlier request.
            Picasso.with(context).load(currentData.image).placeholder(R.drawable.placeholder).into(holder.ivHomeCategory);
        } else {
            Picasso.with(context).cancelRequest(holder.ivHomeCategory);
            holder.ivHomeCategory.setImageDrawable(null);
        }
        holder.ivHomeCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ivHomeCategory.startAnimation(myAnim);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Categories "4" and "5" show the image in the floating window instead of a sub list
                        if (newPosition.equalsIgnoreCase("4") || newPosition.equalsIgnoreCase("5")) {
                            // In these two categories, a tile without a URL still plays its
                            // animation on tap but starts nothing.
                            if (currentData.image != null) {
                                // Both preference values are written before the service starts:
                                // "select_bit_map" as "0" and "image_url" as the same URL that
                                // travels in the "imageUrl" extra.
                                Commonutils.savePreferenceString(context, "select_bit_map", "0");
                                Commonutils.savePreferenceString(context, "image_url", currentData.image);
                                Intent mIntent = new Intent(context, FloatingWindow.class);
                                mIntent.putExtra("imageUrl", currentData.image);
                                // When FloatingWindow.chatHead is non-null, the service is stopped
                                // first, so the new intent reaches a freshly started service
                                // rather than a running one. Otherwise it is simply started.
                                if (FloatingWindow.chatHead != null) {
                                    context.stopService(mIntent);
                                    context.startService(mIntent);
                                } else {
                                    context.startService(mIntent);
                                }
                            }
                        } else {
                            // For example, tapping position 2 under parent "3" sends
                            // SelectedSubPosition "3" and SelectedParentPosition "3", with
                            // NavigationFrom fixed to "subcategory".
                            String newPositionValue = String.valueOf(position + 1);
                            Intent mIntent = new Intent(context, CategoryActivity.class);
                            mIntent.putExtra("NavigationFrom", "subcategory");
                            mIntent.putExtra("SelectedSubPosition", newPositionValue);
                            mIntent.putExtra("SelectedParentPosition", newPosition);
                            context.startActivity(mIntent);
                        }
                    }
                }, 300);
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
