/*
 * Shows the fragment_primary layout and has no logic of its own.
 */
package com.pelmevik.xkt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelmevik.xkt.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class PrimaryFragment extends Fragment {

    /**
     * Android recreates fragments through this no-argument constructor, so any state must go in
     * arguments rather than constructor parameters.
     */
    public PrimaryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_primary, container, false);
        return view;
    }

}
