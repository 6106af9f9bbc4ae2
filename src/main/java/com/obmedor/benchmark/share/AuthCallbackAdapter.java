/*
 * Forwards AuthDialog page events to the TwitterClient: a URL goes to handleRedirectUrl, and any
 * error reaches authListener as a fixed message that replaces errorMessage.
 */
package com.obmedor.benchmark.share;

class AuthCallbackAdapter implements AuthPageListener {
    final TwitterClient owner;

    AuthCallbackAdapter(TwitterClient twitterClient) {
        owner = twitterClient;
    }

    @Override
    public void onError(String errorMessage) {
        owner.authListener.onError("Failed opening authorization page");
    }

    @Override
    public void onUrl(String url) {
        owner.handleRedirectUrl(url);
    }
}
