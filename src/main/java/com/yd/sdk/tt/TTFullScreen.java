/*
 * Loads a full-screen video ad through the TTAdNative loader and shows it on request, passing its
 * show, click, close, completion and skip events to a proxy listener. The constructor attaches an
 * empty, top-aligned RelativeLayout to the channel's activity and starts the first load. The
 * loaded or cached ad is kept in mTTFullScreenVideoAd until show() uses it. The listener given to
 * show() is stored in a field that the interaction callbacks read, so each show replaces the
 * previous listener. A load error retries after a delay, and closing or skipping an ad starts the
 * next load, so an ad is ready again for later calls.
 */
package com.yd.sdk.tt;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

public class TTFullScreen {
    private RelativeLayout mExpressContainer;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTChannel channel;
    private String mFullSceneID;
    private TTAdNative mTTAdNative;
    /**
     * Null until the first show(). Every interaction callback checks it before forwarding an
     * event.
     */
    private IFullVideoProxyListener mFullScreenListener;


    /**
     * Runs the SDK setup first because load() uses the mTTAdNative created there.
     */
    public TTFullScreen(TTChannel channel) {
        this.channel = channel;
        initTTSDKConfig();
        load();
    }

    /**
     * Creates the ad loader from the channel's activity and adds a full-width, wrap-content
     * container to that activity's content view. It must run before any load().
     */
    private void initTTSDKConfig() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(channel.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout expressView = new RelativeLayout(channel.getContext());
        expressView.setGravity(Gravity.TOP);
        mExpressContainer = expressView;
        channel.getContext().addContentView(expressView, params);

    }

    /**
     * Requests a full-screen ad sized to the current screen in dp. The result arrives later in the
     * listener below, so mTTFullScreenVideoAd keeps its old value until a callback runs.
     */
    public void load() {
        LogUtils.d("load");
        DisplayMetrics dm = channel.getContext().getResources().getDisplayMetrics();
        // The screen size in dp. For example, 1080x1920 pixels at density 3 gives 360x640 and
        // orientation 1.
        int expressWidthDp = (int) (dm.widthPixels / dm.density);
        int expressHeightDp = (int) (dm.heightPixels / dm.density);
        int orientation;
        // Equal sides count as landscape. For example, 600x600 dp gives orientation 2.
        if (expressWidthDp < expressHeightDp) {
            //竖屏
            orientation = 1;
        } else {
            //横屏
            orientation = 2;
        }
        // The code id comes from the placement map under the keys shown. The cast assumes that
        // entry is a String.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId((String) PlacementIdUtil.getPlacements(channel.getContext(), "csj").get("ad_full_video"))
                .setSupportDeepLink(true)
                .setAdCount(2) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressWidthDp, expressHeightDp) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123") //用户id,必填参数
                .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setMediaExtra("media_extra") //额外参数，非必填项
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("reward load error:code:" + code + ", message:" + message);
                // Try again after 30 s, so that a later show finds an ad.
                new Handler(Looper.getMainLooper()).postDelayed(TTFullScreen.this::load, 30000);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.d("TT Reward Video Cached");
            }

            // Stores the ad as soon as it loads and attaches the interaction callbacks. From then
            // on, show() sees a non-null ad.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mTTFullScreenVideoAd = ad;

                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.d("tt full Video show");
                        if (mFullScreenListener != null) {
                            mFullScreenListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d("tt full Video onAdVideoBarClick");
                        if (mFullScreenListener != null) {
                            mFullScreenListener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("tt full Video onAdClose");

                        if (mFullScreenListener != null) {
                            mFullScreenListener.onAdClose();
                        }

                        // The close hook runs before the reload. The shown ad is dropped, so show()
                        // waits for a new one.
                        BusinessAd.getInstance().showInstertOnClose();
                        mTTFullScreenVideoAd = null;
                        load();
                        LogUtils.d("TT Ad Close");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("tt full Video onVideoComplete");
                        if (mFullScreenListener != null) {
                            mFullScreenListener.onAdReward();
                        }
                    }

                    // A skip also starts a fresh load, whose result replaces the stored ad when it
                    // arrives.
                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d("tt full Video onSkippedVideo");
                        if (mFullScreenListener != null) {
                            mFullScreenListener.onAdClickSkip();
                        }
                        load();
                    }
                });
            }

            // Overwrites the stored ad with the one passed here. Interaction callbacks are
            // attached only in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                mTTFullScreenVideoAd = ad;

            }
        });
    }

    /**
     * Shows only when an ad is held. Otherwise it logs and returns without storing or calling the
     * listener, so the caller gets no event.
     */
    public void show(IFullVideoProxyListener listenerAd) {
        if (mTTFullScreenVideoAd != null) {
            LogUtils.d("show full ");
            mFullScreenListener = listenerAd;
            mTTFullScreenVideoAd.showFullScreenVideoAd(channel.getContext());
        } else {
            LogUtils.d("mttfullscreenVideoAd == null");
        }
    }

    public void destroy() {

    }


}
