package com.evsalia.filepicker;

/**
 * This is simple container used for drawable constants of the picker icons
 *
 */
public final class DrawableIds {

	/**
	 * The picker tests compare each row's icon resource against these two ids.
	 */
	public static final int evsalia_filepicker_folder72 = R.drawable.evsalia_filepicker_folder72;

	public static final int evsalia_filepicker_file72 = R.drawable.evsalia_filepicker_file72;

}
