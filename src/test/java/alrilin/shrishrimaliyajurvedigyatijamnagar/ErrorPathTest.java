/*
 * Drives the app under failure and checks both the screens and the number of requests sent.
 * useBrokenServer starts a local HTTP server that answers every path with an HTML page and status
 * 200, and counts each hit. The offline test sets the active network to null, so each screen must
 * show the offline message and the count must stay at 0.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the lists do when there is no connection, when the reply doesn't parse, when the directory
 * is empty, and when a search matches nothing.
 */
public class ErrorPathTest extends Screens {
    /**
     * Must match the literal each screen passes to its Snackbar.
     */
    static final String OFFLINE = "Please Check Internet Connection";
    /**
     * Incremented on the server's thread and read on the test thread, hence atomic.
     */
    final AtomicInteger requests = new AtomicInteger();

    /** Points the app at a server that counts requests and answers what isn't JSON. */
    void useBrokenServer() throws Exception {
        // Port 0 lets the system choose a free port.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = "<html>Service unavailable</html>".getBytes();
            // A status of 200 with a non-JSON body means the request succeeds and only the parsing
            // fails.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        use(broken);
    }

    void waitForDirectoryDialog() throws InterruptedException {
        // The directory is taken to be done loading once a dialog has appeared and is no longer
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineShowsTheMessageEmptyListsAndRequestsNothing() throws Exception {
        useBrokenServer();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the fragments' network check return false.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        assertTrue(shows(shown().getView(), OFFLINE));
        tap(R.id.cmdCommittee);
        assertTrue(shows(shown().getView(), OFFLINE));
        assertNull(list(R.id.lstCommittees).getAdapter());
        tap(R.id.cmdMainMenuFromCommittee);
        tap(R.id.cmdSuchna);
        assertTrue(shows(shown().getView(), OFFLINE));
        assertNull(list(R.id.lstSuchna).getAdapter());
        tap(R.id.cmdMainMenuFromSuchana);
        tap(R.id.cmdVastiPatrak);
        ((EditText) activity.findViewById(R.id.txtsearch)).setText("a");
        assertEquals(0, list(R.id.lstVastiPatrak).getChildCount());
        CommitteeMain main = Robolectric.buildActivity(CommitteeMain.class).setup().get();
        assertTrue(shows(main.getWindow().getDecorView(), OFFLINE));
        // Sleeping and idling give any queued request time to reach the server before the count is
        // checked against 0.
        Thread.sleep(300);
        idle();
        assertEquals(0, requests.get());
    }

    @Test
    public void repliesThatDoNotParseLeaveTheListsEmpty() throws Exception {
        useBrokenServer();
        launch();
        // The gallery fetch is request 1 and the committee fetch is request 2, so each screen
        // sends exactly one request.
        waitFor(() -> requests.get() == 1);
        Thread.sleep(300);
        idle();
        // Get_Data cleared the adapter before the parse failed, so it stays null.
        assertNull(((RecyclerView) activity.findViewById(R.id.rcycleGallery)).getAdapter());
        tap(R.id.cmdCommittee);
        waitFor(() -> requests.get() == 2);
        Thread.sleep(300);
        idle();
        assertNull(list(R.id.lstCommittees).getAdapter());
        tap(R.id.cmdMainMenuFromCommittee);
        tap(R.id.cmdVastiPatrak);
        waitForDirectoryDialog();
        assertEquals(0, list(R.id.lstVastiPatrak).getChildCount());
    }

    @Test
    public void anEmptyDirectoryAnswersZeroResultsAndShowsNoRows() throws Exception {
        // With an empty data set the server answers "0 results", which the directory must treat as
        // no data and so leave the list without an adapter.
        serveData("");
        launch();
        tap(R.id.cmdVastiPatrak);
        waitForDirectoryDialog();
        assertNull(list(R.id.lstVastiPatrak).getAdapter());
        assertEquals("0 results", new RequestHandler().sendGetRequest(Config.URL_GET_VASTIPATRAK));
    }

    @Test
    public void aSearchWithNoMatchShowsNoRows() throws Exception {
        launch();
        tap(R.id.cmdVastiPatrak);
        rows(R.id.lstVastiPatrak);
        EditText search = activity.findViewById(R.id.txtsearch);
        search.setText("Joshi");
        assertEquals(2, list(R.id.lstVastiPatrak).getChildCount());
        // "zzz" matches nothing, and clearing the text brings back all four rows, so each filter
        // is applied to the full list.
        search.setText("zzz");
        ListView list = list(R.id.lstVastiPatrak);
        assertEquals(0, list.getChildCount());
        search.setText("");
        assertEquals(4, list(R.id.lstVastiPatrak).getChildCount());
    }
}
