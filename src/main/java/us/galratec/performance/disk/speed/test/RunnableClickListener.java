/*
 * Wraps a Runnable as a dialog button listener, ignoring which button was pressed; a null action
 * makes the click run nothing.
 */
package us.galratec.performance.disk.speed.test;

import android.content.DialogInterface;

class RunnableClickListener implements DialogInterface.OnClickListener {
    private final Runnable action;

    RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action != null)
            action.run();
    }
}
