/*
 * Shows server categories in a three-column grid and a search box that filters them. onCreateView
 * builds the views, attaches a banner through adManager, wires click, scroll and span-size
 * helpers, and then calls loadCategories. loadCategories starts a CategoryListTask whose callback
 * receives the results, or, when offline, records an error and shows the empty state.
 * updateAdapter binds a GenreAdapter over the shared categories list, and updateEmptyState swaps
 * between the grid and an error layout chosen from errorMessage.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapter.GenreAdapter;
import app.model.Category;
import app.task.CategoryListTask;

import androidx.fragment.app.Fragment;

import com.apps.acahub.R;
import com.apps.utils.MusicUtils;
import com.apps.utils.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment {
    RecyclerView categoryList;
    ArrayList<Category> categories;
    MusicUtils adManager;
    /**
     * Its text is compared with string resources in updateEmptyState to pick the error layout, so
     * it must hold one of those exact strings.
     */
    String errorMessage;
    Boolean endReached = false, isRefreshing = false, adapterCreated = false;
    /**
     * The page number goes into the request body and is also passed as the task's execute
     * argument.
     */
    int page = 1;
    GridLayoutManager layoutManager;
    FrameLayout emptyLayout;
    LinearLayout adContainer;
    CircularProgressBar progressBar;
    SearchView searchView;
    GenreAdapter adapter;
    /**
     * Built when the fragment is constructed, so it already exists when onCreateOptionsMenu
     * registers it.
     */
    SearchView.OnQueryTextListener queryListener = new SearchQueryListener(this);

    public CategoriesFragment() {
    }

    /**
     * When the network is up, this sends a "cat_list" request for the current page with all other
     * fields empty, and the task's callback handles the result. Otherwise it sets the offline
     * message and shows the empty state at once, which shows the internet error layout while
     * categories is still empty.
     */
    final void loadCategories() {
        if (adManager.isNetworkAvailable())
            new CategoryListTask(new CategoryListCallback(this), adManager.buildRequest("cat_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null))
                    .execute(String.valueOf(page));
        else {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    /**
     * On the first path the adapter wraps the same categories list this fragment fills, so later
     * additions only need notifyDataSetChanged. Only this path refreshes the empty state, and it
     * needs errorMessage to be set when the list is empty, because updateEmptyState calls equals
     * on it.
     */
    final void updateAdapter() {
        if (!adapterCreated) {
            adapter = new GenreAdapter(getActivity(), categories);
            categoryList.setAdapter(adapter);
            updateEmptyState();
        } else
            adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_categories, group, false);

        // adManager must exist before attachBannerAd and loadCategories, since both use it.
        adManager = new MusicUtils(getActivity(), new AdLoadListener(this));
        // The list is created before loading starts and before any adapter exists; the adapter is
        // later built over this same instance.
        categories = new ArrayList<>();
        progressBar = view.findViewById(R.id.pb_cat);
        emptyLayout = view.findViewById(R.id.fl_empty);
        adContainer = view.findViewById(R.id.ll_adView);
        adManager.attachBannerAd(adContainer);
        categoryList = view.findViewById(R.id.rv_cat);
        // Each row has three spans, and GridSpanSizeLookup decides how many spans each item takes.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        categoryList.setLayoutManager(layoutManager);
        categoryList.setItemAnimator(new DefaultItemAnimator());
        categoryList.setHasFixedSize(true);
        categoryList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new CategoryClickHandler(this)));
        categoryList.addOnScrollListener(new CategoryItemAnimator(this, layoutManager));
        // Loading starts on every view creation, at whatever value page holds, which starts at 1.
        loadCategories();
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears every item already in the menu, so only the search item from menu_search remains.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        androidx.core.view.MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Kept in a field because SearchQueryListener checks whether this view is iconified before
        // filtering.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    public void updateEmptyState() {
        if (categories.size() > 0) {
            categoryList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            categoryList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Removes any earlier error view first, so repeated calls do not stack layouts.
            emptyLayout.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;

            // The view variable is set only when errorMessage equals one of these three strings,
            // and the lookups below need a non-null view.
            if (errorMessage.equals(getString(R.string.err_no_cat_found)))
                view = inflater.inflate(R.layout.layout_err_nodata, null);
            else if (errorMessage.equals(getString(R.string.err_internet_not_conn)))
                view = inflater.inflate(R.layout.layout_err_internet, null);
            else if (errorMessage.equals(getString(R.string.err_server)))
                view = inflater.inflate(R.layout.layout_err_server, null);

            TextView tv_empty = view.findViewById(R.id.tv_empty_msg);
            tv_empty.setText(errorMessage);

            View btn_retry = view.findViewById(R.id.btn_empty_try);
            // The retry button on every error layout is handled by an EmptyRetryListener bound to
            // this fragment.
            btn_retry.setOnClickListener(new EmptyRetryListener(this));

            emptyLayout.addView(view);
        }
    }
}
