/*
 * Gives each listed enum constant a case number from 1 upward, indexed by its ordinal. Constants
 * that are not listed, such as PostResult.CANCELLED or PostAction.NONE, keep the default 0.
 */
package com.obmedor.benchmark.share;

// Ordinal lookup tables used by switches over the share enums.
class ShareSwitchMap {
    /**
     * Sizing by values().length keeps every ordinal in range. For example, TWITTER_POST has
     * ordinal 0 and stores 2, and TWITTER_LOGIN has ordinal 1 and stores 1.
     */
    static final int[] SHARE_TARGET = new int[ShareTarget.values().length];
    static final int[] POST_RESULT;
    static final int[] POST_ACTION;

    static {
        // Each assignment catches NoSuchFieldError on its own, so a missing constant leaves its
        // slot at 0 and the other assignments still run.
        try {
            SHARE_TARGET[ShareTarget.TWITTER_LOGIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SHARE_TARGET[ShareTarget.TWITTER_POST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        POST_RESULT = new int[PostResult.values().length];
        try {
            POST_RESULT[PostResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            POST_RESULT[PostResult.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            POST_RESULT[PostResult.DUPLICATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        POST_ACTION = new int[PostAction.values().length];
        try {
            POST_ACTION[PostAction.POST_PHOTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            POST_ACTION[PostAction.POST_STATUS_UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
