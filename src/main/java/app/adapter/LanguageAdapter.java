/*
 * Shows Category items as round, equal-sized cards that the user taps to select or deselect, and
 * renders null entries as a progress row. The constructor reads a comma-separated saved selection
 * from DialogHelper. On each row's first bind, any saved id found inside the language's name marks
 * that model as selected. A tap flips the model's selected flag, switches the card between
 * half-transparent greyscale and full colour, and sends "+" or "-" to
 * LanguageSelectActivity.updateSelectedCount. That counter and selectedCountView are static state
 * shared with the activity.
 */
package app.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.LanguageSelectActivity;
import com.apps.acahub.R;
import com.apps.utils.DialogHelper;
import com.apps.utils.MusicUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import app.model.Category;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Grid of selectable languages, shown as round cards.
 */
public class LanguageAdapter extends RecyclerView.Adapter {

    /**
     * Rows are drawn from this list, and the constructor stores the same list object in
     * allLanguages.
     */
    ArrayList<Category> languages;
    private ArrayList<Category> allLanguages;
    /**
     * View type ids; getItemViewType maps a null entry in languages to typeProgress and any other
     * entry to typeItem.
     */
    private final int typeItem = 1;
    private final int typeProgress = 0;
    /**
     * Side of each square card in pixels, taken from MusicUtils.columnWidth(3, 20); corner radii
     * of half this side make the card and the image round.
     */
    private int itemSize = 0;
    private Context context;

    /**
     * Saved ids split from the stored string; set only when hasSelection is true, and read only
     * behind that flag.
     */
    private String[] selectedIds;
    /** Positions whose saved selection has been applied. */
    private final HashSet<Integer> restoredRows = new HashSet<>();
    private Boolean hasSelection;
    private DialogHelper prefs;


    public LanguageAdapter(Context context, ArrayList<Category> languages) {
        this.context = context;
        this.languages = languages;
        this.allLanguages = languages;

        itemSize = new MusicUtils(context).columnWidth(3, 20);

        prefs = new DialogHelper(context);
        // An empty saved string means nothing was chosen. Otherwise "A,B" gives selectedIds {"A",
        // "B"} and the counter shows "Selected : 2".
        if (!prefs.getLanguage().equals("")) {
            hasSelection = true;
            selectedIds = prefs.getLanguage().split(",");
            // Writes to the activity's static view, so that view must already be set before this
            // adapter is constructed.
            LanguageSelectActivity.selectedCountView.setText("Selected : " + selectedIds.length);
        } else
            hasSelection = false;
    }


    @Override
    public int getItemCount() {
        return languages.size();
    }


    @Override
    public long getItemId(int position)
    {
        // The id is simply the position, so a row's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType (int position)
    {
        if(languages.get(position) != null)
            return typeItem;
        return typeProgress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup  viewGroup, int viewType) {
        if (viewType == typeItem) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_language_select, viewGroup, false);
            return new LanguageViewHolder(v);
        }
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progressbar, viewGroup, false);
        return new ProgressViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        if (viewHolder instanceof LanguageViewHolder) {
            final LanguageViewHolder holder = (LanguageViewHolder)viewHolder;

            // All three views are forced to the same square size on every bind, since a recycled
            // holder may come from any row.
            holder.view.setLayoutParams (new FrameLayout.LayoutParams(itemSize, itemSize));
            holder.image.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
            holder.card.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            // Integer division: an itemSize of 301 gives a radius of 150.
            holder.card.setRadius(itemSize / 2);
            holder.image.setCornerRadius(itemSize / 2);

            holder.title.setText(languages.get(position).getName());
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Languages start greyed out; saved selections are shown in colour
            final ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            holder.image.setColorFilter(new ColorMatrixColorFilter(matrix));

            Picasso.get()
                    .load(languages.get(position).getImage())
                    .into(holder.image);

            // A language counts as selected when its name contains any saved id as a substring,
            // not only on an exact match. A match marks the model as selected on the row's first
            // bind only, so a later bind keeps what the user chose since.
            if (hasSelection && restoredRows.add(position)) {
                for (String id : selectedIds) {
                    if (languages.get(position).getName().contains(id)) {
                        languages.get(position).setSelected(true);
                    }
                }
            }
            // The card shows the model's flag, so a reused holder never keeps another row's alpha;
            // a selected row is shown in colour over the greyscale reset above.
            holder.card.setAlpha(languages.get(position).isSelected() ? 1.0f : 0.5f);
            if (languages.get(position).isSelected()) {
                matrix.setSaturation(1.0f);
                holder.image.setColorFilter(new ColorMatrixColorFilter(matrix));
            }

            // The listener captures the bind-time position and this row's own matrix. Each tap
            // toggles against the model's current flag, not the look of the card.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSelected returns a Boolean that may be null, and null counts as unselected
                    // here.
                    if(languages.get(position).isSelected() == null || languages.get(position).isSelected() == false) {
                        // Each tap updates the activity's counter by exactly one in step with the
                        // model flag, so the count depends on taps staying paired with the flag.
                        LanguageSelectActivity.updateSelectedCount("+");
                        holder.card.setAlpha(1.0f);
                        matrix.setSaturation(1);
                        holder.image.setColorFilter(new ColorMatrixColorFilter(matrix));
                        languages.get(position).setSelected(true);
                    } else {
                        LanguageSelectActivity.updateSelectedCount("-");
                        holder.card.setAlpha(0.5f);
                        matrix.setSaturation(0);
                        holder.image.setColorFilter(new ColorMatrixColorFilter(matrix));
                        languages.get(position).setSelected(false);
                    }
                }
            });

        } else if (getItemCount() == 1) {
            // progressBar is static, so this hides the bar of whichever progress holder was
            // created most recently.
            ProgressViewHolder.progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the model at the position, or null for a loading row.
     */
    public Category getLanguage(int position)
    {
        return languages.get(position);
    }

    /**
     * True for the null entries that getItemViewType renders as progress rows.
     */
    public boolean isLoadingItem(int position) {
        return languages.get(position) == null;
    }


    /**
     * Holds the views of one language card, looked up once per inflated layout and reused across
     * binds.
     */
    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RoundedImageView image;
        CardView card;
        LinearLayout layout;
        View view;

        LanguageViewHolder(View v)
        {
            super(v);
            title = (TextView) v.findViewById(R.id.tv_cat);
            image = (RoundedImageView) v.findViewById(R.id.iv_cat);
            card = (CardView) v.findViewById(R.id.cv_cat);
            layout = (LinearLayout) v.findViewById(R.id.ll);
            view = v.findViewById(R.id.view_cat);
        }
    }


    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * One field shared by all progress holders; each new holder overwrites it.
         */
        private static ProgressBar progressBar;
        private ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }
}
