/*
 * Moves the home banner list one position further each time it runs, using HomeFragment's shared
 * pageIndex and wrapping it once it reaches twice the banner count.
 */
package app.screens;

class AutoScrollTask implements Runnable {
    final HomeFragment owner;

    AutoScrollTask(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void run() {
        if (owner.recyclerHome != null) {
            // jump back once the index reaches twice the banner count
            if (owner.pageIndex == owner.banners.size() * 2) {
                owner.pageIndex = owner.banners.size();
            }
            // Post-increment scrolls to the current index and then advances it; with 3 banners and
            // a start index of 4, runs target 4, 5, then 6 is reset to 3.
            owner.recyclerHome.smoothScrollToPosition(owner.pageIndex++);
        }
    }
}
