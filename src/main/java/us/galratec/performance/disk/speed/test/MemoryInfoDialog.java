/*
 * An InfoDialog variant for the unknown-RAM warning whose OK records in UiPreferences that the
 * user was notified, which checkMemoryInfo reads to stop showing it again.
 */
package us.galratec.performance.disk.speed.test;

public class MemoryInfoDialog extends InfoDialog {


    public static MemoryInfoDialog newInstance(String title, String message, boolean cancellable) {
        MemoryInfoDialog dialog = new MemoryInfoDialog();

        // No ad is requested at the end.
        dialog.setArguments(createArguments(title, message, false));

        dialog.setCancelable(cancellable);
        return dialog;
    }

    @Override
    protected void onOkClicked(MainActivity activity) {
        activity.prefs.setNotifiedInaccessible(true);
    }
}
