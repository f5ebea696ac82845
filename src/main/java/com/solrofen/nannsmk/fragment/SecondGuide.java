/*
 * Supplies one guide page by inflating the shared fragment_weleome layout and giving its frame_1
 * container the tan_2_2x background. The layout holds no image of its own, so several page classes
 * reuse it and differ only in the drawable they set.
 */
package com.solrofen.nannsmk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.solrofen.nannsmk.R;

public class SecondGuide extends Fragment {

    RelativeLayout frame_1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(
                R.layout.fragment_weleome, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // Runs only after inflation, since frame_1 is looked up in the new view; if the layout
        // lacked that id, the next line would throw.
        frame_1 = (RelativeLayout)view.findViewById(R.id.frame_1);
        frame_1.setBackgroundResource(R.drawable.tan_2_2x);

    }
}
