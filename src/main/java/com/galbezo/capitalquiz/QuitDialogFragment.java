package com.galbezo.capitalquiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Implements a quit quiz confirmation dialog.
 */
public final class QuitDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        // One button goes back to the menu, the other stays in the game.
        builder.setTitle(R.string.quit_dialog_title)
               .setPositiveButton(R.string.quit_dialog_menu, new ResultDialogHomeListener(this))
               .setNegativeButton(R.string.quit_dialog_cancel, new ResultDialogCancelListener(this));
        // Create the AlertDialog object and return it
        return builder.create();
    }


}
