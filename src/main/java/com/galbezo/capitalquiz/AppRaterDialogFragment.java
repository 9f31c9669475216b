package com.galbezo.capitalquiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Implements an app rater confirmation dialog.
 */
public final class AppRaterDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Uses a separate "apprater" file in private mode, apart from the default preferences.
        SharedPreferences prefs = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // One editor is shared by the rate and negative listeners.
        final SharedPreferences.Editor editor = prefs.edit();
        // Build the dialog
        builder.setMessage(R.string.apprater_info)
               .setPositiveButton(R.string.apprater_button_rate, new AppRaterRateListener(this, editor))
               .setNeutralButton(R.string.apprater_button_later, new AppRaterLaterListener(this))
               .setNegativeButton(R.string.apprater_button_dont, new AppRaterNegativeListener(this, editor));
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
