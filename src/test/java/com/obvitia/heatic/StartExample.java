package com.obvitia.heatic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the app as a new user does, with Robolectric as the host: the launcher activity named in
 * the manifest, then each activity that it starts. Prints the texts of the screen it lands on and
 * saves a screenshot of it as target/heatic-start.png. No test: run it with the README's command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends HeaticTestCase {

    @Test
    public void start() throws IOException {
        Activity activity = launch();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : texts(screen)) System.out.println("  " + text);

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/heatic-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/heatic-start.png");
    }
}
