/*
 * Shows the last tutorial page: it inflates the shared fragment_two layout and puts the tutorial10
 * mipmap into its ivTutorial view.
 */
package com.drarafen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarafen.R;
import com.drarafen.activity.HelpActivity;

public class TutorialFragment10 extends Fragment {

    private ImageView ivTutorial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_two, container, false);
        // Unlike the other pages, this one labels the hint as going backwards. HelpActivity's
        // static label must exist before this view is created.
        HelpActivity.tvSlideToNext.setText("Slide To Previous");
        ivTutorial=rootView.findViewById(R.id.ivTutorial);
        ivTutorial.setImageResource(R.mipmap.tutorial10);
        return rootView;
    }
}
