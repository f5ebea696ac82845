/*
 * Reads and writes typed values in one private preferences file, "share_data", choosing the
 * SharedPreferences call from the runtime type of the value, or of the default when reading. Each
 * write goes through SharedPreferencesCompat, which uses Editor.apply when reflection finds it and
 * falls back to commit otherwise.
 */
package com.solrofen.nannsmk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharedPreferences的帮助类
 */
public class SharePerenceUtils {

    public static final String FILE_NAME = "share_data";

    /**
     * 是否存在一个键
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    /**
     * 保存数值
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context,String key,Object object){
        // object must not be null: null matches no instanceof test and reaches object.toString()
        // in the last branch.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (object instanceof String) {
            editor.putString(key,(String)object);
        } else if (object instanceof Integer) {
            editor.putInt(key,(Integer)object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key,(Boolean)object);
        } else if (object instanceof Float) {
            editor.putFloat(key,(Float)object);
        } else if (object instanceof Long) {
            editor.putLong(key,(Long)object);
        } else {
            // Any other type, such as a Double, is stored as its toString text, so it must be read
            // back with a String default.
            editor.putString(key,object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 获取保存的数值
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);

        // The default's type picks the getter, so it must match how the key was stored; for
        // example, a key put as Integer 5 reads back 5 only with an Integer default.
        if (defaultObject instanceof String) {
            return sharedPreferences.getString(key,(String)defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key,(Integer)defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key,(Boolean)defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key,(Float)defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key,(Long)defaultObject);
        }
        // A default of any other type, or a null default, returns null without reading the file,
        // even when the key exists.
        return null;
    }

    /**
     * 移除指定
     * @param context
     * @param key
     */
    public static void remove(Context context,String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }


    /**
     * 兼容性处理
     */
    private static class SharedPreferencesCompat{

        /**
         * Looked up once, when the nested class is first used, and reused for every later write;
         * null means Editor has no apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Method method = SharedPreferences.Editor.class.getMethod("apply");
                return method;
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // apply queues the disk write and returns at once, so the change is visible to
                    // readers in this process before it reaches disk.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                //ignore
            } catch (IllegalAccessException e) {
                //ignore
            } catch (InvocationTargetException e) {
                //ignore
            }
            // Reached only when apply was not found or its reflective call threw, so the edit is
            // still committed, synchronously.
            editor.commit();
        }
    }
}
