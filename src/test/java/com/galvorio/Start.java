package com.galvorio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galvorio.ringoffire.ROFMainActivity;
import com.galvorio.thekingscup.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts a game under Robolectric on fresh app data, prints the texts that its first screen shows
 * and saves that screen as target/<game>.png:
 * mvn -B test -Dtest=Start -Dgame=thekingscup (or -Dgame=ringoffire).
 * Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String game = System.getProperty("game", "thekingscup");
        Class<? extends Activity> launcher = game.equals("ringoffire") ? ROFMainActivity.class : MainActivity.class;
        Screen screen = new Screen(launcher);
        System.out.println("== " + launcher.getName() + " shows:");
        for (String text : screen.texts()) {
            System.out.println(text);
        }
        View root = screen.root();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", game + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved as " + png.getPath());
    }
}
