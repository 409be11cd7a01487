/*
 * Shows a static screen from its layout, with no behaviour of its own.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DeveloperProfile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_profile);
    }
}
