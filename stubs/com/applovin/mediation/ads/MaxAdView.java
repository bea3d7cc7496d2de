// Stand-in for AppLovin MAX's banner: a plain coloured view with a word on it; it fills at once, shows once it
// stands in a layout, and a click on it is the ad's click
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final MaxAd ad;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = () -> adUnitId;
        setBackgroundColor(Color.rgb(0x1e, 0x3a, 0x8a));
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> listener.onAdClicked(ad));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports a fill at once and never fails, where MAX loads over the network.
     */
    public void loadAd() {
        Log.i("MaxAd", "load banner " + ad.getAdUnitId());
        listener.onAdLoaded(ad);
        if (getParent() != null) {
            listener.onAdDisplayed(ad);
        }
    }
}
