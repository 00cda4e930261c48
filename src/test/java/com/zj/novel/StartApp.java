/*
 * Starts the activity named by the package's launch intent and waits until the recent list has
 * rows, then runs the looper two more seconds. It then renders the window to a PNG under target
 * and prints the text of each visible TextView. It asserts nothing; its output is the image path
 * and the screen lines on standard output.
 */
package com.zj.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Runs the app's launcher screen against the stand-in: mvn -B test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void mainScreen() throws Exception {
        // Makes sure the ContentServer is running and set as the proxy before the activity sends
        // its first requests.
        StandIn.server();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage("com.zj.novel");
        // The activity class comes from the manifest's launcher entry instead of being named here.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        RecyclerView recent = activity.findViewById(R.id.rv_recent);
        StandIn.await(() -> recent.getChildCount() > 0);
        // A fixed two-second wait after the first row appears, spent running the main looper, so
        // work queued after that row also runs.
        long end = System.currentTimeMillis() + 2000;
        StandIn.await(() -> System.currentTimeMillis() > end);

        View decor = activity.getWindow().getDecorView();
        // The decor is measured and laid out at its current size with EXACTLY specs, so draw has
        // set bounds.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath());
        print(decor);
    }

    /**
     * Depth-first walk that skips a view and its whole subtree once isShown is false.
     */
    private static void print(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            System.out.println("screen: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
