/*
 * Callbacks for a main screen that shows a refreshed code and banners. Each request has a
 * success/failure pair. The code failure still delivers a CodeBean, while both banner failures
 * deliver only a string. There are two banner pairs, one taking BannerBean and one taking
 * BannerTopResponly.
 */
package com.solrofen.nannsmk.buscode.view;

import com.solrofen.nannsmk.buscode.bean.BannerBean;
import com.solrofen.nannsmk.buscode.bean.BannerTopResponly;
import com.solrofen.nannsmk.buscode.bean.CodeBean;

public interface ElertMainView {
    //刷新二维码
    void getCodeOnScuess(CodeBean code);
    //刷新二维码失败
    void getCodeOnFailure(CodeBean code);
    //加载轮播图
    void getBannerOnScuess(BannerBean bannerBean);
    //加载轮播图失败
    void getBannerOnFailure(String str);

    //获取新轮播图
    void getBannerOnScuess2(BannerTopResponly bannerTopResponly);
    //加载轮播图失败
    void getBannerOnFailure2(String str);
}
