/*
 * Creates a smart-size IronSource banner, adds it to the manager's banner container, attaches a
 * load listener and starts the load. It reads and writes the manager's _banner, _bannerContainer
 * and _bannerRetryCounter fields, and IronSourceManager.loadBanner runs it on the UI thread. On
 * load failure the listener destroys the banner, clears the container, reports the error and calls
 * delayCallLoadBanner for a backed-off retry.
 */
package com.zendenix.zhenxiangyeshitan.ad;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

class BannerLoadTask implements Runnable {
    final IronSourceManager _manager;
    BannerLoadTask(IronSourceManager manager) { _manager = manager; }

    @Override
    public void run() {
        _manager._banner = IronSource.createBanner(_manager._activity, ISBannerSize.SMART);

        FrameLayout.LayoutParams layoutParams  = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width with wrap-content height lets the smart banner pick its own height; index 0
        // places it before any other children.
        _manager._bannerContainer.addView(_manager._banner, 0, layoutParams);


        // 배너 리스너 설정하기
        _manager._banner.setBannerListener(new BannerListener() {
            // 배너 광고 로드 성공한 경우
            @Override
            public void onBannerAdLoaded() {
                Log.i(_manager.TAG, "onBannerAdLoaded");
                // Resetting here makes the next failure restart the backoff at the shortest delay:
                // counter 1 gives 2^1 = 2 seconds.
                _manager._bannerRetryCounter = 0;
            }

            // 배너 광고 로드 실패한 경우
            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                Log.i(_manager.TAG, "onBannerAdLoadFailed " + ironSourceError);

                // 배너 광고 부숨기
                IronSource.destroyBanner(_manager._banner);
                // Clearing the reference makes setActivity skip destroying and reloading a banner
                // that no longer exists.
                _manager._banner = null;
                // The view removal is posted because view hierarchy changes must happen on the UI
                // thread.
                _manager._activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        _manager._bannerContainer.removeAllViews();
                    }
                });


                // 실패 응답하기
                if (_manager._ironSourceManagerCallback != null) {
                    // Without a registered callback the failure is only logged, and the retry
                    // below still runs.
                    _manager._ironSourceManagerCallback.onBannerFailedToLoad(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
                }

                // 지연 후 재시도 하기: 배너
                _manager.delayCallLoadBanner();
            }

            // 배너 클릭한 경우
            @Override
            public void onBannerAdClicked() {
            }

            // 배너 화면 보여준 경우
            @Override
            public void onBannerAdScreenPresented() {
            }

            // 배너 화면 지워준 경우
            @Override
            public void onBannerAdScreenDismissed() {
            }

            // 앱 떠난 경우
            @Override
            public void onBannerAdLeftApplication() {
            }
        });

        // 배너 로드하기
        IronSource.loadBanner(_manager._banner);
    }
}
