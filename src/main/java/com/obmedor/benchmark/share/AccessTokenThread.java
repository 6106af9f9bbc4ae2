/*
 * Swaps the OAuth verifier for an access token on a background thread and stores it on the
 * TwitterClient. It then checks the credentials and reports the login, and always posts one
 * message to the client's handler with arg1 2.
 */
package com.obmedor.benchmark.share;

import twitter4j.User;
import twitter4j.auth.AccessToken;

class AccessTokenThread extends Thread {
    final TwitterClient owner;
    final String verifier;

    AccessTokenThread(TwitterClient twitterClient, String verifier) {
        owner = twitterClient;
        this.verifier = verifier;
    }

    @Override
    public void run() {
        // Stays 1 unless every step, including the login callback, finishes; then it becomes 0.
        // AuthHandler reads what 1 with arg1 2 as an access-token error.
        int what = 1;
        try {
            owner.provider.retrieveAccessToken(owner.consumer, verifier);
            String token = owner.consumer.getToken();
            String tokenSecret = owner.consumer.getTokenSecret();
            owner.accessToken = new AccessToken(token, tokenSecret);
            owner.storeAccessToken();
            User user = owner.twitter.verifyCredentials();
            owner.loginCallback.onLogin(owner.accessToken, user.getName());
            what = 0;
        } catch (Exception exception) {
        }
        owner.handler.sendMessage(owner.handler.obtainMessage(what, 2, 0));
    }
}
