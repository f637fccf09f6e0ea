/*
 * Runs MainActivity once in Robolectric with native graphics, prints the text of each visible
 * TextView reached through visible groups, and draws the decor view into a PNG. Before the
 * activity starts, StatFs is given the real disk figures of the app's files folders, so the
 * free-space lines show this machine's numbers.
 */
package us.galratec.performance.disk.speed.test;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: MainActivity in Robolectric, its texts printed and its screen saved as
 * target/main-screen.png. Run with the README's start command; the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Tells StatFs this machine's real space of the app's folders, as a device would.
        Application app = RuntimeEnvironment.getApplication();
        // StatFs counts 4096-byte blocks: 100000000000 free bytes become 24414062 blocks after the
        // integer division.
        for (File dir : new File[]{app.getFilesDir(), app.getExternalFilesDir(null)}) {
            ShadowStatFs.registerStats(dir, (int) (dir.getTotalSpace() / 4096),
                    (int) (dir.getFreeSpace() / 4096), (int) (dir.getUsableSpace() / 4096));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        // The bitmap takes the decor view's size after setup's layout pass.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File screenshot = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot.getAbsolutePath());
    }

    /**
     * Walks the tree depth first; a group that is not VISIBLE hides all its children, even visible
     * ones.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
