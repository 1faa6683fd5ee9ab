package com.apps.acahub;

class AdLoadedListener implements com.google.android.gms.ads.e.c_2 {
    private final BaseActivity activity;

    AdLoadedListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives the loaded ad and ignores it; nothing is stored.
     */
    @Override
    public void a(com.google.android.gms.ads.e.b_2 ad) {
    }
}
