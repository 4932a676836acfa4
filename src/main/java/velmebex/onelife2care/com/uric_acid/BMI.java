/*
 * When Calculate is pressed, reads weight and height from two text fields and converts height from
 * centimetres to metres. It writes the index, with one decimal and its band, to the result view.
 * Unreadable or non-positive input shows a toast instead and leaves the result text as it was.
 */
package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Body-mass index from weight in kg and height in cm, with its band.
 */
public class BMI extends Activity {
    EditText weight, height;
    TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);
        weight = findViewById(R.id.weight);
        height = findViewById(R.id.height);
        result = findViewById(R.id.result);

        findViewById(R.id.calculate).setOnClickListener(view -> {
            double kg = read(weight);
            // Height is typed in centimetres: 175 becomes 1.75 m.
            double metres = read(height) / 100;
            // An empty or unparsable field reads as 0, so this one check covers missing, zero,
            // negative and bad input, and it also keeps the division below from dividing by zero.
            if (kg <= 0 || metres <= 0) {
                Toast.makeText(BMI.this, R.string.bmi_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // Worked example: 70 kg at 1.75 m gives 70 / 3.0625 ≈ 22.86, printed as 22.9 and
            // banded Normal.
            double bmi = kg / (metres * metres);
            String band;
            // Bands are tested on the unrounded value with strict less-than, so exactly 18.5 is
            // Normal, 25 is Overweight and 30 is Obese.
            if (bmi < 18.5) {
                band = "Underweight";
            } else if (bmi < 25) {
                band = "Normal";
            } else if (bmi < 30) {
                band = "Overweight";
            } else {
                band = "Obese";
            }
            // Locale.US keeps the decimal separator a dot whatever the device language is.
            result.setText(String.format(Locale.US, "BMI %.1f: %s", bmi, band));
        });
    }

    /** The field's number, or 0 when it is empty or not a number. */
    private double read(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
