/*
 * Fills a screen with nine numbered entries, each pairing a title, a description and an image
 * drawn from app resources, under the header "PRO Features". onCreate looks up every view, sets
 * the texts and images, and wires the back and about icons. onStop clears the nine images and
 * onStart sets them again, so the ImageViews hold their drawables only while the activity is
 * visible.
 */
package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class YogaPose extends Activity {
    ImageView imgback, imgabout;
    /**
     * Each textyogaN is the title and textdesN the description for entry N; they pair with
     * imgyogaN by the shared number.
     */
    TextView textyoga1, textyoga2, textyoga3,textyoga4, textyoga5, textyoga6,textyoga7, textyoga8, textyoga9,appname;
    TextView textdes1, textdes2, textdes3, textdes4,textdes5,textdes6,textdes7,textdes8,textdes9;
    ImageView imgyoga1, imgyoga2, imgyoga3, imgyoga4,imgyoga5,imgyoga6,imgyoga7,imgyoga8,imgyoga9;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout; findViewById returns null for a
        // missing one, and the setText or setImageResource call on it then throws a
        // NullPointerException.
        setContentView(R.layout.activity_6);
        imgback = findViewById( R.id.imgback);

        imgabout = findViewById(R.id.imgabout);


        textyoga1 = findViewById(R.id.textyoga1);
        textdes1 = findViewById(R.id.textdes1);


        textyoga2 = findViewById(R.id.textyoga2);
        textdes2 = findViewById(R.id.textdes2);

        textyoga3 = findViewById(R.id.textyoga3);
        textdes3 = findViewById(R.id.textdes3);

        textyoga4 = findViewById(R.id.textyoga4);
        textdes4 = findViewById(R.id.textdes4);

        textyoga5 = findViewById(R.id.textyoga5);
        textdes5 = findViewById(R.id.textdes5);

        appname = findViewById(R.id.appname);
        // The header text is set in code, so it replaces whatever text the layout gives this view.
        appname.setText("PRO Features");

        textyoga6 = findViewById(R.id.textyoga6);
        textdes6 = findViewById(R.id.textdes6);

        textyoga7 = findViewById(R.id.textyoga7);
        textdes7 = findViewById(R.id.textdes7);

        textyoga8 = findViewById(R.id.textyoga8);
        textdes8 = findViewById(R.id.textdes8);

        textyoga9 = findViewById(R.id.textyoga9);
        textdes9 = findViewById(R.id.textdes9);

        imgyoga1 = findViewById(R.id.imgyoga1);
        imgyoga2 = findViewById(R.id.imgyoga2);
        imgyoga3 = findViewById(R.id.imgyoga3);
        imgyoga4 = findViewById(R.id.imgyoga4);

        imgyoga5 = findViewById(R.id.imgyoga5);
        imgyoga6 = findViewById(R.id.imgyoga6);
        imgyoga7 = findViewById(R.id.imgyoga7);
        imgyoga8 = findViewById(R.id.imgyoga8);
        imgyoga9 = findViewById(R.id.imgyoga9);



        // Title N reads string yogaN0 and description N reads yogaN1; for example, entry 3 uses
        // yoga30 for its title and yoga31 for its text.
        textyoga1.setText(getResources().getString(R.string.yoga10));
        textyoga2.setText(getResources().getString(R.string.yoga20));
        textyoga3.setText(getResources().getString(R.string.yoga30));
        textyoga4.setText(getResources().getString(R.string.yoga40));
        textyoga5.setText(getResources().getString(R.string.yoga50));

        textyoga6.setText(getResources().getString(R.string.yoga60));
        textyoga7.setText(getResources().getString(R.string.yoga70));
        textyoga8.setText(getResources().getString(R.string.yoga80));
        textyoga9.setText(getResources().getString(R.string.yoga90));



        textdes1.setText(getResources().getString(R.string.yoga11));
        textdes2.setText(getResources().getString(R.string.yoga21));
        textdes3.setText(getResources().getString(R.string.yoga31));
        textdes4.setText(getResources().getString(R.string.yoga41));
        textdes5.setText(getResources().getString(R.string.yoga51));

        textdes6.setText(getResources().getString(R.string.yoga61));
        textdes7.setText(getResources().getString(R.string.yoga71));
        textdes8.setText(getResources().getString(R.string.yoga81));
        textdes9.setText(getResources().getString(R.string.yoga91));



        // onStart runs right after onCreate and sets these same drawables again, so on first
        // launch each image is set twice.
        imgyoga1.setImageResource(R.drawable.yoga1);
        imgyoga2.setImageResource(R.drawable.yoga2);
        imgyoga3.setImageResource(R.drawable.yoga3);
        imgyoga4.setImageResource(R.drawable.yoga4);
        imgyoga5.setImageResource(R.drawable.yoga5);

        imgyoga6.setImageResource(R.drawable.yoga6);
        imgyoga7.setImageResource(R.drawable.yoga7);
        imgyoga8.setImageResource(R.drawable.yoga8);
        imgyoga9.setImageResource(R.drawable.yoga9);


        // The about icon opens the Aboutus screen on top of this one.
        imgabout.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(),Aboutus.class)));

        // Routing the back icon through onBackPressed makes it act exactly like the system back
        // key.
        imgback.setOnClickListener(view -> onBackPressed());

    }

    @Override
    protected void onStop() {
        super.onStop();

        // A resource id of 0 empties the ImageView, so it stops holding its image while the
        // activity is not visible.
        imgyoga1.setImageResource(0);
        imgyoga2.setImageResource(0);
        imgyoga3.setImageResource(0);
        imgyoga4.setImageResource(0);
        imgyoga5.setImageResource(0);
        imgyoga6.setImageResource(0);
        imgyoga7.setImageResource(0);
        imgyoga8.setImageResource(0);
        imgyoga9.setImageResource(0);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This puts back the images that onStop cleared, using the same drawable for each entry as
        // onCreate.
        imgyoga1.setImageResource(R.drawable.yoga1);
        imgyoga2.setImageResource(R.drawable.yoga2);
        imgyoga3.setImageResource(R.drawable.yoga3);
        imgyoga4.setImageResource(R.drawable.yoga4);
        imgyoga5.setImageResource(R.drawable.yoga5);
        imgyoga6.setImageResource(R.drawable.yoga6);
        imgyoga7.setImageResource(R.drawable.yoga7);
        imgyoga8.setImageResource(R.drawable.yoga8);
        imgyoga9.setImageResource(R.drawable.yoga9);
    }
}
