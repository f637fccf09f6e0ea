/*
 * Hosts the picker screen. On first creation it builds a FilePickerFragment from the launching
 * intent, sets its result key, and adds it under a fixed tag. After recreation the fragment
 * manager already holds that tag, so nothing is added again. Back presses go to the fragment's
 * goBack while it is present; when it is absent, default handling runs.
 */
package com.evsalia.filepicker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class FilePickerActivity extends FragmentActivity {

	private static final String FRAGMENT_TAG = "com.evsalia.filepicker.FilePickerActivity.FRAGMENT_TAG";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.evsalia_filepicker_activity);

		// Without this check, a configuration change would add a second fragment on top of the
		// restored one.
		if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
			FilePickerFragment fragment = FilePickerBuilder.from(getIntent())
					.setResultKey(RESULT_STRING_ABSOLUTEPATH_NAME)
					.build();

			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(ViewIds.evsalia_filepicker_activityRoot, fragment, FRAGMENT_TAG);
			
			fragmentTransaction.commit();
		}
	}

	public static final String RESULT_STRING_ABSOLUTEPATH_NAME = "com.evsalia.filepicker.FilePickerActivity.RESULT_STRING_ABSOLUTEPATH_NAME";

	@Override
	public void onBackPressed() {
		final Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
		if (fragment instanceof FilePickerFragment) {
			((FilePickerFragment) fragment).goBack();
		} else {
			super.onBackPressed();
		}
	}
	

}
