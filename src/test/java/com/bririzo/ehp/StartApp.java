/*
 * Runs the app under Robolectric from LoadActivity against a StandInServer and follows up to five
 * screens. Each screen is built and given three seconds of main-looper time for its requests. The
 * screen is then saved as a PNG, and the Intent it started becomes the next screen.
 */
package com.bririzo.ehp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.bririzo.ehp.activity.LoadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * The start: the stand-in server, then the app from LoadActivity as the logged-in doctor, following
 * each screen it opens and saving it as target/screens/NN-Name.png. Not part of the test run:
 * mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandIn.start();
        System.out.println("stand-in server at " + server.url());
        Intent next = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoadActivity.class);
        // The loop stops after five screens or when a screen starts no Activity.
        for (int i = 1; next != null && i <= 5; i++) {
            // The next Activity class is loaded from the Intent's component name, so the chain can
            // follow only explicit Intents.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().visible().get();
            // Idling 20 ms and sleeping 20 ms in turn lets HTTP replies arrive on other threads
            // and lets the callbacks they post run.
            long until = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                Thread.sleep(20);
            }
            save(activity.getWindow().getDecorView(),
                    String.format("%02d-%s", i, activity.getClass().getSimpleName()));
            next = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }

    static void save(View root, String name) throws Exception {
        // The bitmap matches the laid-out size of the decor view. The white fill underneath keeps
        // transparent areas from being saved as transparent.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screens");
        // Screens go to target/screens, which is created if needed, and a file with the same name
        // is overwritten.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + dir + "/" + name + ".png");
    }
}
