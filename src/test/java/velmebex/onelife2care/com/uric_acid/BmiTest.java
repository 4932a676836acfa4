/*
 * Runs the BMI screen with typed values and reads back the result text. The first test reaches the
 * screen through the home screen's first row, and the others start it directly. The edge cases use
 * a 100 cm height so each band boundary can be typed exactly.
 */
package velmebex.onelife2care.com.uric_acid;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 14: the BMI calculator, opened from the home screen. */
public class BmiTest extends AppTest {

    @Test
    public void computesTheIndexAndNamesItsBand() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.line0);
        BMI bmi = (BMI) follow(main);
        // 70 / 1.75² ≈ 22.86, which rounds to 22.9.
        assertEquals("BMI 22.9: Normal", calculate(bmi, "70", "175"));
    }

    @Test
    public void bandsChangeAtTheirEdges() {
        BMI bmi = start(BMI.class);
        // With a height of 1 m the index equals the weight.
        assertEquals("BMI 18.4: Underweight", calculate(bmi, "18.4", "100"));
        assertEquals("BMI 18.5: Normal", calculate(bmi, "18.5", "100"));
        assertEquals("BMI 25.0: Overweight", calculate(bmi, "25", "100"));
        assertEquals("BMI 30.0: Obese", calculate(bmi, "30", "100"));
    }

    @Test
    public void anEmptyOrZeroFieldIsRefused() {
        BMI bmi = start(BMI.class);
        // A refused input leaves the result empty, because the view is written only on success,
        // and raises the bmi_empty toast.
        assertEquals("", calculate(bmi, "", "170"));
        assertEquals(bmi.getString(R.string.bmi_empty), ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toast stops the second check from passing on the first one.
        ShadowToast.reset();
        assertEquals("", calculate(bmi, "70", "0"));
        assertEquals(bmi.getString(R.string.bmi_empty), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills both fields, clicks Calculate and returns whatever the result view then holds.
     */
    private static String calculate(BMI bmi, String kg, String cm) {
        ((EditText) bmi.findViewById(R.id.weight)).setText(kg);
        ((EditText) bmi.findViewById(R.id.height)).setText(cm);
        click(bmi, R.id.calculate);
        return ((TextView) bmi.findViewById(R.id.result)).getText().toString();
    }
}
