/*
 * Reads StatFs block figures as long values on every API level: from API 18 it calls the Long
 * getters, before that the int getters widened to long. Returning long lets callers multiply count
 * by block size without int overflow, for example 1000 available blocks of 4096 bytes give 4096000
 * free bytes.
 */
package us.galratec.performance.disk.speed.test;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StatFs;

public class StatFsCompat {
    /**
     * The SDK check keeps the API 18 methods from running on older devices, which lint cannot see.
     */
    @SuppressLint("NewApi")
    public static long getAvailableBlocksCompat(StatFs statFs) {
        final long freeSpace;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //Api18
            freeSpace = statFs.getAvailableBlocksLong();
        } else {
            freeSpace = statFs.getAvailableBlocks();
        }
        return freeSpace;
    }

    @SuppressLint("NewApi")
    public static long getBlockSizeCompat(StatFs statFs) {
        final long blockSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //Api18
            blockSize = statFs.getBlockSizeLong();
        } else {
            blockSize = statFs.getBlockSize();
        }
        return blockSize;
    }

    @SuppressLint("NewApi")
    public static long getBlockCountCompat(StatFs statFs) {
        final long blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //Api18
            blockCount = statFs.getBlockCountLong();
        } else {
            blockCount = statFs.getBlockCount();
        }
        return blockCount;
    }

}
