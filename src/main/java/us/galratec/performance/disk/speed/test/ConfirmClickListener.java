/*
 * Positive-button handler of the custom test dialog: it reads the typed path and the slider's
 * progress at click time and passes both to CustomTestDialog.startBenchmark(), which checks the
 * path and sizes the test.
 */
package us.galratec.performance.disk.speed.test;

import android.content.DialogInterface;
import android.widget.EditText;

import com.galratec.relativeui.views.RelativeSlider;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final CustomTestDialog dialog;
	private final EditText pathEdit;
	private final RelativeSlider slider;

	ConfirmClickListener(CustomTestDialog dialog, EditText pathEdit, RelativeSlider slider) {
		this.dialog = dialog;
		this.pathEdit = pathEdit;
		this.slider = slider;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.startBenchmark(pathEdit.getText().toString(), slider.getProgress());
	}
}
