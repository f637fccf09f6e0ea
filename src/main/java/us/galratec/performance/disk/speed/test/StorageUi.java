/*
 * Shared UI helpers: the unknown-RAM message text, a free/total space line for a directory and a
 * simple message dialog. showLocationFreeSpace resolves a StorageLocation to its directory and
 * hands it with the found view to showFreeSpace, which prints Inaccessible for a null directory.
 */
package us.galratec.performance.disk.speed.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.StatFs;

import com.galratec.relativeui.views.wrapped.RelativeWrappedTextView;

import java.io.File;

import us.galratec.performance.disk.speed.test.history.StorageLocation;

class StorageUi {
    public static String ramUnknownMessage() {
        return "Couldn't detect total RAM size because your Android version is lower than 4.1 and /proc/meminfo file is inaccessible." +
                " Results may be inaccurate. " +
                "For better results launch custom tests with at least 2x bigger size than RAM size. (Defaults to 128 MB)";
    }

    static void showFreeSpace(Activity activity, File root, RelativeWrappedTextView freeSpaceView) {
        if (root == null) {
            freeSpaceView.setTextWithAdjustedSize("Inaccessible");
        } else {
            StatFs statFs = new StatFs(root.getAbsolutePath());

            // Both figures are blocks times block size: 250000 free of 1000000 blocks at 4096
            // bytes give 1024000000 of 4096000000 bytes.
            final long freeSpace = StatFsCompat.getAvailableBlocksCompat(statFs) * StatFsCompat.getBlockSizeCompat(statFs);
            final long totalSize = StatFsCompat.getBlockCountCompat(statFs) * StatFsCompat.getBlockSizeCompat(statFs);
            freeSpaceView.setTextWithAdjustedSize("Free space: " + android.text.format.Formatter.formatShortFileSize(activity, freeSpace) + "/"
                    + android.text.format.Formatter.formatShortFileSize(activity, totalSize));
        }
    }

    /**
     * OK is the only button and sits in the neutral slot; it runs posButtonAction through
     * RunnableClickListener, and with a null action the click runs nothing. A null title leaves
     * the dialog without one.
     */
    static void showMessageDialog(Activity parent, CharSequence title, CharSequence message, boolean cancelable, Runnable posButtonAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message).setCancelable(cancelable)
                .setNeutralButton("OK", new RunnableClickListener(posButtonAction));
        AlertDialog alert = builder.create();
        alert.setOwnerActivity(parent);
        alert.show();
    }

    static void showLocationFreeSpace(Activity activity, StorageLocation location, int viewId) {
        showFreeSpace(activity, location.getDirectory(activity), (RelativeWrappedTextView) activity.findViewById(viewId));
    }
}
