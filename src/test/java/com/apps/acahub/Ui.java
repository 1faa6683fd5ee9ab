package com.apps.acahub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Taps for the tests of song lists, popup menus and the drawer. */
final class Ui {
    private Ui() {
    }

    static String s(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The row view at a position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        AppHost.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Titles of the open popup menu; null when none is open. */
    static ListView popup() {
        AppHost.idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            ListView list = find(windows.getRootView(names[i]));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    static boolean hasItem(int title) {
        ListView list = popup();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(s(title))) {
                return true;
            }
        }
        return false;
    }

    /** Opens the row's popup with its button and chooses the item with that title. */
    static void menu(View button, int title) {
        button.performClick();
        ListView list = popup();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(s(title))) {
                list.performItemClick(null, i, i);
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + s(title));
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Home screen past the licence check, then the drawer item, then the screen it started. */
    static <T extends Activity> T drawer(int item, Class<T> type) {
        AppHost.pastFirstRun("Hindi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        T screen = AppHost.next(main, type);
        AppHost.idle();
        return screen;
    }

    static void offline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
    }
}
