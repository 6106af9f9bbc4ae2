package com.obmedor.benchmark.share;

import twitter4j.auth.AccessToken;

/**
 * TwitterClient's loginCallback: told on the access-token thread once the user has signed in.
 */
interface TwitterLoginListener {
    void onLogin(AccessToken accessToken, String userName);
}
