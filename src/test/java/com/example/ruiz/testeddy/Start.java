/*
 * Renders MainActivity's whole window into a PNG so its layout can be looked at. The activity is
 * built and made visible, its decor view is drawn onto a bitmap of the same size, and the bitmap
 * is written under target.
 */
package com.example.ruiz.testeddy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts MainActivity under Robolectric, shows it and draws its window into
 * target/main_activity.png. Run with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // NATIVE graphics mode makes drawing produce real pixels. The qualifiers fix the screen at
        // 360 by 780 dp at xhdpi, or 720 by 1560 pixels. visible() gives the decor view its
        // laid-out size, which createBitmap needs to be above zero.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // because FileOutputStream does not create it.
        File png = new File("target/main_activity.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity drawn to " + png.getAbsolutePath());
    }
}
