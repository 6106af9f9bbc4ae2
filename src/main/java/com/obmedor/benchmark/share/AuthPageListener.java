/*
 * Gets the outcome of the authorization page: an error message or a callback URL.
 */
package com.obmedor.benchmark.share;

public interface AuthPageListener {
    void onError(String errorMessage);

    void onUrl(String url);
}
