/*
 * A single Robolectric run of the app against the local server, left for a person to inspect; it
 * asserts nothing. The rule starts the server before start() and stops it after. start() uses the
 * rule's signed-in start, then reads the drawn screen twice: once as text through printTexts and
 * once as pixels.
 */
package com.ixnerex.smartrhomes;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnerex.smartrhomes.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example (README: `mvn -B test -Dtest=StartApp`; the normal test run leaves it out):
 * starts the water-meter server's replacement on loopback, signs in as the sign-in screen would,
 * starts MainActivity under Robolectric, waits for its first load, prints the texts on screen and
 * saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Rule
    public WaterMeterServerRule server = new WaterMeterServerRule();

    @Test
    public void start() throws Exception {
        MainActivity activity = server.startApp();
        // Runs anything that startApp's last answers posted after its wait ended, so both outputs
        // show the same finished screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // NATIVE graphics mode makes draw() paint real pixels; the 360x640 dp xhdpi qualifiers
        // give a screen of 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File picture = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + picture.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so its children are skipped even when
        // they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
