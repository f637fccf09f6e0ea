package us.galratec.performance.disk.speed.test;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;
import java.util.Arrays;

/**
 * Robolectric lists only the primary external files folder; this adds the secondary ones a
 * device with cards would list.
 */
@Implements(className = "android.app.ContextImpl")
public class SecondaryStorageShadow extends ShadowContextImpl {
    /**
     * Shared by all tests; keep it empty to list only the primary folder.
     */
    static File[] secondaryDirs = new File[0];

    @Implementation
    protected File[] getExternalFilesDirs(String type) {
        File[] primary = super.getExternalFilesDirs(type);
        // Primary folders stay first: 1 primary and 2 secondary give 3 entries.
        File[] all = Arrays.copyOf(primary, primary.length + secondaryDirs.length);
        System.arraycopy(secondaryDirs, 0, all, primary.length, secondaryDirs.length);
        return all;
    }
}
