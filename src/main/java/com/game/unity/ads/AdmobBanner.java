/*
 * Places one Google Mobile Ads banner over the activity's content and controls whether it is
 * visible. create builds the AdView on the UI thread, wires its listener and adds it with the
 * gravity from layoutParams. loadAd then requests an ad, and a successful load reports to the
 * AdsListener and makes the banner visible through show. show, hide and destroy each post their
 * view work to the UI thread, and isShow reads the view's current shown state. The adView field is
 * shared by all of these and stays null until create's runnable has run.
 */
package com.game.unity.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobBanner {
    /**
     * These two codes are public and codes 2 to 5 are private, but layoutParams accepts all six
     * when they are passed as plain ints.
     */
    public static final int POSITION_TOP = 0;
    public static final int POSITION_BOTTOM = 1;

    private static final int POSITION_TOP_LEFT = 2;
    private static final int POSITION_TOP_RIGHT = 3;

    private static final int POSITION_BOTTOM_LEFT = 4;
    private static final int POSITION_BOTTOM_RIGHT = 5;

    private Activity activity;
    /**
     * Set only inside create's UI-thread runnable, so the methods that use it check for null until
     * that runnable has run.
     */
    private AdView adView;
    private AdsListener listener;

    public AdmobBanner(Activity activity, final AdsListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void createAndLoad(final String publisherId, final AdSize adSize, final int positionCode) {
        try {
            // Both steps go through runOnUiThread in this order, so create's runnable runs before
            // loadAd's and the view exists when the request is made.
            create(publisherId, adSize, positionCode);
            loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            Trace.e("Banner createAndLoad", e);
        }

    }

    public void create(final String publisherId, final AdSize adSize, final int positionCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(activity);
                adView.setBackgroundColor(Color.TRANSPARENT);
                adView.setAdUnitId(publisherId);
                adView.setAdSize(adSize);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (listener != null) {
                            listener.onAdLoaded(adView);
                        }

                        // A loaded banner is made visible and resumed at once; show posts nothing
                        // if the view is already shown.
                        show();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (listener != null) {
                            listener.onAdFailedToLoad(errorCode);
                        }
                    }
                });


                // addContentView layers the banner on top of the existing content instead of
                // replacing it, and the gravity from layoutParams decides which edge and corner it
                // sits at.
                activity.addContentView(adView, layoutParams(positionCode));
            }
        });
    }


    /**
     * Maps a position code to wrap-content params with a gravity. For example, 4 gives bottom and
     * left, and any code outside 0 to 5, such as 7, falls back to the same top-center gravity as
     * 0.
     */
    static FrameLayout.LayoutParams layoutParams(int positionCode) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        if (positionCode == AdmobBanner.POSITION_TOP) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (positionCode == AdmobBanner.POSITION_BOTTOM) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (positionCode == AdmobBanner.POSITION_TOP_LEFT) {
            params.gravity = Gravity.TOP | Gravity.LEFT;
        } else if (positionCode == AdmobBanner.POSITION_TOP_RIGHT) {
            params.gravity = Gravity.TOP | Gravity.RIGHT;
        } else if (positionCode == AdmobBanner.POSITION_BOTTOM_LEFT) {
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (positionCode == AdmobBanner.POSITION_BOTTOM_RIGHT) {
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        return params;
    }

    public void loadAd(final AdRequest adRequest) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Trace.d("Calling loadAd() on Android");
                try {
                    // Skips the request when create has not yet built the view.
                    if (adView != null) {
                        adView.loadAd(adRequest);
                    }
                } catch (Exception e) {
                    Trace.e("Banenr loadAd", e);
                }
            }
        });

    }

    public void show() {
        // The isShow check runs on the calling thread before anything is posted, so repeated calls
        // while the banner is already visible queue nothing.
        if (adView != null && !isShow()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Trace.d("Calling show() on Android");
                    adView.setVisibility(View.VISIBLE);
                    adView.resume();
                }
            });
        }
    }

    public void hide() {
        if (adView != null && isShow()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Trace.d("Calling hide() on Android");
                    adView.setVisibility(View.GONE);
                    // Pausing while hidden stops the view's ad activity until show resumes it.
                    adView.pause();
                }
            });
        }
    }

    public void destroy() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Trace.d("Calling destroy() on Android");
                adView.destroy();
                // After the ad is destroyed, the view is also detached from the group
                // addContentView put it in, so it no longer takes space in the layout.
                ViewParent viewParent = adView.getParent();
                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) viewParent;
                    parent.removeView(adView);
                }
            }
        });
    }

    public boolean isShow() {
        // View.isShown is true only when the view and all its ancestors are visible and it is
        // attached to a window. So this is false before create has run, after hide, and after
        // destroy removes the view.
        return adView == null ? false : adView.isShown();
    }
}
