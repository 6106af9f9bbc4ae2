package com.obmedor.benchmark.share;

// Ordinal lookup tables used by switches over the share enums.
class ShareSwitchMap {
    /**
     * Each table maps an enum ordinal to a 1-based case label; constants not listed stay 0.
     */
    static final int[] $SwitchMap$com$obmedor$benchmark$share$ShareTarget = new int[ShareTarget.values().length];
    static final int[] $SwitchMap$com$obmedor$benchmark$share$PostResult;
    static final int[] $SwitchMap$com$obmedor$benchmark$share$PostAction;

    static {
        // A constant missing at runtime throws NoSuchFieldError; catching it leaves that slot 0
        // and the rest of the table usable.
        try {
            $SwitchMap$com$obmedor$benchmark$share$ShareTarget[ShareTarget.TWITTER_LOGIN.
                    ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$obmedor$benchmark$share$ShareTarget[ShareTarget.TWITTER_POST.ordinal
                    ()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // PostResult gives {SUCCESS=1, DUPLICATE=3, FAILED=2, CANCELLED=0}: FAILED has ordinal 2
        // and label 2, DUPLICATE has ordinal 1 and label 3.
        $SwitchMap$com$obmedor$benchmark$share$PostResult = new int[PostResult.values().length];
        try {
            $SwitchMap$com$obmedor$benchmark$share$PostResult[PostResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$obmedor$benchmark$share$PostResult[PostResult.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$obmedor$benchmark$share$PostResult[PostResult.DUPLICATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // PostAction gives {NONE=0, POST_PHOTO=1, POST_STATUS_UPDATE=2}.
        $SwitchMap$com$obmedor$benchmark$share$PostAction = new int[PostAction.values().length];
        try {
            $SwitchMap$com$obmedor$benchmark$share$PostAction[PostAction.POST_PHOTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$obmedor$benchmark$share$PostAction[PostAction.POST_STATUS_UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
