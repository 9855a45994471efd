/*
 * Shows one tutorial page: it inflates the shared fragment_two layout and puts the tutorial6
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

public class TutorialFragment6 extends Fragment {

    private ImageView ivTutorial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_two, container, false);
        // Writes to HelpActivity's static label, which must already be set; the text comes from
        // whichever page created its view last.
        HelpActivity.tvSlideToNext.setText("Slide To Next");
        ivTutorial=rootView.findViewById(R.id.ivTutorial);
        ivTutorial.setImageResource(R.mipmap.tutorial6);
        return rootView;
    }
}
