package com.obmedor.benchmark.share;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * The OAuth 1.0a steps of the Twitter sign-in, done by twitter4j against the configured Twitter
 * service: a request token (whose authorization page the user opens), then the access token for
 * the verifier that the page's callback carried. The twitter instance keeps the access token.
 */
class TwitterOAuthProvider {
    private final Twitter twitter;

    TwitterOAuthProvider(Twitter twitter) {
        this.twitter = twitter;
    }

    /**
     * Returns the URL of the authorization page, on the configured service (RequestToken's own
     * getAuthorizationURL reads twitter4j's global configuration, i.e. twitter.com).
     */
    String retrieveRequestToken(TwitterOAuthConsumer consumer, String callbackUrl) throws TwitterException {
        RequestToken requestToken = twitter.getOAuthRequestToken(callbackUrl);
        consumer.setRequestToken(requestToken);
        return twitter.getConfiguration().getOAuthAuthorizationURL() + "?oauth_token=" + requestToken.getToken();
    }

    void retrieveAccessToken(TwitterOAuthConsumer consumer, String verifier) throws TwitterException {
        if (consumer.getRequestToken() == null) {
            throw new IllegalStateException("No request token");
        }
        AccessToken accessToken = twitter.getOAuthAccessToken(consumer.getRequestToken(), verifier);
        consumer.setTokenWithSecret(accessToken.getToken(), accessToken.getTokenSecret());
    }
}
