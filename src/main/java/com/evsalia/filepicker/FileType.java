/*
 * Three kinds of list entry, each mapped by a switch to a display label and a drawable id.
 */
package com.evsalia.filepicker;

public enum FileType {
    directory,
    upperdir,
    file;

    public final String getLabel() {
        String label;
        switch (this) {
            case directory:
                label = "[Directory]";
                break;
            case upperdir:
                label = "[Upper directory]";
                break;
            case file:
                label = "[File]";
                break;
            // Never reached with the three constants, but needed so that label is definitely
            // assigned.
            default:
                label = "";
                break;
        }
        return label;
    }

    public final int getIconResId() {
        int resId;
        switch (this) {
            case directory:
                resId = DrawableIds.evsalia_filepicker_folder72;
                break;
            // An upper directory shares the directory's folder icon; only the label tells them
            // apart.
            case upperdir:
                resId = DrawableIds.evsalia_filepicker_folder72;
                break;
            case file:
                resId = DrawableIds.evsalia_filepicker_file72;
                break;
            // Like the label default, this only satisfies definite assignment; it falls back to
            // the file icon.
            default:
                resId = DrawableIds.evsalia_filepicker_file72;
        }
        return resId;
    }
}
