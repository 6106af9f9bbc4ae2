/*
 * Applies a user-info reply to HomePageFragment; nothing runs while the owner is detached. A
 * missing reply or user shows a failure toast. Otherwise it decides whether the avatar must come
 * from the network, stores the user in AccountManager, and refreshes the ranking, nickname, points
 * and verification flags on the owner's ranking view.
 */
package com.obmedor.benchmark.fragment;

import android.text.TextUtils;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.Utility.image.AccountManager;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.ResponseParser;
import com.obmedor.benchmark.model.UserInfoResponse;

class UserInfoCallback implements ResultCallback {

    final HomePageFragment owner;

    UserInfoCallback(HomePageFragment homePageFragment) {
        owner = homePageFragment;
    }

    @Override
    public void onResult(ResponseParser result) {
        if (owner.isAdded()) {
            // Casting null yields null, so the cast can come before the null check.
            UserInfoResponse response = (UserInfoResponse) result;
            if (result == null || response.user == null) {
                if (owner.getActivity() != null) {
                    CommonUtil.showToast(owner.activity, R.string.get_info_failed,
                            1000);
                }
            } else {
                // Runs before setUserInfo, so the stored avatar URL is still the previous one. The
                // flag changes only when logged in with a non-empty stored URL. For example,
                // stored "x" against new "y" sets useNetworkAvatar true, and equal URLs set it
                // false.
                if (AccountManager.getInstance().isLoggedIn()) {
                    String url = AccountManager.getInstance().getUserInfo()
                            .getAvatarUrl();
                    if (!TextUtils.isEmpty(url)) {
                        if (url.equals(response.user.avatarUrl)) {
                            owner.useNetworkAvatar = false;
                        } else {
                            owner.useNetworkAvatar = true;
                        }
                    }
                }
                AccountManager.getInstance().setUserInfo(response.user);
                // Read back from AccountManager after it is set; every view update below uses this
                // object, and the points show the local benchmark total beside the server's
                // points.
                owner.userRankInfo = AccountManager.getInstance()
                        .getUserInfo();

                // Shown even when the cached info is younger than a day: the new reply may carry
                // a new rank (e.g. after a run).
                owner.refreshRanking();

                owner.rankingInfoView.setNickname(owner.userRankInfo.getNickname());
                /* 设置积分信息 */
                owner.rankingInfoView.setPoints(BenchmarkSettings.getTotalScore(), owner.userRankInfo.getPoints());

                /* 验证了几项 */
                owner.rankingInfoView.setVerifications(
                        owner.userRankInfo.getEmailVerified(),
                        owner.userRankInfo.getPhoneVerified(),
                        owner.userRankInfo.getDeviceVerified(),
                        owner.userRankInfo.getNameVerified(),
                        owner.userRankInfo.getScoreVerified(),
                        owner.userRankInfo
                                .getPhotoVerified());
            }
        }
    }
}
