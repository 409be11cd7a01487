/*
 * Exercises the member directory: what is stored in the DBCls database, the list in name order,
 * live filtering from the search box, the profile cards a row opens, the family list its icon
 * opens, and ProfileAdapter binding on its own. The expected values come from four members, where
 * members 101 and 102 appear together both as one family and as the profiles of one mobile number.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DirectoryTest extends Screens {

    /**
     * Shared opening for the list tests: launch the app, open the directory, and return its list.
     */
    ListView openDirectory() throws Exception {
        launch();
        tap(R.id.cmdVastiPatrak);
        assertTrue(shown() instanceof FragmentVastiPatrak);
        return rows(R.id.lstVastiPatrak);
    }

    @Test
    public void directoryIsStoredListedByNameAndFilteredAsYouType() throws Exception {
        ListView list = openDirectory();
        // Queries the SQLite table directly, so the count of 4 checks what was stored, separately
        // from what the list shows.
        Cursor stored = new DBCls(activity).getReadableDatabase().rawQuery("SELECT MemberNo FROM SSYGJ_VastiPatrak", null);
        assertEquals(4, stored.getCount());
        stored.close();
        // Rows come in name order, with Kiran Dave first and Sarla Joshi last, so row 2 is Ramesh
        // Joshi.
        assertEquals(4, list.getChildCount());
        assertEquals("Kiran Dave", text(list.getChildAt(0), R.id.txtlstMemberName));
        assertEquals("Sarla Joshi", text(list.getChildAt(3), R.id.txtlstMemberName));
        assertEquals("9800000104", text(list.getChildAt(0), R.id.txtlstMemMobile));

        ((EditText) activity.findViewById(R.id.txtsearch)).setText("Joshi");
        list = list(R.id.lstVastiPatrak);
        assertEquals(2, list.getChildCount());
        assertEquals("Ramesh Joshi", text(list.getChildAt(0), R.id.txtlstMemberName));
    }

    @Test
    public void tappingAMemberShowsTheProfileCardsOfThatMobileNumber() throws Exception {
        // Tapping the whole row opens the profile cards, not the family list.
        tap(openDirectory().getChildAt(2));
        assertTrue(shown() instanceof FragmentMyProfile);
        ListView cards = rows(R.id.rcycleProfile);
        assertEquals(2, cards.getChildCount());
        View ramesh = cards.getChildAt(0);
        View sarla = cards.getChildAt(1);
        assertEquals("Ramesh Joshi", text(ramesh, R.id.txtMemName));
        assertEquals("15-Mar-1970", text(ramesh, R.id.txtMemDOB));
        // An empty date of birth shows as empty text, and the mobile row is shown on the first
        // card but hidden on the second.
        assertEquals("", text(sarla, R.id.txtMemDOB));
        assertEquals("Teacher", text(sarla, R.id.txtMemOccupation));
        assertEquals(View.VISIBLE, ramesh.findViewById(R.id.lytMobileNumber).getVisibility());
        assertEquals("9800000101", text(ramesh, R.id.txtMemMobileNo));
        assertEquals(View.GONE, sarla.findViewById(R.id.lytMobileNumber).getVisibility());
        // Back leads to the directory, not to the dashboard.
        tap(R.id.cmdBackFromVastiPatrakDetails);
        assertTrue(shown() instanceof FragmentVastiPatrak);
    }

    @Test
    public void familyControlListsTheMembersOfThatReferenceNumber() throws Exception {
        // Only the details icon inside the row opens the family list, which is keyed by RefMemNo
        // "101".
        tap(openDirectory().getChildAt(2).findViewById(R.id.imgVastiPatrakDetails));
        assertTrue(shown() instanceof FragmentVastiPatrakDetails);
        assertEquals("101", shown().getArguments().getString("RefMemNo"));
        ListView family = rows(R.id.lstVastiPatrakDetails);
        assertEquals(2, family.getChildCount());
        assertEquals("Ramesh Joshi", text(family.getChildAt(0), R.id.txtlstMemberName));
        assertEquals("102", text(family.getChildAt(1), R.id.txtlstMemberNo));
        assertEquals("Rajkot", text(family.getChildAt(1), R.id.txtlstMemDOP));
        tap(R.id.cmdBackFromVastiPatrakDetails);
        assertTrue(shown() instanceof FragmentVastiPatrak);
    }

    @Test
    public void theRecyclerTwinsCardShowsNumberPlaceAddressAndPicture() {
        // The same array fills every field not under test, so binding position 1 must take index 1
        // of each array: "102", "Rajkot", "Lake Road".
        String[] no = {"101", "102"}, place = {"Jamnagar", "Rajkot"}, address = {"Main Road", "Lake Road"};
        ProfileAdapter adapter = new ProfileAdapter(RuntimeEnvironment.getApplication(), no, no, no, place, no, no, no, no, address);
        ProfileAdapter.MyProfileViewHolder card = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(card, 1);
        assertEquals("102", card.txtMemSrNo.getText().toString());
        assertEquals("Rajkot", card.txtMemDOP.getText().toString());
        assertEquals("Lake Road", card.txtMemAddress.getText().toString());
        // The picture view must hold a drawable after binding.
        assertNotNull(card.imgProPic.getDrawable());
    }
}
