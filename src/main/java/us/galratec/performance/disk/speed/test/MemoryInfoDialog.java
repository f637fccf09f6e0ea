package us.galratec.performance.disk.speed.test;

/**
 * Info dialog whose OK records that the unknown-RAM warning was seen, so it is not shown again.
 */
public class MemoryInfoDialog extends InfoDialog {


    public static MemoryInfoDialog newInstance(String title, String message, boolean gravityCenter) {
        MemoryInfoDialog dialog = new MemoryInfoDialog();

        // Positive-button flag is always false here.
        dialog.setArguments(createArguments(title, message, false));

        dialog.setCancelable(gravityCenter);
        return dialog;
    }

    @Override
    protected void onOkClicked(MainActivity activity) {
        activity.prefs.setNotifiedInaccessible(true);
    }
}
