/*
 * Shows one of three food-detail variants in a shared layout, chosen by the integer extra "key" on
 * the launching Intent. onCreate binds every numbered row, image and text view and wires the back
 * and about buttons. A switch then fills the heading, four content texts and three images for the
 * chosen case, and hides the parts that case does not use. Any key other than 1, 2 or 3 leaves the
 * layout exactly as inflated, with no text or images replaced.
 */
package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Comman_pro extends Activity {
    /**
     * Row containers matching layout ids Linear1 to Linear17. Each handled case hides rows 5 to
     * 12, so rows 1 to 4 and 13 to 17 keep whatever visibility the layout gives them.
     */
    LinearLayout linear1, linear2, linear3, linear4, linear5, linear6, linear7, linear8, linear9, linear10, linear11, linear12, linear13, linear14, linear15, linear16, linear17;
    /**
     * Row images. img1 is hidden in every handled case, img2 to img4 receive that case's pictures,
     * and the rest keep the drawables set in the layout.
     */
    ImageView img1,img2,img3,img4,img5, img6, img7, img8, img9, img10, img11, img12, img13, img14, img15, img16, img17;
    TextView headingText;
    /**
     * Per-row titles. text1 to text4 are hidden in each handled case, so the first four rows show
     * only content text and an image.
     */
    TextView text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17;
    TextView textC;
    /**
     * Content texts. Only textC1 to textC4 are rewritten by the switch; textC and textC5 onward
     * keep their layout text.
     */
    TextView textC1, textC2, textC3, textC4, textC5, textC6, textC7, textC8, textC9;
    TextView textC10, textC11, textC12, textC13, textC14, textC15, textC16;
    TextView textC17;

    /**
     * Case selector copied from the Intent extras in onCreate; it stays 0 until then.
     */
    int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final ImageView about;
        ImageView back;
        super.onCreate(savedInstanceState);
        // The layout must be inflated here before the lookups below, because findViewById only
        // finds views that are already in the content view.
        setContentView(R.layout.activity_comman_pro);
        linear1 = findViewById(R.id.Linear1);
        linear2 = findViewById(R.id.Linear2);
        linear3 = findViewById(R.id.Linear3);
        linear4 = findViewById(R.id.Linear4);
        linear5 = findViewById(R.id.Linear5);
        linear6 = findViewById(R.id.Linear6);
        linear7 = findViewById(R.id.Linear7);
        linear8 = findViewById(R.id.Linear8);
        linear9 = findViewById(R.id.Linear9);
        linear10 = findViewById(R.id.Linear10);
        linear11 = findViewById(R.id.Linear11);
        linear12 = findViewById(R.id.Linear12);
        linear13 = findViewById(R.id.Linear13);
        linear14 = findViewById(R.id.Linear14);
        linear15 = findViewById(R.id.Linear15);
        linear16 = findViewById(R.id.Linear16);
        linear17 = findViewById(R.id.Linear17);

        img1 = findViewById(R.id.image1);
        img2 = findViewById(R.id.image2);
        img3 = findViewById(R.id.image3);
        img4 = findViewById(R.id.image4);
        img5 = findViewById(R.id.image5);
        img6 = findViewById(R.id.image6);
        img7 = findViewById(R.id.image7);
        img8 = findViewById(R.id.image8);
        img9 = findViewById(R.id.image9);
        img10 = findViewById(R.id.image10);
        img11 = findViewById(R.id.image11);
        img12 = findViewById(R.id.image12);
        img13 = findViewById(R.id.image13);
        img14 = findViewById(R.id.image14);
        img15 = findViewById(R.id.image15);
        img16 = findViewById(R.id.image16);
        img17 = findViewById(R.id.image17);

        headingText = findViewById(R.id.HeadingText);

        text1 = findViewById(R.id.Text1);
        text2 = findViewById(R.id.Text2);
        text3 = findViewById(R.id.Text3);
        text4 = findViewById(R.id.Text4);
        text5 = findViewById(R.id.Text5);
        text6 = findViewById(R.id.Text6);
        text7 = findViewById(R.id.Text7);
        text8 = findViewById(R.id.Text8);
        text9 = findViewById(R.id.Text9);
        text10 = findViewById(R.id.Text10);
        text11 = findViewById(R.id.Text11);
        text12 = findViewById(R.id.Text12);
        text13 = findViewById(R.id.Text13);
        text14 = findViewById(R.id.Text14);
        text15 = findViewById(R.id.Text15);
        text16 = findViewById(R.id.Text16);
        text17 = findViewById(R.id.Text17);

        textC = findViewById(R.id.TextContent);
        textC1 = findViewById(R.id.TextContent1);
        textC2 = findViewById(R.id.TextContent2);
        textC3 = findViewById(R.id.TextContent3);
        textC4 = findViewById(R.id.TextContent4);
        textC5 = findViewById(R.id.TextContent5);
        textC6 = findViewById(R.id.TextContent6);
        textC7 = findViewById(R.id.TextContent7);
        textC8 = findViewById(R.id.TextContent8);
        textC9 = findViewById(R.id.TextContent9);

        textC10 = findViewById(R.id.TextContent10);
        textC11 = findViewById(R.id.TextContent11);
        textC12 = findViewById(R.id.TextContent12);
        textC13 = findViewById(R.id.TextContent13);
        textC14 = findViewById(R.id.TextContent14);
        textC15 = findViewById(R.id.TextContent15);
        textC16= findViewById(R.id.TextContent16);
        textC17 = findViewById(R.id.TextContent17);

        back = findViewById(R.id.back);
        about = findViewById(R.id.imgabout);

        // Delegating to onBackPressed makes this button behave like the system back key, which by
        // default finishes this screen.
        back.setOnClickListener(v -> onBackPressed());

        // Opens Aboutus on top of this screen, which stays in the back stack.
        about.setOnClickListener(view -> {
            Intent myIntent = new Intent(Comman_pro.this, Aboutus.class);
            startActivity(myIntent);
        });

        // The launching Intent is expected to carry extras. Bundle.getInt returns 0 when "key" is
        // absent, and 0 matches no case, so the layout shows unchanged.
        Bundle bundle = getIntent().getExtras();

        i = bundle.getInt("key");

        // Every case follows one pattern: heading, four content strings, three images, then
        // hiding. For example, key 2 sets the heading from pro10, the contents from pro1, pro1a,
        // pro1b and pro1c, and the images white_bread, beets_carrot and egg_white_1. Key 1 draws
        // on the pro2 string group.
        switch (i) {
            case 1:
                headingText.setText(getResources().getString(R.string.pro20));
                textC1.setText(getString(R.string.pro2));
                textC2.setText(getString(R.string.pro2a));
                textC3.setText(getString(R.string.pro2b));
                textC4.setText(getString(R.string.pro2c));
                // The first image is removed rather than filled, so row 1 shows text only.
                img1.setVisibility(View.GONE);
                img2.setImageResource(R.drawable.butter_milk);
                img3.setImageResource(R.drawable.anchovies);
                img4.setImageResource(R.drawable.mushrooms);

                // With the titles gone, rows 1 to 4 show only their content text and image.
                text1.setVisibility(View.GONE);
                text2.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);


                // GONE collapses rows 5 to 12 so they take no space in the scroll. Rows 13 to 17
                // are not touched in any case.
                linear5.setVisibility(View.GONE);
                linear6.setVisibility(View.GONE);
                linear7.setVisibility(View.GONE);
                linear8.setVisibility(View.GONE);
                linear9.setVisibility(View.GONE);
                linear10.setVisibility(View.GONE);
                linear11.setVisibility(View.GONE);
                linear12.setVisibility(View.GONE);
                break;
            case 2:
                headingText.setText(getResources().getString(R.string.pro10));
                textC1.setText(getString(R.string.pro1));
                textC2.setText(getString(R.string.pro1a));
                textC3.setText(getString(R.string.pro1b));
                textC4.setText(getString(R.string.pro1c));
                img1.setVisibility(View.GONE);
                img2.setImageResource(R.drawable.white_bread);
                img3.setImageResource(R.drawable.beets_carrot);
                img4.setImageResource(R.drawable.egg_white_1);

                text1.setVisibility(View.GONE);
                text2.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);


                linear5.setVisibility(View.GONE);
                linear6.setVisibility(View.GONE);
                linear7.setVisibility(View.GONE);
                linear8.setVisibility(View.GONE);
                linear9.setVisibility(View.GONE);
                linear10.setVisibility(View.GONE);
                linear11.setVisibility(View.GONE);
                linear12.setVisibility(View.GONE);
                break;

            // Case 3 repeats the pattern with the pro3 strings and the bacon, herring_fish and
            // rice images.
            case 3:
                headingText.setText(getResources().getString(R.string.pro30));
                textC1.setText(getString(R.string.pro3));
                textC2.setText(getString(R.string.pro3a));
                textC3.setText(getString(R.string.pro3b));
                textC4.setText(getString(R.string.pro3c));
                img1.setVisibility(View.GONE);
                img2.setImageResource(R.drawable.bacon);
                img3.setImageResource(R.drawable.herring_fish);
                img4.setImageResource(R.drawable.rice);


                text1.setVisibility(View.GONE);
                text2.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);

                linear5.setVisibility(View.GONE);
                linear6.setVisibility(View.GONE);
                linear7.setVisibility(View.GONE);
                linear8.setVisibility(View.GONE);
                linear9.setVisibility(View.GONE);
                linear10.setVisibility(View.GONE);
                linear11.setVisibility(View.GONE);
                linear12.setVisibility(View.GONE);

                break;
        }
    }
}
