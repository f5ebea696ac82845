/*
 * Declares the widgets of the card-info result screen, each returned as an untyped Object.
 */
package com.solrofen.nannsmk.activity.view;

/**
 * @描述: 结果界面view层接口
 */
public interface QueryCardInfInterView {
    Object getNameTxt();

    Object getSexTxt();

    Object getPrefTxt();

    Object getBack1();

    Object getBack2();

    Object getPhotoImg();

    Object getSexImg();

    Object getSexll();

    Object getPref2Txt();
}
