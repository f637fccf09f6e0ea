/*
 * Receives the folder chosen in the picker, through CustomTestDialog.onActivityResult(), writes
 * its absolute path into the path box and refreshes the free-space and size labels for it.
 * Cancelling the picker changes nothing.
 */
package us.galratec.performance.disk.speed.test;

import android.widget.EditText;
import android.widget.TextView;

import com.galratec.relativeui.views.RelativeSlider;

import java.io.File;

class PathPickedListener implements com.evsalia.filepicker.FilePickerListener {
	final CustomTestDialog dialog;
	private final EditText pathEdit;
	private final TextView freeSpaceView;
	private final TextView dataSizeView;
	private final RelativeSlider slider;

	PathPickedListener(CustomTestDialog dialog, EditText pathEdit, RelativeSlider slider, TextView freeSpaceView, TextView dataSizeView) {
		this.dialog = dialog;
		this.pathEdit = pathEdit;
		this.slider = slider;
		this.freeSpaceView = freeSpaceView;
		this.dataSizeView = dataSizeView;
	}

	@Override
	public void onCancelled() {
		//	Not needed
	}

	@Override
	public void onFileSelected(File file) {
		pathEdit.setText(file.getAbsolutePath());
	
		// Setting the text also fires PathTextWatcher, so the space info for this path is computed
		// a second time here.
		dialog.updateSpaceInfo(dialog.getActivity(), slider, freeSpaceView, dataSizeView, pathEdit.getText().toString());
	}
}
