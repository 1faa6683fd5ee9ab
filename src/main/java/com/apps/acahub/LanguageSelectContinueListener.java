/*
 * Saves the chosen languages and moves on to MainActivity. The count is parsed from the static
 * counter label. Only when it is above zero are the selected adapter items joined and saved
 * through dialogHelper. The screen then finishes, so it leaves the back stack.
 */
package com.apps.acahub;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class LanguageSelectContinueListener implements View.OnClickListener {

    final LanguageSelectActivity activity;

    LanguageSelectContinueListener(LanguageSelectActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The label must read "Selected : " followed by an integer; "Selected : 3" parses to 3.
        if (Integer.valueOf(LanguageSelectActivity.selectedCountView.getText().toString().replace("Selected : ", "")) > 0) {
            activity.selectedLanguages = "";

            // Join the names of all selected languages into a comma-separated list
            for (activity.languageIndex = 0; activity.languageIndex < activity.adapter.getItemCount(); ++activity.languageIndex) {

                if (activity.adapter.getLanguage(activity.languageIndex).isSelected()) {
                    // Each name loses " Songs" before joining, so selected "A Songs" and "B Songs"
                    // give "A,B".
                    if (activity.selectedLanguages.equals(""))
                        activity.selectedLanguages = activity.adapter.getLanguage(activity.languageIndex).getName().replace(" Songs", "");
                    else
                        activity.selectedLanguages = activity.selectedLanguages + "," + activity.adapter.getLanguage(activity.languageIndex).getName().replace(" Songs", "");
                }
            }

            activity.dialogHelper.save(activity.selectedLanguages);

            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else
            Toast.makeText(activity, "Please choose at least one language", Toast.LENGTH_SHORT).show();
    }
}
