/*
 * InfoDialog variant whose message is the R.string.info_usage resource rendered from HTML, so the
 * empty message stored in its arguments is never shown; it never requests an ad.
 */
package us.galratec.performance.disk.speed.test;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;

public class UsageInfoDialog extends InfoDialog {
	public static UsageInfoDialog newInstance(String title, boolean cancellable) {
		UsageInfoDialog dialog = new UsageInfoDialog();
		Bundle args = createArguments(title, "", false);
		dialog.setArguments(args);
		dialog.setCancelable(cancellable);
		return dialog;
	}

	@Override
	protected CharSequence getMessage(MainActivity activity) {
		Resources r = activity.getResources();
		String usageText = r.getString(R.string.info_usage);
		return Html.fromHtml(usageText);		
	}
}
