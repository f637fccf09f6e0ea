/*
 * Dialog fragment where the user picks a folder and a test data size for a custom benchmark.
 * onCreateDialog() builds the view and wires helpers: a text watcher and the picker listener both
 * call updateSpaceInfo(), which reads the folder's space with StatFs, stores the free bytes in
 * freeSpace and attaches a slider listener that shows the chosen size. Browse launches a folder
 * picker whose result returns through onActivityResult(). OK passes the path and slider fraction
 * to startBenchmark(), which turns the fraction into a byte count of freeSpace. The slider
 * position survives recreation through the saved instance state.
 */
package us.galratec.performance.disk.speed.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.relativeui.views.RelativeSlider;
import com.evsalia.filepicker.FilePickerActivity;
import com.evsalia.filepicker.FilePickerIntentBuilder;

import java.io.File;

public class CustomTestDialog extends android.support.v4.app.DialogFragment {
    /**
     * Set in onCreateDialog(); onActivityResult() forwards picker results here, so a result
     * arriving before onCreateDialog() runs would fail inside the catch.
     */
    private com.evsalia.filepicker.FilePickerListener pathPickedListener;
    /**
     * Kept so onSaveInstanceState() can save its progress; it is null until onCreateDialog() runs,
     * which that method checks.
     */
    private RelativeSlider slider;
    /**
     * Free bytes from the last path for which StatFs could be created; it stays 0 until such a
     * path is seen.
     */
    private long freeSpace = 0L;

	/**
	 * Folder-only picker with no folder creation; the result comes back through onActivityResult()
	 * with request code 1001.
	 */
	final void openFilePicker() {
		FilePickerIntentBuilder intentBuilder = new FilePickerIntentBuilder(getActivity());
    	intentBuilder.setPickFolder(true);
	 	intentBuilder.setNewFolderAvailable(false);
	 	// DirectoryFilter limits the listed entries to directories.
	 	intentBuilder.setFileFilterClass(DirectoryFilter.class);
	 	
	 	intentBuilder.show(new FilePickerLauncher( this ));
    }
    
    /**
     * Returns StatFs only for an existing directory; a null or empty path, a missing path, a plain
     * file, or any throwable during the check or StatFs construction gives null.
     */
    private static StatFs createStatFs(String path) {
    	StatFs stats = null;
    	if(path != null && path.length() != 0) {
    		try {
    			File f = new File(path);
    			if(f.exists() && f.isDirectory()) {
    				stats = new StatFs(f.getAbsolutePath());
    			}
    		} catch (Throwable t) {
    			t.printStackTrace();
    		}
        }
    	
    	return stats;
    }

    /**
     * With no usable StatFs, both labels show "-" and the slider listener is removed, so moving
     * the slider stops updating the size label. Otherwise sizes are block counts times block size,
     * e.g. 1000 available blocks of 4096 bytes give 4,096,000 free bytes.
     */
    final void updateSpaceInfo(Activity activity, RelativeSlider slider, TextView freeSpaceView, TextView dataSizeView, String path) {
    	StatFs stats = createStatFs(path);
    	if(stats == null) {
    		freeSpaceView.setText("Free space: -");
            dataSizeView.setText("Data's size: -");
            slider.setOnSliderProgressChangedListener(null);
    	} else {
    		long available = StatFsCompat.getAvailableBlocksCompat(stats) * StatFsCompat.getBlockSizeCompat(stats);
    		freeSpace = available;
    		long total = StatFsCompat.getBlockCountCompat(stats) * StatFsCompat.getBlockSizeCompat(stats);
    		
    		String availableStr = Formatter.formatShortFileSize(activity, available);
    		String totalStr = Formatter.formatShortFileSize(activity, total);
    		
    		freeSpaceView.setText("Free space: " + availableStr + "/" + totalStr);
    		// The listener captures this path's available bytes, so every path change replaces it
    		// with one for the new figure.
    		slider.setOnSliderProgressChangedListener(new SliderChangeListener(this, available, activity, dataSizeView));
    		slider.setProgress(slider.getProgress());
    	}
    }
    
