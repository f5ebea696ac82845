package com.solraLin.androidsm2.api;

import com.google.gson.Gson;
import com.solrofen.nannsmk.base.AppConsts;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Makes the Retrofit services of the identity-auth module, one base URL per key (Urls.BaseUrl
 * under Urls.BaseUrl_Key unless added otherwise). Replies are JSON read with Gson; calls return
 * rx Observables. The services' fixed hosts are not called: every base URL keeps its path but
 * takes scheme, host and port from AppConsts.url, the backend this app is set to.
 */
public class ApiFactory {
    private static final ApiFactory FACTORY = new ApiFactory();

    private final Map<String, String> baseUrls = new HashMap<>();
    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private final Gson gson = new Gson();

    private ApiFactory() {
        baseUrls.put(Urls.BaseUrl_Key, Urls.BaseUrl);
    }

    public static ApiFactory getFactory() {
        return FACTORY;
    }

    public synchronized void add(String key, String baseUrl) {
        baseUrls.put(key, baseUrl);
        retrofits.remove(key);
    }

    public synchronized boolean checkBaseUrlAdded(String key) {
        return baseUrls.containsKey(key);
    }

    public <T> T create(Class<T> apiClass) {
        return create(Urls.BaseUrl_Key, apiClass);
    }

    public <T> T create(int key, Class<T> apiClass) {
        return create(String.valueOf(key), apiClass);
    }

    public synchronized <T> T create(String key, Class<T> apiClass) {
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            String baseUrl = baseUrls.get(key);
            if (baseUrl == null) {
                throw new IllegalArgumentException("no base url added for " + key);
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(local(baseUrl))
                    .client(new OkHttpClient())
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
                            return new Converter<ResponseBody, Object>() {
                                @Override
                                public Object convert(ResponseBody body) {
                                    try {
                                        return gson.fromJson(body.charStream(), type);
                                    } finally {
                                        body.close();
                                    }
                                }
                            };
                        }
                    })
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofits.put(key, retrofit);
        }
        return retrofit.create(apiClass);
    }

    /** baseUrl's path on the host of AppConsts.url. */
    private static String local(String baseUrl) {
        URI app = URI.create(AppConsts.url);
        String path = URI.create(baseUrl).getRawPath();
        return app.getScheme() + "://" + app.getRawAuthority() + (path == null || path.equals("") ? "/" : path);
    }
}
