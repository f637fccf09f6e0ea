/*
 * Callback for the picker's outcome: a chosen File, or cancellation.
 */
package com.evsalia.filepicker;

import java.io.File;

public interface FilePickerListener {

    public void onFileSelected(File file);

    public void onCancelled();

}
