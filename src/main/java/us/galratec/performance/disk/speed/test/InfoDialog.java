/*
 * Generic message dialog fragment configured through its arguments Bundle, so the title, message
 * and ad flag survive fragment recreation. newInstance() and subclasses build the arguments with
 * createArguments(). onCreateDialog() asks the getMessage() hook for the text only when hosted by
 * MainActivity, and the close button goes through InfoDialogClickListener to the onOkClicked()
 * hook. On dismissal, a set ad flag makes MainActivity show an ad.
 */
package us.galratec.performance.disk.speed.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Simple dialog, with configurable title, message and close button text
 */
public class InfoDialog extends android.support.v4.app.DialogFragment {
	private static final String ARGUMENT_TITLE = "us.galratec.performance.disk.speed.test.InfoDialog.ARGUMENT_TITLE";
	private static final String ARGUMENT_MESSAGE = "us.galratec.performance.disk.speed.test.InfoDialog.ARGUMENT_MESSAGE";
	private static final String ARGUMENT_CLOSE_BUTTON_TEXT = "us.galratec.performance.disk.speed.test.InfoDialog.ARGUMENT_CLOSE_BUTTON_TEXT";
	private static final String ARGUMENT_REQUEST_AD_AT_END = "us.galratec.performance.disk.speed.test.InfoDialog.ARGUMENT_REQUEST_AD_AT_END";

	/**
	 * A null title is left out of the bundle, which onCreateDialog() reads as no title; the
	 * message is stored even when null.
	 */
	public static Bundle createArguments(String title, String message, boolean requestAdAtEnd) {
		Bundle argsBundle = new Bundle();
		if (title != null) argsBundle.putString(ARGUMENT_TITLE, title);
		argsBundle.putString(ARGUMENT_MESSAGE, message);
		argsBundle.putBoolean(ARGUMENT_REQUEST_AD_AT_END, requestAdAtEnd);
		return argsBundle;
	}

    /**
     * Static factory method
     */
    public static InfoDialog newInstance(
    		String title, 
    		String message, 
    		boolean cancellable, 
    		boolean requestAdAtEnd
    ) {
        InfoDialog dialog = new InfoDialog();
        Bundle args = createArguments(title, message, requestAdAtEnd);
        dialog.setArguments(args);
        // Cancelability is set on the fragment itself rather than stored in the arguments.
        dialog.setCancelable(cancellable);
        return dialog;
    }

    /**
     * Override hook in subclasses. Default implementation returns message text passed to factory method.
     */
    protected CharSequence getMessage(MainActivity activity) {
        return getArguments().getString(ARGUMENT_MESSAGE);
    }

    /**
     * Override hook in subclasses, if you want to do some action when user clicks the close button
     */
    protected void onOkClicked(MainActivity activity) {}

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String title = getArguments().getString(ARGUMENT_TITLE);
        if (title != null) builder.setTitle(title);

        Activity activity = getActivity();
        // Outside MainActivity the dialog shows no message, since getMessage() takes a
        // MainActivity.
        if (activity instanceof MainActivity) {
            builder.setMessage(getMessage((MainActivity) activity));
        }

        // Falls back to "Close" when the arguments hold no button label.
        String closeButtonText = getArguments().getString(ARGUMENT_CLOSE_BUTTON_TEXT);
        if (closeButtonText == null) closeButtonText = "Close";

        builder.setPositiveButton(closeButtonText, new InfoDialogClickListener(this));

        AlertDialog dialog = builder.create();
        dialog.setOwnerActivity(getActivity());
        return dialog;
    }

	/**
	 * Runs however the dialog closes, by the button or by cancelling, so the ad request does not
	 * depend on which way it was closed.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
	    super.onDismiss(dialog);
	    // Defaults to false when the key is absent.
	    boolean requestAdAtEnd = getArguments().getBoolean(ARGUMENT_REQUEST_AD_AT_END, false);
	    Activity activity = getActivity();
	    if (activity instanceof MainActivity && requestAdAtEnd) {
            ((MainActivity) activity).showAd();
	    }
	}
}
