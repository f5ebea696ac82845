/*
 * Welcome page fragment that inflates the shared welcome layout and gives its frame_1 the
 * welcome_1 drawable as background.
 */
package com.solrofen.nannsmk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.solrofen.nannsmk.R;

public class FirstWelcomeFragmen extends Fragment {

    RelativeLayout frame_1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached here, because the fragment manager places the returned view in the
        // container.
        View view = inflater.inflate(R.layout.fragment_weleome, container, false);
        init(view);
        return view;
    }

    private void init(View v)
    {
        // The layout must hold a RelativeLayout with this id, or the cast or the next call fails.
        frame_1 = (RelativeLayout) v.findViewById(R.id.frame_1);
        frame_1.setBackgroundResource(R.drawable.welcome_1);
    }
}
