package com.solrofen.nannsmk.utils.shareperf;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrofen.nannsmk.beans.PermissonData;
import com.solrofen.nannsmk.function.home.bean.HomeOtherResp;
import com.solrofen.nannsmk.function.home.bean.MeunResp;
import com.solrofen.nannsmk.function.home.bean.UserBean;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//存储在本地的数据

public class SharePerfUtils {
   /**
    * All keys share the one file named by PREF_NAME. A key reused with another value type makes
    * the typed getter throw ClassCastException.
    */
   public static String USER_INFO = "user_info";
   public static String HOME_MENU = "home_menu"; //首页的菜单
   public static String HOME_INFO = "home_info"; //首页的其他数据
   public static String PRE_INFO = "pre_info"; //权限数据

   public static MeunResp getHomeMenu(Context context){
       return getModel(context, HOME_MENU, MeunResp.class);
   }

   public static void setHomeMenu(Context context,MeunResp meunResp){
       putModel(context,HOME_MENU,meunResp);
   }

   public static HomeOtherResp getOtherMerssage(Context context){
       return getModel(context, HOME_INFO, HomeOtherResp.class);
   }

   public static void setOtherMerssage(Context context,HomeOtherResp homeOtherResp){
       putModel(context,HOME_INFO,homeOtherResp);
   }


    public static UserBean getUserMerssage(Context context){
        return getModel(context, USER_INFO, UserBean.class);
    }
    public static void setUserrMerssage(Context context, UserBean userBean){
        putModel(context,USER_INFO,userBean);
    }








    public static PermissonData getPermisson(Context context){
        return getModel(context, PRE_INFO, PermissonData.class);
    }

    public static void setPermisson(Context context, PermissonData permissonData){
        putModel(context,PRE_INFO,permissonData);
    }





    /**
     * SharePerf 名称，所有使用本sharepref在此
     */
    private static final String PREF_NAME = "manager_pref_name" ;

