/*
 * Shows the help and FAQ screen by inflating fragment_help_and_faqs without attaching it to the
 * container, which the fragment manager attaches itself.
 */
package com.drarafen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarafen.R;

public class HelpAndFAQsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_help_and_faqs, container, false);

        return rootView;
    }
}
