/*
 * Offers newInstance, which creates the fragment with an empty argument Bundle, and implements the
 * layout and init hooks its base class requires.
 */
package com.solrofen.nannsmk.function.home.fragment;

import android.os.Bundle;

import com.solrofen.nannsmk.base.BaseFragment;

public class MoneyFragment extends BaseFragment {

    public static MoneyFragment newInstance() {
        Bundle bundle = new Bundle();
        MoneyFragment fragment = new MoneyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init() {

    }
}
