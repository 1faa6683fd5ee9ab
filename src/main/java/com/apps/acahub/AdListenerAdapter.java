package com.apps.acahub;

class AdListenerAdapter extends com.google.android.gms.ads.AdListener {
    private final MyApplication application;

    AdListenerAdapter(MyApplication application) {
        this.application = application;
    }

    /**
     * Calls application.reloadAds whenever onAdClicked is invoked; nothing else.
     */
    @Override
    public void onAdClicked() {
        application.reloadAds();
    }
}
