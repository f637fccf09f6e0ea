/*
 * A FileFilter whose accept returns true for every file.
 */
package com.evsalia.filepicker;

import java.io.File;
import java.io.FileFilter;

class AcceptAllFileFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
	    return true;
	}
}
