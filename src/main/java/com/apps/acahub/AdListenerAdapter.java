package com.apps.acahub;

class AdListenerAdapter extends com.google.android.gms.ads.b_2 {
    private final MyApplication application;

    AdListenerAdapter(MyApplication application) {
        this.application = application;
    }

    /**
     * Calls application.reloadAds whenever a is invoked; nothing else.
     */
    @Override
    public void a() {
        application.reloadAds();
    }
}
