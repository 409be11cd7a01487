/*
 * Tests the dashboard gallery. openEvent waits for card i, taps its more-details icon and fires
 * the popup's single item. The tests then check that FragmentFullScreen receives that card's
 * position, date and description, that the full view shows them, and that six served events yield
 * only five cards.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

public class GalleryTest extends Screens {

    /** Taps card i's more-details icon and the popup's item. */
    void openEvent(int i) throws Exception {
        RecyclerView gallery = activity.findViewById(R.id.rcycleGallery);
        // The gallery fills only after the asynchronous fetch, so this waits until card i exists.
        waitFor(() -> gallery.getChildCount() > i);
        tap(gallery.getChildAt(i).findViewById(R.id.img_moredetails));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(1, popup.getMenu().size());
        // Calls the menu listener directly, just as a click on the item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        idle();
        assertTrue(shown() instanceof FragmentFullScreen);
    }

    @Test
    public void eachCardsPopupOpensItsOwnEvent() throws Exception {
        launch();
        openEvent(0);
        assertEquals(0, shown().getArguments().getInt("imgID"));
        assertEquals("Uttarayan get-together", shown().getArguments().getString("eventDesc"));
        // Returning builds a new dashboard, so card 1 comes from a fresh fetch.
        tap(R.id.cmdMainMenuFromFullScreen);
        assertTrue(shown() instanceof FragmentDashboard);
        openEvent(1);
        assertEquals(1, shown().getArguments().getInt("imgID"));
        assertEquals("02-Mar-2026", shown().getArguments().getString("eventDate"));
    }

    @Test
    public void fullViewShowsTheEventsImageDateAndDescription() throws Exception {
        launch();
        openEvent(2);
        assertEquals("20-Oct-2026", text(shown().getView(), R.id.txtFullEventDate));
        assertEquals("Navratri garba night", text(shown().getView(), R.id.txtFullEventDescription));
        // The image view must hold a drawable, at least the placeholder.
        assertNotNull(((ImageView) activity.findViewById(R.id.imgFullEvent)).getDrawable());
        tap(R.id.cmdMainMenuFromFullScreen);
        assertTrue(shown() instanceof FragmentDashboard);
    }

    @Test
    public void theGalleryKeepsToItsFiveImages() throws Exception {
        StringBuilder events = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            // Each line is one tab-separated record, giving six events dated 01-Jan-2026 to
            // 06-Jan-2026.
            events.append("event\tEventDate=0").append(i).append("-Jan-2026\tEventDescription=Event ").append(i).append("\n");
        }
        serveData(events.toString());
        launch();
        RecyclerView gallery = activity.findViewById(R.id.rcycleGallery);
        waitFor(() -> gallery.getAdapter() != null);
        // Six served and five kept, because Get_Data's loop stops at mThumbIds.length.
        assertEquals(5, gallery.getAdapter().getItemCount());
    }
}
