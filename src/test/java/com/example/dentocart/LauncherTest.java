/*
 * Finds the launcher activity the way Android does, from the package's launch intent, and builds
 * it with that same intent. It then checks that the login fields are visible and draws the whole
 * window into a PNG under target/screens. NATIVE graphics mode makes Robolectric draw real pixels
 * into the bitmap.
 */
package com.example.dentocart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * Starts the manifest's launcher against the stand-ins and writes a PNG of what it shows. Against
 * stand-ins already running: mvn test -Dtest=LauncherTest -Ddentocart.base_url=http://127.0.0.1:8080/webservice/
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        StandIns.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.dentocart");
        // The class is taken from the intent's component name, so the test follows whatever the
        // manifest marks as launcher; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.email_edt).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.password_edt).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_btn).getVisibility());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; a width or height of 0 after setup
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/launcher.png");
        // mkdirs creates target/screens on the first run; the path is relative to the working
        // directory.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + launcher.getSimpleName() + " written to " + png.getAbsolutePath());
    }
}
