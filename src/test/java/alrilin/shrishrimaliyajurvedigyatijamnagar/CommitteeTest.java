/*
 * Checks the committee screens two ways: through the dashboard's fragments, and through the
 * CommitteeMain and CommitteeDetails activities. The served data holds two committees, Managing
 * (number 1) and Youth (number 2), with two members listed for each one shown. The fragment tests
 * tap list children as a user would. The activity test builds rows straight from the adapters and
 * follows the started intent by hand.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommitteeTest extends Screens {

    @Test
    public void dashboardListsTheCommittees() throws Exception {
        launch();
        tap(R.id.cmdCommittee);
        assertTrue(shown() instanceof FragmentCommittee);
        ListView list = rows(R.id.lstCommittees);
        // Two rows means both committees are listed, and the second row carries committee number
        // 2.
        assertEquals(2, list.getChildCount());
        assertEquals("Managing Committee", text(list.getChildAt(0), R.id.txtGenerallstName));
        assertEquals("2", text(list.getChildAt(1), R.id.txtGenerallstNo));
        tap(R.id.cmdMainMenuFromCommittee);
        assertTrue(shown() instanceof FragmentDashboard);
    }

    @Test
    public void tappingACommitteeShowsItsMembersCollapsedAndEachTapToggles() throws Exception {
        launch();
        tap(R.id.cmdCommittee);
        // Tapping the name view inside row 1 is enough to open that committee's members.
        tap(rows(R.id.lstCommittees).getChildAt(1).findViewById(R.id.txtGenerallstName));
        assertTrue(shown() instanceof FragmentCommitteeDetails);
        // The header is looked up from the whole content view and must name the committee that was
        // tapped, here the Youth Committee.
        assertEquals("Youth Committee", text(activity.findViewById(android.R.id.content), R.id.lblCommitteesDetailsHeader));
        ListView list = rows(R.id.lstCommitteeDetails);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Kiran Dave", text(row, R.id.txtGenerallstMemName));
        View details = row.findViewById(R.id.txtGenerallstMemDetails);
        View photo = row.findViewById(R.id.imgCommitteemember);
        assertEquals("Convener, Rajkot", text(row, R.id.txtGenerallstMemDetails));
        // In the fragment, a member's details start hidden. A tap on the name shows the details
        // and the photo, and a tap on the row itself hides both again, so both targets toggle.
        assertEquals(View.GONE, details.getVisibility());
        tap(row.findViewById(R.id.txtGenerallstMemName));
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(View.VISIBLE, photo.getVisibility());
        tap(row);
        assertEquals(View.GONE, details.getVisibility());
        assertEquals(View.GONE, photo.getVisibility());
        tap(R.id.cmdBackFromCommitteeDetails);
        assertTrue(shown() instanceof FragmentCommittee);
    }

    @Test
    public void committeeActivitiesListAndOpenMembersExpanded() throws Exception {
        // Cleared because this test builds its own activities instead of launching through the
        // dashboard.
        activity = null;
        CommitteeMain main = Robolectric.buildActivity(CommitteeMain.class).setup().get();
        waitFor(() -> main.lstCommittees.getAdapter() != null);
        // The row at position 0 is built straight from the adapter, not read from the list's
        // children.
        View first = main.lstCommittees.getAdapter().getView(0, null, main.lstCommittees);
        assertEquals("Managing Committee", text(first, R.id.txtGenerallstName));
        tap(first.findViewById(R.id.txtGenerallstName));
        // Here a tap starts CommitteeDetails with the extra CommitteeNo "1" for the first
        // committee, instead of swapping a fragment.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CommitteeDetails.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("CommitteeNo"));

        // The recorded intent is passed back in, so CommitteeDetails receives the same extras.
        CommitteeDetails details = Robolectric.buildActivity(CommitteeDetails.class, started).setup().get();
        assertEquals("Managing Committee", text(details.findViewById(android.R.id.content), R.id.lblCommitteesDetailsHeader));
        waitFor(() -> details.lstCommitteeDetails.getAdapter() != null);
        assertEquals(2, details.lstCommitteeDetails.getAdapter().getCount());
        View row = details.lstCommitteeDetails.getAdapter().getView(1, null, details.lstCommitteeDetails);
        assertEquals("Mahesh Trivedi", text(row, R.id.txtGenerallstMemName));
        View memberDetails = row.findViewById(R.id.txtGenerallstMemDetails);
        // Unlike in the fragment, rows in the activity start expanded, and one tap on the name
        // collapses them.
        assertEquals(View.VISIBLE, memberDetails.getVisibility());
        tap(row.findViewById(R.id.txtGenerallstMemName));
        assertEquals(View.GONE, memberDetails.getVisibility());
    }
}
