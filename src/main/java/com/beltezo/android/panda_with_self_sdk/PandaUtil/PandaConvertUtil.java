/*
 * Converts the ad server's configuration response into the local YTAdMsgData model. Each data
 * entry whose provider equals one of three recognized provider names has its appId stored in the
 * matching YTAdAppData field, and each of its positions is copied into a YTPositionNewData tagged
 * with that provider name. All positions land in one shared list. The city code is taken from the
 * static PandaAdManager.CityCode, not from the response.
 */
package com.beltezo.android.panda_with_self_sdk.PandaUtil;

import com.beltezo.android.panda_with_self_sdk.Model.YTAdAppData;
import com.beltezo.android.panda_with_self_sdk.Model.YTAdMsgData;
import com.beltezo.android.panda_with_self_sdk.Model.YTAdRespData;
import com.beltezo.android.panda_with_self_sdk.Model.YTPositionNewData;
import com.beltezo.android.panda_with_self_sdk.PandaAdManager;

import java.util.ArrayList;
import java.util.List;

public class PandaConvertUtil {
    /**
     * 把返回数据转化成本地数据
     */
    public static YTAdMsgData response2DataNew(YTAdRespData respData) {
        // Any runtime exception, such as a null element in respData.data, yields an empty
        // YTAdMsgData instead of a partly filled one, so the caller always gets a non-null object.
        try {
            YTAdMsgData adMsgData = new YTAdMsgData();
            YTAdAppData adAppData = new YTAdAppData();

            // A null response or null data list still returns a result with this empty list, empty
            // app data and the city code.
            List<YTPositionNewData> positionData = new ArrayList<>();
            if (respData != null && respData.data != null) {
                for (int i = 0; i < respData.data.size(); i++) {
                    // Calling equals on the literal keeps a null provider from throwing, and
                    // entries with unrecognized providers are skipped. If two entries share a
                    // provider, the later appId overwrites the earlier one while both sets of
                    // positions are kept; for example, entries with 2 and 1 positions give a list
                    // of 3 in response order.
                    if ("铠甲".equals(respData.data.get(i).provider)) {
                        adAppData.kjAppId = respData.data.get(i).appId;
                        // A null position list still records the appId but adds no positions.
                        if (respData.data.get(i).position != null) {
                            for (int j = 0; j < respData.data.get(i).position.size(); j++) {
                                YTPositionNewData ytPositionData = new YTPositionNewData();
                                ytPositionData.positionId = respData.data.get(i).position.get(j).positionId;
                                ytPositionData.provider = "铠甲";
                                ytPositionData.type = respData.data.get(i).position.get(j).type;
                                positionData.add(ytPositionData);
                            }
                        }
                    } else if ("风行".equals(respData.data.get(i).provider)) {
                        adAppData.fxAppId = respData.data.get(i).appId;
                        if (respData.data.get(i).position != null) {
                            for (int j = 0; j < respData.data.get(i).position.size(); j++) {
                                YTPositionNewData ytPositionData = new YTPositionNewData();
                                ytPositionData.positionId = respData.data.get(i).position.get(j).positionId;
                                ytPositionData.provider = "风行";
                                ytPositionData.type = respData.data.get(i).position.get(j).type;
                                positionData.add(ytPositionData);
                            }
                        }
                    } else if ("广电猫猫".equals(respData.data.get(i).provider)) {
                        adAppData.gdmmAppId = respData.data.get(i).appId;
                        if (respData.data.get(i).position != null) {
                            for (int j = 0; j < respData.data.get(i).position.size(); j++) {
                                YTPositionNewData ytPositionData = new YTPositionNewData();
                                ytPositionData.positionId = respData.data.get(i).position.get(j).positionId;
                                ytPositionData.provider = "广电猫猫";
                                ytPositionData.type = respData.data.get(i).position.get(j).type;
                                positionData.add(ytPositionData);
                            }
                        }
                    }
                }
            }
            adMsgData.ytPositionDataNewList = positionData;
            adMsgData.adAppData = adAppData;
            // Read at conversion time, so the value is whatever PandaAdManager holds when this
            // runs.
            adMsgData.cityCode = PandaAdManager.CityCode;
            return adMsgData;
        } catch (Exception ex) {
            return new YTAdMsgData();
        }
    }
}
