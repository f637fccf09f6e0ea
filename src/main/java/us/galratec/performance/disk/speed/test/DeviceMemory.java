/*
 * Lazily creates a process-wide singleton that reads the device's total RAM once and caches it. On
 * Jelly Bean and later the value comes from ActivityManager.MemoryInfo.totalMem; on older versions
 * the first line of /proc/meminfo is parsed as kilobytes. getTotalMemory() is the entry point and
 * substitutes 128 MB when no value could be read.
 */
package us.galratec.performance.disk.speed.test;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceMemory {
	private static final Object LOCK = new Object();
	/**
	 * Created on the first getInstance() call; later calls reuse it and ignore their activity
	 * argument.
	 */
	private static DeviceMemory instance = null;

	/**
	 * Total bytes, or null when the pre-Jelly Bean read failed or found no positive number.
	 */
	private final Long totalMemory;

	private DeviceMemory(Activity activity) {
		//	Load data
		this.totalMemory = queryTotalMemory( activity );
	}

	public static DeviceMemory getInstance(Activity activity) {
		if(instance == null) {
			synchronized (LOCK) {
				if(instance == null) {
					instance = new DeviceMemory( activity );
				}
			}
		}

		return instance;
	}

	public static long getTotalMemory(Activity activity) {
		DeviceMemory instance = getInstance( activity );

		Long totalMemory = instance.getCachedTotalMemory();
		if( totalMemory == null ) {
			totalMemory = 128 * 1024 * 1024l;	//	128 megabytes
		}

		return totalMemory;
	}

	/**
	 * Reads /proc/meminfo in 4096-byte chunks; a read error is printed and keeps whatever text was
	 * already collected. The last run of digits on the first line is taken as kilobytes, e.g.
	 * "MemTotal: 2048000 kB" yields 2048000 × 1024 = 2,097,152,000 bytes.
	 */
	private final static Long readMemInfo() throws IOException {
		String fileData = null;
		try {
			InputStream inputStream = new FileInputStream( "/proc/meminfo" );
			byte[] buffer = new byte[4096];
			while( inputStream.read( buffer ) != -1 ) {
				if( fileData == null ) {
					fileData = new String( buffer );
				} else {
					fileData += new String( buffer );
				}
			}

			inputStream.close();
		} catch(Exception e) {
			e.printStackTrace();
		}

		if( fileData == null ) {
			fileData = "";
		}

		BufferedReader bufferedReader = new BufferedReader( new StringReader( fileData ) );
		try {
			String firstline = bufferedReader.readLine();
			Pattern pattern = Pattern.compile( "(\\d+)" );
			Matcher matcher = pattern.matcher( firstline );

			String totalString = null;
			while( matcher.find() ) {
				totalString = matcher.group( 1 );
			}
			// A line with no digits, or a value of zero, returns null so getTotalMemory() uses its
			// default.
			if( totalString == null ) {
				return null;
			}

			double totalDouble = Double.parseDouble( totalString );
			if( totalDouble <= 0 ) {
				return null;
			}

			return ( ( long ) totalDouble ) * 1024;
		} finally {
			bufferedReader.close();
		}
	}
	
	private static Long queryTotalMemory(Activity activity) {
		Long totalMemory;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			totalMemory = queryMemoryInfo(activity);
		} else {
            // Any failure of the /proc read is printed and becomes null.
            try {
                totalMemory = readMemInfo();
            } catch (Throwable t) {
                t.printStackTrace();
                totalMemory = null;
            }
        }

		return totalMemory;
	}

	/**
	 * Needs API 16, which the SDK check in queryTotalMemory() ensures before calling.
	 */
	@TargetApi( Build.VERSION_CODES.JELLY_BEAN )
	private static long queryMemoryInfo(Activity activity) {
		ActivityManager manager = ( ActivityManager ) activity.getSystemService( Activity.ACTIVITY_SERVICE );
		
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo( memInfo );

		return memInfo.totalMem;
	}

	public Long getCachedTotalMemory() {
		return totalMemory;
	}
}
