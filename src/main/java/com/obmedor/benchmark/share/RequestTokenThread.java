/*
 * Fetches a request token and authorization URL on a background thread. It posts what 0 with the
 * URL, or what 1 with an empty string, and arg1 1 marks the request-token stage for AuthHandler.
 */
package com.obmedor.benchmark.share;

class RequestTokenThread extends Thread {
    final TwitterClient owner;

    RequestTokenThread(TwitterClient twitterClient) {
        owner = twitterClient;
    }

    @Override
    public void run() {
        byte result = 1;
        String authUrl;
        try {
            authUrl = owner.provider.retrieveRequestToken(owner.consumer,
                    "twitterapp://callback.example");
            result = 0;
        } catch (Exception exception) {
            authUrl = "";
        }
        owner.handler.sendMessage(owner.handler.obtainMessage(result, 1, 0, authUrl));
    }
}
