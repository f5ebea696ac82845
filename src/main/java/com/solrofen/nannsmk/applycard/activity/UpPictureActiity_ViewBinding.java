/*
 * Binds the activity's views and click handlers: each field is looked up in the source view, and
 * the three clickable views send taps to onViewClicked through debouncing listeners, which drop
 * rapid repeat clicks. unbind undoes this by clearing the fields and listeners, so the activity no
 * longer holds the views.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.MyGridView;

public class UpPictureActiity_ViewBinding implements Unbinder{
    private UpPictureActiity target;
    private View nextStepView;
    private View inchPictureView;
    private View certImgView;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole activity
     * content.
     */
    public UpPictureActiity_ViewBinding(UpPictureActiity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpPictureActiity_ViewBinding(final UpPictureActiity target, View source) {
        this.target = target;
        target.grid = Utils.findRequiredViewAsType(source, R.id.grid,"field 'grid'",MyGridView.class);
        // The description string is used in the error raised when the id is missing from the
        // layout.
        View viewnextStep = Utils.findRequiredView(source,R.id.next_step,"field 'nextStep' and method 'onViewClicked'");
        target.nextStep = Utils.castView(viewnextStep, R.id.next_step, "field 'nextStep'", Button.class);
        nextStepView = viewnextStep;
        viewnextStep.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View viewinchPicture = Utils.findRequiredView(source,R.id.inch_picture,"field 'inchPicture' and method 'onViewClicked'");
        target.inchPicture = Utils.castView(viewinchPicture, R.id.inch_picture, "field 'inchPicture'", ImageView.class);
        inchPictureView = viewinchPicture;
        viewinchPicture.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.certTx = Utils.findRequiredViewAsType(source, R.id.cert_tx, "field 'certTx'", TextView.class);

        View viewcertImg = Utils.findRequiredView(source,R.id.cert_img, "field 'certImg' and method 'onViewClicked'");
        target.certImg = Utils.castView(viewcertImg, R.id.cert_img, "field 'certImg'", ImageView.class);
        certImgView = viewcertImg;
        viewcertImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
    @Override
    public void unbind() {
        UpPictureActiity target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.grid = null;
        target.nextStep = null;
        target.inchPicture = null;
        target.certTx = null;
        target.certImg = null;
        // Listeners are removed before the view references are dropped, so the views stop calling
        // the activity.
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        inchPictureView.setOnClickListener(null);
        inchPictureView = null;
        certImgView.setOnClickListener(null);
        certImgView = null;
    }
}
