/*
 * Toggles one language row between selected and unselected when its view is clicked. It flips the
 * card between 0.3 and full alpha, flips the selected flag in the adapter's languages list, and
 * reports the change to LanguageSelectActivity. It also sets the image's colour filter to full
 * saturation when the row is selected and to grey when it is not.
 */
package app.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.LanguageSelectActivity;

class FilterClickListener implements View.OnClickListener {
    final int position;
    final RecyclerView.ViewHolder holder;
    final LanguageAdapter adapter;
    final ColorMatrix saturationMatrix;

    FilterClickListener(LanguageAdapter adapter, RecyclerView.ViewHolder holder, int position, ColorMatrix saturationMatrix) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.saturationMatrix = saturationMatrix;
    }

    @Override
    public void onClick(View v) {

        ((LanguageAdapter.LanguageViewHolder) holder).card.setAlpha(((LanguageAdapter.LanguageViewHolder) holder).card.getAlpha() == 0.3f ? 1 : 0.3f);
        // The position captured at construction indexes adapter.languages, so it must still match
        // that row when the click arrives.
        adapter.languages.get(position).setSelected(!adapter.languages.get(position).isSelected());
        if (adapter.languages.get(position).isSelected()) {
            LanguageSelectActivity.updateSelectedCount("+");
            // A saturation of 1 leaves colours unchanged, while 0 below turns the image greyscale.
            saturationMatrix.setSaturation(1);
            ((LanguageAdapter.LanguageViewHolder) holder).image.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
        } else {
            LanguageSelectActivity.updateSelectedCount("-");
            saturationMatrix.setSaturation(0);
            ((LanguageAdapter.LanguageViewHolder) holder).image.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
        }
    }
}
