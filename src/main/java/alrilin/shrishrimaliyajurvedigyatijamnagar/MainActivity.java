package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher. Its layout holds the fragment_main container that every screen replaces, and it
 * opens on the dashboard.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, new FragmentDashboard()).commit();
        }
    }
}
