/*
 * Stand-in for xchengDroid's retrofit-helper (not served on Maven Central): the app's Retrofit,
 * with Gson bodies and services that return com.xcheng.retrofit.Call.
 */
package com.xcheng.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory {
    private static Retrofit retrofit;

    private RetrofitFactory() {
    }

    public static void init(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit r) {
                        if (getRawType(returnType) != Call.class) {
                            return null;
                        }
                        Type body = getParameterUpperBound(0, (ParameterizedType) returnType);
                        return new CallAdapter<Object, Call<Object>>() {
                            @Override
                            public Type responseType() {
                                return body;
                            }

                            @Override
                            public Call<Object> adapt(retrofit2.Call<Object> call) {
                                return new Call<>(call);
                            }
                        };
                    }
                })
                .build();
    }

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
