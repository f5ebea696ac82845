/*
 * Builds a request signature from an object's top-level JSON fields. Each field with non-empty
 * text becomes "name=value&", and the pieces are sorted ignoring case and joined. "key=" and a
 * fixed key string are then appended, and the MD5 of the whole text is returned in upper case. Any
 * exception yields an empty string.
 */
package com.solrofen.nannsmk.blacknum;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AdSignUtils {
    public static String getSign(Object object) {
        try {
            String json = JSON.toJSONString(object);
            JSONObject jsonObject = JSON.parseObject(json, Feature.OrderedField);
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, Object> stringObjectEntry : jsonObject.entrySet()) {
                // Fields whose text is empty are left out of the signature; a nested object such
                // as datas joins as its JSON text.
                if (!TextUtils.isEmpty(stringObjectEntry.getValue().toString()))
                    list.add(stringObjectEntry.getKey() + "=" + stringObjectEntry.getValue() + "&");
            }
            int size = list.size();
            String[] array = list.toArray(new String[size]);
            //string数组字典序排序
            Arrays.sort(array, String.CASE_INSENSITIVE_ORDER);
            // Each piece keeps its trailing "&" while sorting, so the joined text ends with "&"
            // right before "key=".
            StringBuilder sb = new StringBuilder();
            for (String anArray : array) {
                sb.append(anArray);
            }
            sb.append("key=").append("YOUR_SIGN_KEY");
            return AdMD5.getMD5Code(sb.toString()).toUpperCase();
        } catch (Exception ignored) {
        }
        return "";
    }
}