    /**
     * A null or empty path only shows a toast. Otherwise the size is freeSpace times the slider
     * fraction, truncated to long, e.g. 0.25 of 8,000,000,000 free bytes requests 2,000,000,000
     * bytes.
     */
    final void startBenchmark(String path, float progress) {
    	if(path == null || path.length() == 0) {
    		Toast.makeText(getActivity(), "Invalid path.", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	((MainActivity)getActivity()).startCustomTest(new File(path), (long)(freeSpace * progress));
    }

    /**
     * Handles only request code 1001 from openFilePicker(). A cancelled pick does nothing, and any
     * error while building the File or notifying the listener, such as null data or a missing
     * extra, is printed and dropped. Other codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
			case 1001:
				if (resultCode == Activity.RESULT_OK) {
					try {
						File f = new File(data.getStringExtra(FilePickerActivity.RESULT_STRING_ABSOLUTEPATH_NAME));

						pathPickedListener.onFileSelected(f);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
    }

    /**
     * Inflating with a null root is the usual way to build a dialog's custom view, and the lint
     * annotation covers it. The path is prefilled from MainActivity only when there is no saved
     * state.
     */
    @SuppressLint("InflateParams")
	@Override
    public Dialog onCreateDialog( Bundle savedInstanceState) {
        //	Create builder and set title
        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
        builder.setTitle( "Custom Test" );
        
        View view = getActivity().getLayoutInflater().inflate( R.layout.dialog_custom, null );
        
        final EditText pathEdit = ( EditText )view.findViewById( R.id.dialogPath );
        if( savedInstanceState == null ) {
        	pathEdit.setText( ( ( MainActivity ) getActivity() ).getLastCustomPath() );
        }
        
        TextView freeSpaceView = (TextView)view.findViewById(R.id.dialogTextViewFreeSpace);
        TextView dataSizeView = (TextView)view.findViewById(R.id.dialogTextViewDataSize);
        
        // Total RAM is shown for information only; DeviceMemory falls back to 128 MB when it
        // cannot read a value.
        final long totalMemoryLong = DeviceMemory.getTotalMemory( getActivity() );
        String totalMemory = Formatter.formatShortFileSize( getActivity(), totalMemoryLong );
        TextView memoryView = ( TextView )view.findViewById( R.id.dialogTextViewRam );
        memoryView.setText( "RAM: " + totalMemory);
        
        slider = ( RelativeSlider )view.findViewById( R.id.dialogSliderSize );
        
        if( savedInstanceState != null ) {
        	// Falls back to the slider's current progress when the key is absent.
        	float progress = savedInstanceState.getFloat( "us.galratec.performance.disk.speed.test.EditCustomSettingsDialog.KEY_PROGRESS", slider.getProgress() );
        	slider.setProgress( progress );
        }
        
        // Placeholders until updateSpaceInfo() below fills them for the prefilled path.
        freeSpaceView.setText("Free space: -");
        dataSizeView.setText("Data's size: -");
        
        /*	Setup path editbox	*/
        TextWatcher watcherPath = new PathTextWatcher( this, slider, freeSpaceView, dataSizeView );
        
        // From here on every edit, including text set by the picker listener, recomputes the space
        // info.
        pathEdit.addTextChangedListener( watcherPath );
        // Needed because the prefill happened before the watcher was attached, so no change event
        // reported it.
        updateSpaceInfo( getActivity(), slider, freeSpaceView, dataSizeView, pathEdit.getText().toString() );
        
        // Assigned only here, once the views exist; onActivityResult() calls it.
        pathPickedListener = new PathPickedListener( this, pathEdit, slider, freeSpaceView, dataSizeView );
        
        View.OnClickListener browseClicked = new BrowseClickListener( this );
        
        View browseButton = view.findViewById( R.id.dialogBrowse );
        browseButton.setOnClickListener( browseClicked );
        
        DialogInterface.OnClickListener confirmButton = new ConfirmClickListener( this, pathEdit, slider );
        // The path and slider are read at the moment OK is clicked, after which the AlertDialog
        // closes itself.
        builder.setPositiveButton( "OK", confirmButton );
        
        DialogInterface.OnClickListener dismissListener = new DismissClickListener( this );
        builder.setNegativeButton( "Cancel", dismissListener );
        
        //	Put the view into the builder
        builder.setView( view );
        
        return builder.create();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState( outState );
    	
    	if( slider != null ) {
    		float progress = slider.getProgress();
        	
        	// The key must match the one read in onCreateDialog(), or the slider resets on recreation.
        	outState.putFloat( "us.galratec.performance.disk.speed.test.EditCustomSettingsDialog.KEY_PROGRESS", progress );
    	}
    }
}
