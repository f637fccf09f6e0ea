/*
 * Watches the custom test path box and, after every edit, recomputes the free space and the
 * slider's size listener for the new text through CustomTestDialog.updateSpaceInfo(). Only
 * afterTextChanged() does any work.
 */
package us.galratec.performance.disk.speed.test;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.galratec.relativeui.views.RelativeSlider;

class PathTextWatcher implements TextWatcher {

	final CustomTestDialog dialog;
	private final TextView dataSizeView;
	private final RelativeSlider slider;
	private final TextView freeSpaceView;

	PathTextWatcher(CustomTestDialog dialog, RelativeSlider slider, TextView freeSpaceView, TextView dataSizeView) {
		this.dialog = dialog;
		this.slider = slider;
		this.freeSpaceView = freeSpaceView;
		this.dataSizeView = dataSizeView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		//	Not needed
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//	Not needed
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs on each keystroke, so partial paths also go through the StatFs check and show "-"
		// labels until they name an existing directory.
		dialog.updateSpaceInfo(dialog.getActivity(), slider, freeSpaceView, dataSizeView, s.toString());
	}
	
}
