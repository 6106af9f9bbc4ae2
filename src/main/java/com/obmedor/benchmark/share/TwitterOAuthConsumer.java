package com.obmedor.benchmark.share;

import twitter4j.auth.RequestToken;

/**
 * The OAuth consumer's token pair: the request token while the user authorizes, then the access
 * token that TwitterOAuthProvider.retrieveAccessToken puts in its place.
 */
class TwitterOAuthConsumer {
    private RequestToken requestToken;
    private String token;
    private String tokenSecret;

    RequestToken getRequestToken() {
        return requestToken;
    }

    void setRequestToken(RequestToken requestToken) {
        this.requestToken = requestToken;
        setTokenWithSecret(requestToken.getToken(), requestToken.getTokenSecret());
    }

    void setTokenWithSecret(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    String getToken() {
        return token;
    }

    String getTokenSecret() {
        return tokenSecret;
    }
}
