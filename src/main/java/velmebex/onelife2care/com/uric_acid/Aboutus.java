package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name and what it offers.
 */
public class Aboutus extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
    }
}
