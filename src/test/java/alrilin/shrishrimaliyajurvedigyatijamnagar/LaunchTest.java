package alrilin.shrishrimaliyajurvedigyatijamnagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends Screens {

    @Test
    public void launcherOpensOnTheDashboardWithTheEvents() throws Exception {
        launch();
        assertTrue(shown() instanceof FragmentDashboard);
        RecyclerView gallery = activity.findViewById(R.id.rcycleGallery);
        waitFor(() -> gallery.getAdapter() != null);
        assertEquals(3, gallery.getAdapter().getItemCount());
        waitFor(() -> gallery.getChildCount() > 1);
        assertEquals("Uttarayan get-together", text(gallery.getChildAt(0), R.id.txtEventDescription));
        assertEquals("02-Mar-2026", text(gallery.getChildAt(1), R.id.txtEventDate));
    }

    @Test
    public void developerControlStartsTheDeveloperProfile() throws Exception {
        launch();
        tap(R.id.cmdDeveloperProfile);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeveloperProfile.class.getName(), started.getComponent().getClassName());
        DeveloperProfile profile = Robolectric.buildActivity(DeveloperProfile.class, started).setup().get();
        assertEquals("Developer Profile", text(profile.findViewById(android.R.id.content), R.id.txtDeveloperTitle));
    }
}
