/*
 * Names the two Twitter share steps: posting and logging in.
 */
package com.obmedor.benchmark.share;

enum ShareTarget {
    TWITTER_POST,
    TWITTER_LOGIN
}