    /**
     * 获取到shareprefer.
     *
     * @param context 上下文
     * @return
     */
    private static SharedPreferences getSharePrefInstance(Context context){

        // Every helper goes through here, so a null context throws; only remove guards against it.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存sharepreference字符串.
     *
     * @param context  环境
     * @param key      性能的关键
     * @param value    性能值
     */
    public static void putString(Context context, final String key, final String value){

        // apply() updates memory at once and writes to disk in the background. A read right after
        // sees the new value, but a process kill before the write may lose it.
        getSharePrefInstance(context).edit().putString(key, value).apply();
    }

    /**
     * 获取shareperference对应的key值.
     *
     * @param context 上下文
     * @param key     性能的关键
     * @return
     */
    public static String getString(Context context, final String key){

        // An absent key gives null, which getModel, getList and getSet rely on.
        return getSharePrefInstance(context).getString(key, null);
    }

    /**
     * @param context 上下文
     * @param key     性能的关键
     * @param value   参数对应的值
     */
    public static void putBoolean(Context context, String key, boolean value){

        getSharePrefInstance(context).edit().putBoolean(key, value).apply();
    }

    /**
     * @param context 上下文
     * @param key     性能的关键
     * @return
     */
    public static boolean getBoolean(Context context, String key){

        // Absent keys read as false, 0, 0f or 0L here and in the getters below, so they can't be
        // told apart from stored zeros.
        return getSharePrefInstance(context).getBoolean(key, false);
    }

    /**
     * @param context 上下文
     * @param key     性能的关键
     * @param value   参数对应的值
     */
    public static void putInt(Context context, String key, int value){

        getSharePrefInstance(context).edit().putInt(key, value).apply();
    }

    /**
     * @param context 上下文
     * @param key     性能的关键
     * @return 获取Int
     */
    public static int getInt(Context context, String key){

        return getSharePrefInstance(context).getInt(key, 0);
    }

    /**
     * @param context 上下文
     * @param key     性能的关键
     * @param value   参数对应的值
     */
    public static void putFloat(Context context, String key, float value){

        getSharePrefInstance(context).edit().putFloat(key, value).apply();
    }

    /**
     * @param context 上下文
     * @param key     性能的关键
     * @return 获取Float
     */
    public static float getFloat(Context context, String key){

        return getSharePrefInstance(context).getFloat(key, 0f);
    }

    /**
     * @param context 上下文
     * @param key     性能的关键
     * @param value   存储的值
     */
    public static void putLong(Context context, String key, long value){
        getSharePrefInstance(context).edit().putLong(key, value).apply();
    }

    /**
     * @param context 上下文
     * @param key     key for long value
     * @return 获取Long
     */
    public static long getLong(Context context, String key){

        return getSharePrefInstance(context).getLong(key, 0L);
    }

    /**
     * 将javabean对象保存在sp.
     *
     * @param context 上下文
     * @param key     性能的关键
     * @param value   存储的值
     * @param <T>     参数Java泛型
     */
    public static <T> void putModel(Context context, String key, T value){

        putString(context, key, GsonUtil.getInstance().getGson().toJson(value));
    }

    /**
     * 获取指定泛型的对象.
     *
     * @param context 上下文
     * @param key     性能的关键
     * @param type    Java泛型
     * @param <T>     参数Java泛型
     * @return t
     */
    public static <T> T getModel(Context context, String key, Type type){

        String jsonStr = getString(context, key);
        // Gson returns null for a null string, so a model that was never saved reads as null and
        // callers must check for it.
        return GsonUtil.getInstance().getGson().fromJson(jsonStr, type);
    }

    /**
     * 将javabean对象数组保存在sp.
     *
     * @param context 上下文
     * @param key     性能的关键
     * @param value   Java泛型
     * @param <T>     参数Java泛型
     */
    public static <T> void putList(Context context, String key, List<T> value){

        putString(context, key, GsonUtil.getInstance().getGson().toJson(value));
    }

    /**
     * 获取指定泛型的对象.
     *
     * @param context 上下文
     * @param key     性能的关键
     * @param type    Java泛型
     * @param <T>     参数Java泛型
     * @return t
     */
    public static <T> T getList(Context context, String key, Type type){

        String jsonStr = getString(context, key);
        // type must be a parameterized Type. With a raw List.class, Gson fills the list with maps
        // instead of T.
        return GsonUtil.getInstance().getGson().fromJson(jsonStr, type);
    }

    /**
     * 将javabean对象集合保存在sp.
     *
     * @param context 上下文
     * @param key     性能的关键
     * @param value   存储的值
     * @param <T>     参数Java泛型
     */
    public static <T> void putSet(Context context, String key, Set<T> value){
        putString(context, key, GsonUtil.getInstance().getGson().toJson(value));
    }

    /**
     * 获取指定泛型的对象.
     *
     * @param context 上下文
     * @param key     性能的关键
     * @param type    Java泛型
     * @param <T>     参数Java泛型
     * @return 集合，没有数据时返回空集合*/
    public static <T> Set<T> getSet(Context context, String key, Type type){
        String jsonStr = getString(context, key);
        Set<T> ts = GsonUtil.getInstance().getGson().fromJson(jsonStr, type);
        // Only getSet maps a missing entry to an empty collection; getModel and getList return
        // null.
        return ts == null ? new HashSet<T>(): ts;
    }

    /**
     * @param context 上下文
     * @param key 性能的关键
     */
    public static void remove(Context context, String key){

        if (context == null){

            return;
        }
        getSharePrefInstance(context).edit().remove(key).apply();
    }

    /**
     * Clear pref.
     *
     * @param context 上下文
     */
    public static void clearPref(Context context){

        // Overwrites only the user entry, with the JSON "null", which getUserMerssage reads back
        // as null. Menu, home and permission data stay stored.
        SharePerfUtils.setUserrMerssage(context,null);
    }
}
