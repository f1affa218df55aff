/*
 * Stand-in for xchengDroid's retrofit-helper (not served on Maven Central), written from this app's
 * callers: a Retrofit 2 call whose DefaultCallback hears of start on the calling thread and of the
 * answer on the main thread.
 */
package com.xcheng.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Callback;
import retrofit2.Response;

public class Call<T> {
    private final retrofit2.Call<T> call;

    Call(retrofit2.Call<T> call) {
        this.call = call;
    }

    public void enqueue(DefaultCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, Response<T> response) {
                main.post(() -> {
                    if (response.isSuccessful() && response.body() != null) {
                        callback.onSuccess(Call.this, response.body());
                    } else {
                        callback.onError(Call.this, new HttpError("HTTP " + response.code(), null));
                    }
                });
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                main.post(() -> callback.onError(Call.this, new HttpError(String.valueOf(t.getMessage()), t)));
            }
        });
    }
}
