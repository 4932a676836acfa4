package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.os.Bundle;

/**
 * PRO page: a one-day diet plan for gout.
 */
public class DietPlan extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_plan);
    }
}
