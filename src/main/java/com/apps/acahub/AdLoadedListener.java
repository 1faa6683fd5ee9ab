package com.apps.acahub;

class AdLoadedListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    private final BaseActivity activity;

    AdLoadedListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives the initialization status and ignores it; nothing is stored.
     */
    @Override
    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
    }
}
