/*
 * Close-button handler for InfoDialog: it dismisses the dialog, then runs the onOkClicked() hook
 * only when the fragment is still attached to a MainActivity.
 */
package us.galratec.performance.disk.speed.test;

import android.app.Activity;
import android.content.DialogInterface;

class InfoDialogClickListener implements DialogInterface.OnClickListener {

    final InfoDialog dialog;

    InfoDialogClickListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Activity activity = dialog.getActivity();
        if (activity instanceof MainActivity) {
            dialog.onOkClicked((MainActivity) activity);
        }
    }
}
