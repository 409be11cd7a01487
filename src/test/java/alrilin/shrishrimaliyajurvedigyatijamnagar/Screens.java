package alrilin.shrishrimaliyajurvedigyatijamnagar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.SsygjServer;

/**
 * Helpers for the screen tests: the server stand-in on a free port with "ssygj.server" pointing
 * at it, the launcher as the app starts, and waiting for the AsyncTasks' replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    HttpServer server;
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = SsygjServer.start(0, Paths.get("stubs/ssygj-data.txt"));
        System.setProperty("ssygj.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("ssygj.server");
    }

    /** Puts another server in the stand-in's place. */
    void use(HttpServer other) {
        server.stop(0);
        server = other;
        System.setProperty("ssygj.server", "http://127.0.0.1:" + other.getAddress().getPort());
    }

    /** Restarts the stand-in on these data lines instead of its own file. */
    void serveData(String lines) throws IOException {
        File data = File.createTempFile("ssygj-data", ".txt");
        data.deleteOnExit();
        Files.write(data.toPath(), lines.getBytes(StandardCharsets.UTF_8));
        use(SsygjServer.start(0, data.toPath()));
    }

    MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }

    void tap(int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Waits until the list shows rows, then returns it. */
    ListView rows(int id) throws InterruptedException {
        waitFor(() -> list(id).getChildCount() > 0);
        return list(id);
    }

    ListView list(int id) {
        ListView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** True when a TextView under root shows the text, for example a Snackbar's message. */
    static boolean shows(View root, String s) {
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }
}
