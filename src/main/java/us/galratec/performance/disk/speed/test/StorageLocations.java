/*
 * Finds writable secondary storage directories apart from the primary external storage.
 * getSecondaryStorages is the entry point and returns an empty list if the search throws anything.
 * listSecondaryStorages takes candidates from collectStorageDirs, removes the primary external
 * root, the app's own external files directory and any entry that is missing, not a directory or
 * not writable, then sorts the rest by path.
 */
package us.galratec.performance.disk.speed.test;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class StorageLocations {
    private static HashSet secondaryStoragePaths() {
        // The variable lists paths joined by File.pathSeparator, so
        // '/storage/sdcard1:/storage/usbdisk' yields both; the set drops repeats.
        String storagesSystemEnv = System.getenv("SECONDARY_STORAGE");
        HashSet storages;

        if (storagesSystemEnv == null) {
            storages = mountedVolumes();
        } else {
            // get all possible secondary external storages
            String[] potentialStorages = storagesSystemEnv.split(File.pathSeparator);
            storages = new HashSet<String>(Arrays.asList(potentialStorages));
        }
        return storages;
    }

    public static List getSecondaryStorages(Context context) {
        List result;
        try {
            result = listSecondaryStorages(context);
        } catch (Throwable t) {
            t.printStackTrace();
            result = Collections.emptyList();
        }

        return result;
    }

    /**
     * Reads /proc/mounts in full, then keeps writable mount points of vold block devices; if
     * reading fails the text is empty and so is the set.
     */
    private static HashSet mountedVolumes() {


        HashSet list = new HashSet();
        String mounts = null;
        try {
            java.io.InputStream mountsInput = new FileInputStream("/proc/mounts");
            int readSize;
            byte[] buffer = new byte[4096];

            while ((readSize = mountsInput.read(buffer)) != -1) {
                String append = new String(buffer, 0, readSize);
                if (mounts != null) {
                    append = mounts + append;
                }
                mounts = append;
            }
            mountsInput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mounts == null) mounts = "";
        for (String line : mounts.split("\n")) {
            line = line.trim();
            if (line.startsWith("/dev/block/vold")) {
                // A line like '/dev/block/vold/179:1 /mnt/extSdCard vfat rw,relatime 0 0' splits
                // into device, mount point, type and options, hence at least four fields.
                String[] lineElements = line.split("\\s+");
                if (lineElements.length >= 4) {

                    String mountPoint = lineElements[1];
                    String mountOptions = lineElements[3];
                    // Writable means no option is exactly ro: 'rw,relatime' passes, 'ro,relatime'
                    // fails.
                    boolean isWriteable = !java.util.Arrays.asList(mountOptions.split(",")).contains("ro");
                    if (isWriteable) {
                        String fileSystemType = lineElements[2];

                        // Keeps absolute paths but skips secure, obb, hidden (/.) and
                        // device-mapper paths, asec mounts and tmpfs filesystems.
                        if (mountPoint.startsWith("/") &&
                                !mountPoint.contains("/mnt/secure") &&
                                !mountPoint.contains("/mnt/obb") &&
                                !mountPoint.contains("/.") &&
                                !mountPoint.contains("/dev/mapper") &&
                                !mountPoint.endsWith("/asec") &&
                                !fileSystemType.contains("tmpfs")) {
                            list.add(mountPoint);
                        }
                    }
                }

            }
        }
        return list;
    }

    private static List listSecondaryStorages(Context c) {
        ArrayList result = collectStorageDirs(c);

        final File root = Environment.getExternalStorageDirectory();
        final File external = c.getExternalFilesDir(null);
        // A null root or external dir becomes an empty string, which no absolute path equals, so
        // it filters nothing.
        final String rootPath = root == null ? "" : root.getAbsolutePath();
        final String externalPath = external == null ? "" : external.getAbsolutePath();

        // Iterates backwards so remove(i) never shifts an entry not yet checked.
        for (int i = result.size() - 1; i >= 0; i--) {
            File file = (File) result.get(i);
            String path = file.getAbsolutePath();
            if (path.equals(rootPath) || path.equals(externalPath) ||
                    !file.exists() || !file.isDirectory() || !file.canWrite()) {
                result.remove(i);
            }
        }
        Collections.sort(result);
        return result;
    }

    private static ArrayList collectStorageDirs(Context c) {
        ArrayList result = new ArrayList();
        // Before KitKat, paths come from the environment or mounts. From KitKat on, they come from
        // getExternalFilesDirs, whose null entries (storage not mounted) are dropped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            final HashSet<String> secondaryPaths = secondaryStoragePaths();
            for (String path : secondaryPaths) {
                result.add(new File(path).getAbsoluteFile());
            }
        } else {

            // The first entry is the primary external storage, which listSecondaryStorages later
            // removes by path.
            Collections.addAll(result, ContextCompat.getExternalFilesDirs(c, null));
            result.removeAll(Collections.singleton(null));
        }
        return result;
    }
}
