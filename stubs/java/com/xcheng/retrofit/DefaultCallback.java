/* Stand-in for xchengDroid's retrofit-helper (not served on Maven Central): see Call. */
package com.xcheng.retrofit;

public abstract class DefaultCallback<T> {
    public abstract void onStart(Call<T> call);

    public abstract void onError(Call<T> call, HttpError error);

    public abstract void onSuccess(Call<T> call, T t);
}
