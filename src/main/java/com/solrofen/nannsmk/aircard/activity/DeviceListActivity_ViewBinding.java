/*
 * Assigns list, img and tx of DeviceListActivity from views found by id under a root view, which
 * is the decor view for the one-argument constructor. Each lookup throws if the id is missing or
 * the view has another type. unbind nulls the three fields and may run only once; a second call
 * throws IllegalStateException. No listener is attached here; the item click listener is set in
 * the activity's init.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class DeviceListActivity_ViewBinding implements Unbinder {
    private DeviceListActivity target;

    public DeviceListActivity_ViewBinding(DeviceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.tx = Utils.findRequiredViewAsType(source,R.id.tx,"field 'tx'",TextView.class);
    }

    @Override
    public void unbind() {
        DeviceListActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.img = null;
        target.tx =null;
    }
}
