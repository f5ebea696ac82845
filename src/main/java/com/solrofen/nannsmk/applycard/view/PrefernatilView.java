/*
 * Four callbacks, one per request, each receiving the raw response string unparsed.
 */
package com.solrofen.nannsmk.applycard.view;

/**
 * 开通优待功能：优待群体(CC35)、适用条件(CC36)、资格校验(CC37/CC77)、缴费前判定(CC43/CC80)的回调
 */
public interface PrefernatilView {
    void queryFavour(String result);

    void property(String result);

    void verify(String result);

    void judge(String result);
}
