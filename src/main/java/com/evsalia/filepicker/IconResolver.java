package com.evsalia.filepicker;

import java.io.File;

/**
 * Resolves a custom icon resource for a file.
 * <p>
 * Returning 'null' keeps the default icon of the file's FileType.
 */
public interface IconResolver {

    /**
     * Return null to keep the FileType's default icon.
     */
    Integer resolveIcon(File file);

}
