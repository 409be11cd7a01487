package alrilin.shrishrimaliyajurvedigyatijamnagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class NoticeTest extends Screens {

    @Test
    public void noticesListAndTappingATitleTogglesItsDetails() throws Exception {
        launch();
        tap(R.id.cmdSuchna);
        assertTrue(shown() instanceof FragmentSuchna);
        ListView list = rows(R.id.lstSuchna);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("2", text(row, R.id.txtGeneralCmtNo));
        assertEquals("Scholarship Forms", text(row, R.id.txtGenerallstMemName));
        View details = row.findViewById(R.id.txtGenerallstMemDetails);
        assertEquals("Forms are due by the end of the month.", text(row, R.id.txtGenerallstMemDetails));
        assertEquals(View.GONE, details.getVisibility());
        tap(row.findViewById(R.id.txtGenerallstMemName));
        assertEquals(View.VISIBLE, details.getVisibility());
        tap(row.findViewById(R.id.txtGenerallstMemName));
        assertEquals(View.GONE, details.getVisibility());
        tap(R.id.cmdMainMenuFromSuchana);
        assertTrue(shown() instanceof FragmentDashboard);
    }
}
