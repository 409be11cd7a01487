/*
 * Checks FragmentGyatiHistory: its five text blocks, which slots of its images array are filled,
 * and that block three opens FragmentFullGyatiSamachar with the range 0 to 24 and then returns.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;

public class HistoryTest extends Screens {

    FragmentGyatiHistory openHistory() throws Exception {
        launch();
        tap(R.id.cmdGyatiHistory);
        assertTrue(shown() instanceof FragmentGyatiHistory);
        return (FragmentGyatiHistory) shown();
    }

    @Test
    public void historyShowsTheFiveTextsAndRequestsTheLayoutsImages() throws Exception {
        FragmentGyatiHistory history = openHistory();
        // The texts arrive asynchronously, so the test waits for the last block before reading any
        // of them.
        waitFor(() -> !text(history.getView(), R.id.txtHistoryDetails5).isEmpty());
        assertEquals("How the community began.", text(history.getView(), R.id.txtHistoryDetails1));
        assertEquals("Education and service.", text(history.getView(), R.id.txtHistoryDetails4));
        assertEquals("The community today.", text(history.getView(), R.id.txtHistoryDetails5));
        // Slots 0 and 32 are filled while slot 1 stays null, so the array is sparse and only some
        // of its slots receive an image.
        assertNotNull(history.images[0]);
        assertNotNull(history.images[32]);
        assertNull(history.images[1]);
        tap(R.id.cmdMainMenuFromGyatiHistory);
        assertTrue(shown() instanceof FragmentDashboard);
    }

    @Test
    public void tappingBlockThreeOpensItsFullViewAndBackReturns() throws Exception {
        openHistory();
        tap(R.id.lyt3);
        assertTrue(shown() instanceof FragmentFullGyatiSamachar);
        assertEquals(0, shown().getArguments().getInt("imgID"));
        // The range 0 to 24 yields 24 ImageViews, holding images 1 to 24.
        assertEquals(24, shown().getArguments().getInt("imgEndID"));
        assertEquals(24, ((ViewGroup) activity.findViewById(R.id.lytHistoryImages)).getChildCount());
        tap(R.id.cmdBackFromFullGyatiSamachar);
        assertTrue(shown() instanceof FragmentGyatiHistory);
    }
}
