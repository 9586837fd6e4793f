/*
 * A two-button confirm dialog. Callers set the message and labels before showing it, and each
 * button reports to the MyDialogInterface given to the constructor.
 */
package com.rallalio.kazakh.dialog;

import android.app.*;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class TipsDialog extends DialogFragment {

    public interface MyDialogInterface {
        void sureIsClick();

        void cancelIsClick();
    }

    private final MyDialogInterface dialogInterface;
    private String tipsContent;
    private String sureText;
    private String cancelText;
    public TipsDialog(MyDialogInterface dialogInterface) { this.dialogInterface = dialogInterface; }
    public void setTipsContent(String tipsContent) { this.tipsContent = tipsContent; }
    public void setSureText(String sureText) { this.sureText = sureText; }
    public void setCancelButton(String cancelText) { this.cancelText = cancelText; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The text fields are read only here, when the dialog is built, so setters called later
        // don't change a dialog already built. AlertDialog hides a button whose label is null or
        // empty, and either button dismisses the dialog.
        return new AlertDialog.Builder(requireActivity()).setMessage(tipsContent)
                .setPositiveButton(sureText, (dialog, which) -> dialogInterface.sureIsClick())
                .setNegativeButton(cancelText, (dialog, which) -> dialogInterface.cancelIsClick()).create();
    }
}
