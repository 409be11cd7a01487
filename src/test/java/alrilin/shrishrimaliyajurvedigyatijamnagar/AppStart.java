package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the app's host here. Launches the app against the server stand-in,
 * waits for the dashboard's events and writes the screen to target/screen.png. Run it with
 * mvn test -Dtest=AppStart (its name keeps it out of the default test run).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends Screens {

    @Test
    public void start() throws Exception {
        launch();
        RecyclerView gallery = activity.findViewById(R.id.rcycleGallery);
        waitFor(() -> gallery.getChildCount() > 0);
        Thread.sleep(500);
        idle();
        View root = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + root.getWidth() + "x" + root.getHeight() + " written to target/screen.png");
    }
}
