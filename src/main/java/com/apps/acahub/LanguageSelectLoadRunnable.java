/*
 * Runs the next category load for LanguageSelectScrollListener and sets refreshed before it calls
 * loadCategories.
 */
package com.apps.acahub;

class LanguageSelectLoadRunnable implements Runnable {

    final LanguageSelectScrollListener listener;

    LanguageSelectLoadRunnable(LanguageSelectScrollListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {

        listener.activity.refreshed = true;
        listener.activity.loadCategories();
    }
}
