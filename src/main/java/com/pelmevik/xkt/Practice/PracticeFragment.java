/*
 * A fragment whose view is just the inflated fragment_practice layout; passing false for
 * attachToRoot leaves adding that view to the container to the fragment framework.
 */
package com.pelmevik.xkt.Practice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelmevik.xkt.R;

public class PracticeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice,container,false);
        return  view;
    }
}
