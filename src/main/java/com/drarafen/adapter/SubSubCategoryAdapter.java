/*
 * Shows the deepest level of image tiles from GetListModal items, loading each URL with Picasso
 * into row_home. A tap on a tile with a URL first saves that URL to preferences. It then plays the
 * animation, and 100 ms later starts the FloatingWindow service with the URL as an extra. If the
 * service's static chatHead is already set, the service is restarted instead. No parent position
 * is taken, so every tapped image with a URL goes to the floating window.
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
import com.drarafen.floating_window.FloatingWindow;
import com.drarafen.utils.Commonutils;
import com.drarafen.web_services.GetListModal;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubSubCategoryAdapter extends RecyclerView.Adapter<SubSubCategoryAdapter.ViewHolder> {

    private Context context;

    /**
     * Stored by reference, so getItemCount and binding always read the caller's current list.
     */
    private List<GetListModal> myNewList;

    private LayoutInflater inflater;

    private Animation myAnim;

    public SubSubCategoryAdapter(Animation myAnim, Context context, List<GetListModal> myNewList) {
        this.context = context;
        this.myNewList = myNewList;
        this.myAnim = myAnim;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A row with a null image gets no picture, not even a recycled row's earlier one, and its
        // tap does nothing at all, not even the animation.
        final GetListModal currentData = myNewList.get(position);
        if (currentData.image != null) {
            // The placeholder stays until the image loads, and a new request for this ImageView
            // replaces any earlier one from a previous bind.
            Picasso.with(context).load(currentData.image).placeholder(R.drawable.placeholder).into(holder.ivHomeCategory);
        } else {
            Picasso.with(context).cancelRequest(holder.ivHomeCategory);
            holder.ivHomeCategory.setImageDrawable(null);
        }
        holder.ivHomeCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentData.image != null) {

                    // The preferences are written before the animation and the delay, so they
                    // already hold this URL when the service starts 100 ms later.
                    Commonutils.savePreferenceString(context, "select_bit_map", "0");
                    Commonutils.savePreferenceString(context, "image_url", currentData.image);

                    holder.ivHomeCategory.startAnimation(myAnim);
                    // The Handler is created on the UI thread, so the posted start runs back on
                    // that thread once 100 ms have passed.
                    Handler handlerNew = new Handler();
                    handlerNew.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Intent mIntent = new Intent(context, FloatingWindow.class);
                            mIntent.putExtra("imageUrl", currentData.image);
                            // If chatHead is non-null, stopService followed by startService makes
                            // the service start over with this intent. Otherwise it is started
                            // once.
                            if (FloatingWindow.chatHead != null) {
                                context.stopService(mIntent);
                                context.startService(mIntent);
                            } else {
                                context.startService(mIntent);
                            }
                        }
                    }, 100);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return myNewList.size();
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
