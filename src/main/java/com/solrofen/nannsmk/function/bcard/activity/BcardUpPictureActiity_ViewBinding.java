/*
 * Connects BcardUpPictureActiity's layout views to its fields and sends clicks on the next-step
 * button, the portrait image and the certificate add image to onViewClicked. Construction must
 * happen after the layout is set, because each required lookup fails when its id is not in the
 * source view. unbind undoes everything by nulling the fields, detaching the three listeners and
 * dropping the target, so it can run only once.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.MyGridView;

public class BcardUpPictureActiity_ViewBinding implements Unbinder {
    private BcardUpPictureActiity target;

    private View nextStepView;
    private View inchPictureView;
    private View certImgView;

    public BcardUpPictureActiity_ViewBinding(BcardUpPictureActiity target) {
        // Uses the window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public BcardUpPictureActiity_ViewBinding(final BcardUpPictureActiity target, View source) {
        this.target = target;

        View view;
        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", MyGridView.class);
        view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
        target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
        nextStepView = view;
        // The debouncing listener turns rapid repeated taps into one call to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.inch_picture, "field 'inchPicture' and method 'onViewClicked'");
        target.inchPicture = Utils.castView(view, R.id.inch_picture, "field 'inchPicture'", ImageView.class);
        inchPictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.certTx = Utils.findRequiredViewAsType(source, R.id.cert_tx, "field 'certTx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cert_img, "field 'certImg' and method 'onViewClicked'");
        target.certImg = Utils.castView(view, R.id.cert_img, "field 'certImg'", ImageView.class);
        certImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BcardUpPictureActiity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.grid = null;
        target.nextStep = null;
        target.inchPicture = null;
        target.certTx = null;
        target.certImg = null;

        // Removing the listeners stops the views from keeping the activity reachable after
        // unbinding.
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        inchPictureView.setOnClickListener(null);
        inchPictureView = null;
        certImgView.setOnClickListener(null);
        certImgView = null;
    }
}
