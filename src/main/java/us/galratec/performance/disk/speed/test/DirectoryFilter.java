/*
 * File filter for the folder picker that accepts directories only.
 */
package us.galratec.performance.disk.speed.test;

import java.io.File;
import java.io.FileFilter;

public class DirectoryFilter implements FileFilter {
	@Override
	public boolean accept(File pathname) {
		return pathname.isDirectory();
	}
}
