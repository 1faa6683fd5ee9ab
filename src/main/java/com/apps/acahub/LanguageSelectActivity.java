/*
 * Lets the user pick languages from a paged grid of categories with three columns. onCreate wires
 * the views, the layout manager with its span lookup, the scroll listener and the continue button,
 * then calls loadCategories. When a connection is available, loadCategories starts a "cat_list"
 * request for the current page through CategoryListTask, with LanguageSelectCategoryCallback
 * receiving the result; when offline, it records the no-connection message and shows the empty
 * state. showCategories attaches an adapter on the first load and only refreshes it later. The
 * callback and the listeners all receive this activity.
 */
package com.apps.acahub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.DialogHelper;
import com.apps.utils.MusicUtils;

import app.adapter.LanguageAdapter;
import app.task.CategoryListTask;
import app.model.Category;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class LanguageSelectActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Static so that the static updateSelectedCount can reach it. It holds the view found by the
     * most recent onCreate.
     */
    public static TextView selectedCountView;
    AppCompatButton continueButton;
    ArrayList<Category> categories;
    ArrayList<Category> categoryCopy;
    FrameLayout emptyContainer;
    /**
     * Selects the layout in updateEmptyState, so it must hold one of the three error strings
     * whenever that method runs with an empty list.
     */
    String errorMessage;
    GridLayoutManager layoutManager;
    Boolean isLoading;
    Boolean reachedEnd;
    Boolean refreshed;
    CircularProgressBar progressBar;
    DialogHelper dialogHelper;
    LanguageAdapter adapter;
    RecyclerView categoryList;
    /**
     * Page number sent with each cat_list request; it starts at 1.
     */
    int page;
    int languageIndex;
    String selectedLanguages;
    MusicUtils helper;

    /**
     * Loading starts at page 1, with the isLoading, reachedEnd and refreshed flags all false.
     */
    public LanguageSelectActivity() {
        this.isLoading = Boolean.valueOf(false);
        this.page = 1;
        this.reachedEnd = Boolean.valueOf(false);
        this.refreshed = Boolean.valueOf(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language_select);
        selectedCountView = (TextView) findViewById(R.id.tv_lang_count);
        helper = new MusicUtils(getApplicationContext());
        helper.applyRtlLayout(getWindow());
        helper.makeStatusBarTransparent(getWindow());

        dialogHelper = new DialogHelper(this);
        continueButton = (AppCompatButton) findViewById(R.id.button_detail_continue);
        continueButton.setOnClickListener(new LanguageSelectContinueListener(this));

        categories = new ArrayList<>();
        categoryCopy = new ArrayList<>();
        progressBar = (CircularProgressBar) findViewById(R.id.pb_cat);
        emptyContainer = (FrameLayout) findViewById(R.id.fl_empty);
        categoryList = (RecyclerView) findViewById(R.id.rv_cat);
        // Three columns. Per-item span sizes come from LanguageSpanSizeLookup.
        layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        layoutManager.setSpanSizeLookup(new LanguageSpanSizeLookup(this));
        categoryList.setLayoutManager(layoutManager);
        categoryList.setItemAnimator(new DefaultItemAnimator());
        // Fixed size tells RecyclerView that adapter changes do not change its own dimensions,
        // which lets it skip a relayout.
        categoryList.setHasFixedSize(true);

        categoryList.addOnScrollListener(new LanguageSelectScrollListener(this, layoutManager));

        loadCategories();
    }

    // The counter label reads "Selected : N"; N is moved up or down by one
    public static void updateSelectedCount(String type) {
        StringBuilder stringBuilder;
        int selectedCount;

        // Any type other than "+" decrements. For example, the label "Selected : 3" with "+" is
        // stripped to "3", parsed as 3 and rewritten as "Selected : 4"; with "-" it becomes
        // "Selected : 2". The label must hold exactly that prefix followed by an integer, or
        // Integer.valueOf throws NumberFormatException.
        if (type.equals("+")) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("Selected : ");
            selectedCount = Integer.valueOf(selectedCountView.getText().toString().replace("Selected : ", "")).intValue() + 1;
        } else {
            stringBuilder = new StringBuilder();
            stringBuilder.append("Selected : ");
            selectedCount = Integer.valueOf(selectedCountView.getText().toString().replace("Selected : ", "")).intValue() - 1;
        }
        stringBuilder.append(String.valueOf(selectedCount));
        selectedCountView.setText(stringBuilder.toString());
    }

    final void loadCategories() {
        if (this.helper.isNetworkAvailable()) {
            // The page is sent twice: inside the request built by buildRequest and, as a string,
            // as the argument to execute.
            new CategoryListTask(new LanguageSelectCategoryCallback(this), this.helper.buildRequest("cat_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute(new String[]{String.valueOf(this.page)});
            return;
        }
        // Without a connection no request is made. This message picks the internet-error layout in
        // updateEmptyState.
        this.errorMessage = getString(R.string.err_internet_not_conn);
        updateEmptyState();
    }

    final void showCategories() {
        // While refreshed is false, a new adapter is attached and the empty state is checked. Once
        // refreshed is true, only the existing adapter is notified, so an adapter must already
        // have been set by then.
        if (this.refreshed.equals(Boolean.valueOf(false))) {
            this.adapter = new LanguageAdapter(getApplicationContext(), this.categories);
            this.categoryList.setAdapter(this.adapter);
            updateEmptyState();
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    public void updateEmptyState() {
        // A list with items hides the empty container; otherwise the container is rebuilt on every
        // call.
        if (this.categories.size() > 0) {
            this.categoryList.setVisibility(View.VISIBLE);
            this.emptyContainer.setVisibility(View.GONE);
            return;
        }
        View emptyView = null;
        this.categoryList.setVisibility(View.GONE);
        this.emptyContainer.setVisibility(View.VISIBLE);
        // Earlier error views are removed first, so repeated failures do not stack layouts.
        this.emptyContainer.removeAllViews();
        Context context = getApplicationContext();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // emptyView is set only when errorMessage equals one of these three string resources.
        if (this.errorMessage.equals(getString(R.string.err_no_cat_found))) {
            emptyView = layoutInflater.inflate(R.layout.layout_err_nodata, null);
        } else if (this.errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            emptyView = layoutInflater.inflate(R.layout.layout_err_internet, null);
        } else if (this.errorMessage.equals(getString(R.string.err_server))) {
            emptyView = layoutInflater.inflate(R.layout.layout_err_server, null);
        }
        ((TextView) emptyView.findViewById(R.id.tv_empty_msg)).setText(this.errorMessage);
        // The retry button on every empty layout goes to LanguageSelectRetryListener.
        emptyView.findViewById(R.id.btn_empty_try).setOnClickListener(new LanguageSelectRetryListener(this));
        this.emptyContainer.addView(emptyView);
    }
}
