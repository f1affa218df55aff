/* Stand-in for xchengDroid's retrofit-helper (not served on Maven Central): a failed request. */
package com.xcheng.retrofit;

public class HttpError extends Exception {
    public HttpError(String message, Throwable cause) {
        super(message, cause);
    }
}
