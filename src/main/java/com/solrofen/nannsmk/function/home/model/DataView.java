/*
 * Callbacks a home screen implements to receive HomeModel's parsed menu, module list, home and
 * weather responses, with getDataFail as the shared failure path.
 */
package com.solrofen.nannsmk.function.home.model;

import com.solrofen.nannsmk.function.home.bean.HomeListBean;
import com.solrofen.nannsmk.function.home.bean.HomeOtherResp;
import com.solrofen.nannsmk.function.home.bean.MeunResp;
import com.solrofen.nannsmk.function.home.bean.WeatherResp;

import java.util.List;

public interface DataView {
    void getMeunSuccess(MeunResp response);
    void getDataSuccess(List<HomeListBean> resp);
    void getDataFail(String msg);
    void getHomeSuccess(HomeOtherResp resp);
    void getWeatherSuccess(WeatherResp resp);

}
