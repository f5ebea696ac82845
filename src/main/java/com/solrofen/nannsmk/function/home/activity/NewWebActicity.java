/*
 * A bare activity whose getLayoutId returns 0 and whose init does nothing.
 */
package com.solrofen.nannsmk.function.home.activity;

import com.solrofen.nannsmk.base.BaseActivity;

public class NewWebActicity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init() {
    }
}
