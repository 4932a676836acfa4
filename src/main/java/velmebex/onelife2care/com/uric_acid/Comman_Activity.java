/*
 * Shows one of seven text-and-picture pages in a single shared layout, chosen by the int "key" in
 * the launching Intent, and controls how the screen closes. onCreate fills that page's headings,
 * bodies and images and hides the unused blocks. It also wires the consult, order, pro-features
 * and about buttons. When the "payment" preference "stop_add" is true or unset, it starts loading
 * an interstitial ad and a placeholder ad. On back, a stored rating state of 3 opens the rate
 * dialog, which leads to the in-app review flow or the store listing; otherwise an interstitial is
 * shown when MainActivity.ShowAdsRemaining is 0. The screen is closed by finish(), called directly
 * or from an ad or review callback, not by the default back handling.
 */
package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import velmebex.onelife2care.com.uric_acid.consult_form_payment.Contact_Dietician_page;

public class Comman_Activity extends Activity {
    FrameLayout frameLayout;
    /**
     * Interstitial ad from loadAd. It stays null until a load succeeds and is set back to null
     * once the ad is dismissed or fails to show, so each loaded ad is shown at most once and
     * showInterstitial falls back to finish() while it is null.
     */
    InterstitialAd mInterstitialAd;
    /**
     * pref holds the rating state under "key" (read into rate) and "key1" (read into rate1);
     * stopPref's "stop_add" flag, read into check, decides whether any ads load.
     */
    SharedPreferences pref,pref1,stopPref,unlockPref;
    /**
     * True when "stop_add" is true or was never written, because the default passed is true; only
     * then does onCreate load ads.
     */
    boolean check;
    boolean check1;
    ImageView img0,img1,img2,img3,img4,img5,img6,img7,img8,img9,img10,img11,img12,img13,img14,img15,img16,img17,img18;
    LinearLayout linear1,linear2,linear3,linear4,linear5,linear6,linear7,linear8,linear9,linear10,linear11,linear12,linear13,linear14,linear15,linear16,linear17,linear18;
    TextView headingText,textC,text1,text2,text3,text4,text5,text6,text7,text8,text9,text10,text11,text12,text13,text14,text15,text16,text17,text18,textC1,textC2,textC3,textC4,textC5,textC6,textC7,textC8,textC9,textC10,textC11,textC12,textC13,textC14,textC15,textC16,textC17,textC18;
    Button Consult_Button,order_button,Consult_Button_D,Pro_Button_D;
    /**
     * rate and rate1 start as the stored "key" and "key1" values and are written back to them; i
     * is the page number taken from the launching Intent.
     */
    int rate,rate1,i,con;
    /**
     * Store listing opened by the rate dialog once rate1 is no longer 0, that is, after the in-app
     * review flow has completed successfully.
     */
    String applink="https://play.google.com/store/apps/details?id=com.example.goutguide";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comman);
        pref=getSharedPreferences("My Pref", MODE_PRIVATE);
        // Both rating values read as 0 when nothing has been stored yet, which leaves the rate
        // dialog off and marks the in-app review as not yet done.
        rate= pref.getInt("key", 0);
        rate1= pref.getInt("key1", 0);
        pref1=getSharedPreferences("My Pref1", MODE_PRIVATE);
        con= pref1.getInt("key1", 0);
        stopPref=getSharedPreferences("payment", 0);
        check=stopPref.getBoolean("stop_add", true);
        unlockPref=getSharedPreferences("unlock", 0);
        check1=unlockPref.getBoolean("pro", true);
        // activity_comman must define every id looked up here; the buttons, back icon and about
        // icon are used at once, and the numbered views are used depending on the page number.
        linear1=findViewById(R.id.Linear1);
        linear2=findViewById(R.id.Linear2);
        linear3=findViewById(R.id.Linear3);
        linear4=findViewById(R.id.Linear4);
        linear5=findViewById(R.id.Linear5);
        linear6=findViewById(R.id.Linear6);
        linear7=findViewById(R.id.Linear7);
        linear8=findViewById(R.id.Linear8);
        linear9=findViewById(R.id.Linear9);
        linear10=findViewById(R.id.Linear10);
        linear11=findViewById(R.id.Linear11);
        linear12=findViewById(R.id.Linear12);
        linear13=findViewById(R.id.Linear13);
        linear14=findViewById(R.id.Linear14);
        linear15=findViewById(R.id.Linear15);
        linear16=findViewById(R.id.Linear16);
        linear17=findViewById(R.id.Linear17);
        linear18=findViewById(R.id.Linear18);
        img0=findViewById(R.id.image);
        img1=findViewById(R.id.image1);
        img2=findViewById(R.id.image2);
        img3=findViewById(R.id.image3);
        img4=findViewById(R.id.image4);
        img5=findViewById(R.id.image5);
        img6=findViewById(R.id.image6);
        img7=findViewById(R.id.image7);
        img8=findViewById(R.id.image8);
        img9=findViewById(R.id.image9);
        img10=findViewById(R.id.image10);
        img11=findViewById(R.id.image11);
        img12=findViewById(R.id.image12);
        img13=findViewById(R.id.image13);
        img14=findViewById(R.id.image14);
        img15=findViewById(R.id.image15);
        img16=findViewById(R.id.image16);
        img17=findViewById(R.id.image17);
        img18=findViewById(R.id.image18);
        headingText=findViewById(R.id.appname);
        textC=findViewById(R.id.TextContent);
        text1=findViewById(R.id.Text1);
        textC1=findViewById(R.id.TextContent1);
        text2=findViewById(R.id.Text2);
        textC2=findViewById(R.id.TextContent2);
        text3=findViewById(R.id.Text3);
        textC3=findViewById(R.id.TextContent3);
        text4=findViewById(R.id.Text4);
        textC4=findViewById(R.id.TextContent4);
        text5=findViewById(R.id.Text5);
        textC5=findViewById(R.id.TextContent5);
        text6=findViewById(R.id.Text6);
        textC6=findViewById(R.id.TextContent6);
        text7=findViewById(R.id.Text7);
        textC7=findViewById(R.id.TextContent7);
        text8=findViewById(R.id.Text8);
        textC8=findViewById(R.id.TextContent8);
        text9=findViewById(R.id.Text9);
        textC9=findViewById(R.id.TextContent9);
        text10=findViewById(R.id.Text10);
        textC10=findViewById(R.id.TextContent10);
        text11=findViewById(R.id.Text11);
        textC11=findViewById(R.id.TextContent11);
        text12=findViewById(R.id.Text12);
        textC12=findViewById(R.id.TextContent12);
        text13=findViewById(R.id.Text13);
        textC13=findViewById(R.id.TextContent13);
        text14=findViewById(R.id.Text14);
        textC14=findViewById(R.id.TextContent14);
        text15=findViewById(R.id.Text15);
        textC15=findViewById(R.id.TextContent15);
        text16=findViewById(R.id.Text16);
        textC16=findViewById(R.id.TextContent16);
        text17=findViewById(R.id.Text17);
        textC17=findViewById(R.id.TextContent17);
        text18=findViewById(R.id.Text18);
        textC18=findViewById(R.id.TextContent18);
        Consult_Button=findViewById(R.id.Consult_Button);
        order_button=findViewById(R.id.Order_Button);
        Consult_Button_D=findViewById(R.id.Consult_Button_D);
        Pro_Button_D=findViewById(R.id.Pro_Button_D);
        // The two consult buttons store 1 and the order button stores 2 under "orderConsultNo" in
        // "orderConsultPref" before opening Contact_Dietician_page, so the choice travels through
        // the preference rather than an Intent extra. apply() writes to disk later but updates the
        // in-memory value at once, so a read in the next screen already sees it.
        Consult_Button.setOnClickListener(view -> {
            SharedPreferences pref1;
            pref1 = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor ed1 = pref1.edit();
            ed1.putInt("orderConsultNo", 1);
            ed1.apply();
            Intent i = new Intent(Comman_Activity.this, Contact_Dietician_page.class);
            startActivity(i);
        });
        // Same hand-off as the consult buttons, but with the value 2.
        order_button.setOnClickListener(view -> {
            SharedPreferences pref1;
            pref1 = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor ed1 = pref1.edit();
            ed1.putInt("orderConsultNo", 2);
            ed1.apply();
            Intent i = new Intent(Comman_Activity.this, Contact_Dietician_page.class);
            startActivity(i);
        });
        // Same handler as Consult_Button, also writing 1.
        Consult_Button_D.setOnClickListener(view -> {
            SharedPreferences pref1;
            pref1 = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor ed1 = pref1.edit();
            ed1.putInt("orderConsultNo", 1);
            ed1.apply();
            Intent i = new Intent(Comman_Activity.this, Contact_Dietician_page.class);
            startActivity(i);
        });
        Pro_Button_D.setOnClickListener(view -> {
            Intent intent1=new Intent(Comman_Activity.this,ProFeatures.class);
            startActivity(intent1);
        });
        View imgBack=findViewById(R.id.imgback);
        // The back icon goes through onBackPressed, so it follows the same rating-dialog and ad
        // rules as the system back key.
        imgBack.setOnClickListener(view -> {
            onBackPressed();
        });
        View imgAbout=findViewById(R.id.imgabout);
        imgAbout.setOnClickListener(view -> startActivity(new Intent(Comman_Activity.this, Aboutus.class)));
        // The launching Intent must carry an extras bundle. A missing "key" reads as 0, which
        // matches no case below, so the layout keeps the text and images it was inflated with.
        i=getIntent().getExtras().getInt("key");
        // Each case sets headingText, fills headings text1..N and bodies textC1..N, sets or hides
        // images img1..N, and hides the Linear blocks numbered above N. N is 3 for page 1, 4 for
        // pages 2 and 3, 2 for page 4, 3 for page 5, 12 for page 6 and 11 for page 7. textC, img0
        // and the views numbered 13 to 18 are never filled here.
        switch (i) {
            case 1:
                headingText.setText(getString(R.string.open1));
                // Page 1 uses blocks 1 to 3, with no heading on block 1 and no picture on block 3.
                linear4.setVisibility(View.GONE);
                linear5.setVisibility(View.GONE);
                linear6.setVisibility(View.GONE);
                linear7.setVisibility(View.GONE);
                linear8.setVisibility(View.GONE);
                linear9.setVisibility(View.GONE);
                linear10.setVisibility(View.GONE);
                linear11.setVisibility(View.GONE);
                linear12.setVisibility(View.GONE);
                linear13.setVisibility(View.GONE);
                linear14.setVisibility(View.GONE);
                linear15.setVisibility(View.GONE);
                linear16.setVisibility(View.GONE);
                linear17.setVisibility(View.GONE);
                linear18.setVisibility(View.GONE);
                text1.setVisibility(View.GONE);
                text2.setText(getString(R.string.contetnt01_h1));
                text3.setText(getString(R.string.contetnt01_h2));
                textC1.setText(getString(R.string.contetnt01));
                textC2.setText(getString(R.string.contetnt01_C1));
                textC3.setText(getString(R.string.contetnt01_C2));
                img1.setImageResource(R.drawable.img1);
                img2.setImageResource(R.drawable.gout_dignosed);
                img3.setVisibility(View.GONE);
                break;
            case 2:
                // Page 2 uses blocks 1 to 4; only block 3 keeps a heading, and only blocks 2 and 4
                // have pictures.
                headingText.setText(getString(R.string.open2));
                linear5.setVisibility(View.GONE);
                linear6.setVisibility(View.GONE);
                linear7.setVisibility(View.GONE);
                linear8.setVisibility(View.GONE);
                linear9.setVisibility(View.GONE);
                linear10.setVisibility(View.GONE);
                linear11.setVisibility(View.GONE);
                linear12.setVisibility(View.GONE);
                linear13.setVisibility(View.GONE);
                linear14.setVisibility(View.GONE);
                linear15.setVisibility(View.GONE);
                linear16.setVisibility(View.GONE);
                linear17.setVisibility(View.GONE);
                linear18.setVisibility(View.GONE);
                text1.setVisibility(View.GONE);
                text2.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);
                text3.setText(getString(R.string.content2_h3));
                textC1.setText(getString(R.string.content2_C1));
                textC2.setText(getString(R.string.content2_C2));
                textC3.setText(getString(R.string.content2_C3));
                textC4.setText(getString(R.string.content2_C4));
                img1.setVisibility(View.GONE);
                img2.setImageResource(R.drawable.gout_symptoms);
                img3.setVisibility(View.GONE);
                img4.setImageResource(R.drawable.elboe_knees_pain);
                break;
            case 3:
                // Page 3 uses blocks 1 to 4; only block 2 keeps a heading, and block 2 is also the
                // one without a picture.
                headingText.setText(getString(R.string.open3));
                linear5.setVisibility(View.GONE);
                linear6.setVisibility(View.GONE);
                linear7.setVisibility(View.GONE);
                linear8.setVisibility(View.GONE);
                linear9.setVisibility(View.GONE);
                linear10.setVisibility(View.GONE);
                linear11.setVisibility(View.GONE);
                linear12.setVisibility(View.GONE);
                linear13.setVisibility(View.GONE);
                linear14.setVisibility(View.GONE);
                linear15.setVisibility(View.GONE);
                linear16.setVisibility(View.GONE);
                linear17.setVisibility(View.GONE);
                linear18.setVisibility(View.GONE);
                text1.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);
                text2.setText(getString(R.string.content3_h2));
                textC1.setText(getString(R.string.content3_C1));
                textC2.setText(getString(R.string.content3_C2));
                textC3.setText(getString(R.string.content3_C3));
                textC4.setText(getString(R.string.content3_C4));
                img1.setImageResource(R.drawable.img3);
                img2.setVisibility(View.GONE);
                img3.setImageResource(R.drawable.sugar_sweetened_drink);
                img4.setImageResource(R.drawable.over_weight);
                break;
            case 4:
                // Page 4 uses only blocks 1 and 2, with a heading on block 1 alone, so hiding
                // starts at linear3.
                headingText.setText(getString(R.string.open4));
                linear3.setVisibility(View.GONE);
                linear4.setVisibility(View.GONE);
                linear5.setVisibility(View.GONE);
                linear6.setVisibility(View.GONE);
                linear7.setVisibility(View.GONE);
                linear8.setVisibility(View.GONE);
                linear9.setVisibility(View.GONE);
                linear10.setVisibility(View.GONE);
                linear11.setVisibility(View.GONE);
                linear12.setVisibility(View.GONE);
                linear13.setVisibility(View.GONE);
                linear14.setVisibility(View.GONE);
                linear15.setVisibility(View.GONE);
                linear16.setVisibility(View.GONE);
                linear17.setVisibility(View.GONE);
                linear18.setVisibility(View.GONE);
                text2.setVisibility(View.GONE);
                text1.setText(getString(R.string.content4_h1));
                textC1.setText(getString(R.string.content4_C1));
                textC2.setText(getString(R.string.content4_C2));
                img1.setImageResource(R.drawable.whole_grains);
                img2.setImageResource(R.drawable.low_fat_dairy_food);
                break;
            case 5:
                // Page 5 uses blocks 1 to 3, with headings on blocks 1 and 2 and pictures on
                // blocks 1 and 3.
                headingText.setText(getString(R.string.open5));
                linear4.setVisibility(View.GONE);
                linear5.setVisibility(View.GONE);
                linear6.setVisibility(View.GONE);
                linear7.setVisibility(View.GONE);
                linear8.setVisibility(View.GONE);
                linear9.setVisibility(View.GONE);
                linear10.setVisibility(View.GONE);
                linear11.setVisibility(View.GONE);
                linear12.setVisibility(View.GONE);
                linear13.setVisibility(View.GONE);
                linear14.setVisibility(View.GONE);
                linear15.setVisibility(View.GONE);
                linear16.setVisibility(View.GONE);
                linear17.setVisibility(View.GONE);
                linear18.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                text1.setText(getString(R.string.content5_h1));
                text2.setText(getString(R.string.content5_h2));
                textC1.setText(getString(R.string.content5_C1));
                textC2.setText(getString(R.string.content5_C2));
                textC3.setText(getString(R.string.content5_C3));
                img1.setImageResource(R.drawable.joint_injury);
                img3.setImageResource(R.drawable.dehydration);
                img2.setVisibility(View.GONE);
                break;
            case 6:
                // Page 6 uses blocks 1 to 12, all with headings; blocks 4, 6, 9 and 11 have no
                // picture.
                headingText.setText(getString(R.string.open6));
                linear13.setVisibility(View.GONE);
                linear14.setVisibility(View.GONE);
                linear15.setVisibility(View.GONE);
                linear16.setVisibility(View.GONE);
                linear17.setVisibility(View.GONE);
                linear18.setVisibility(View.GONE);
                text1.setText(getString(R.string.content6_h1));
                text2.setText(getString(R.string.content6_h2));
                text3.setText(getString(R.string.content6_h3));
                text4.setText(getString(R.string.content6_h4));
                text5.setText(getString(R.string.content6_h5));
                text6.setText(getString(R.string.content6_h6));
                text7.setText(getString(R.string.content6_h7));
                text8.setText(getString(R.string.content6_h8));
                text9.setText(getString(R.string.content6_h9));
                text10.setText(getString(R.string.content6_h10));
                text11.setText(getString(R.string.content6_h11));
                text12.setText(getString(R.string.content6_h12));
                textC1.setText(getString(R.string.content6_C1));
                textC2.setText(getString(R.string.content6_C2));
                textC3.setText(getString(R.string.content6_C3));
                textC4.setText(getString(R.string.content6_C4));
                textC5.setText(getString(R.string.content6_C5));
                textC6.setText(getString(R.string.content6_C6));
                textC7.setText(getString(R.string.content6_C7));
                textC8.setText(getString(R.string.content6_C8));
                textC9.setText(getString(R.string.content6_C9));
                textC10.setText(getString(R.string.content6_C10));
                textC11.setText(getString(R.string.content6_C11));
                textC12.setText(getString(R.string.content6_C12));
                img1.setImageResource(R.drawable.apple_cider_vinegar);
                img2.setImageResource(R.drawable.ginger_root);
                img3.setImageResource(R.drawable.baking_soda);
                img5.setImageResource(R.drawable.lemon_juice);
                img7.setImageResource(R.drawable.banana);
                img8.setImageResource(R.drawable.bromelain);
                img10.setImageResource(R.drawable.epsom_salt);
                img12.setImageResource(R.drawable.charcoal_powder);
                img4.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);
                img11.setVisibility(View.GONE);
                break;
            case 7:
                // Page 7 uses blocks 1 to 11 with no heading on block 1; only blocks 1, 4, 5, 7
                // and 10 have pictures.
                headingText.setText(getString(R.string.open7));
                linear12.setVisibility(View.GONE);
                linear13.setVisibility(View.GONE);
                linear14.setVisibility(View.GONE);
                linear15.setVisibility(View.GONE);
                linear16.setVisibility(View.GONE);
                linear17.setVisibility(View.GONE);
                linear18.setVisibility(View.GONE);
                text1.setVisibility(View.GONE);
                text2.setText(getString(R.string.content7_h2));
                text3.setText(getString(R.string.content7_h3));
                text4.setText(getString(R.string.content7_h4));
                text5.setText(getString(R.string.content7_h5));
                text6.setText(getString(R.string.content7_h6));
                text7.setText(getString(R.string.content7_h7));
                text8.setText(getString(R.string.content7_h8));
                text9.setText(getString(R.string.content7_h9));
                text10.setText(getString(R.string.content7_h10));
                text11.setText(getString(R.string.content7_h11));
                textC1.setText(getString(R.string.content7_C1));
                textC2.setText(getString(R.string.content7_C2));
                textC3.setText(getString(R.string.content7_C3));
                textC4.setText(getString(R.string.content7_C4));
                textC5.setText(getString(R.string.content7_C5));
                textC6.setText(getString(R.string.content7_C6));
                textC7.setText(getString(R.string.content7_C7));
                textC8.setText(getString(R.string.content7_C8));
                textC9.setText(getString(R.string.content7_C9));
                textC10.setText(getString(R.string.content7_C10));
                textC11.setText(getString(R.string.content7_C11));
                img1.setImageResource(R.drawable.img7);
                img4.setImageResource(R.drawable.avoid_alcohol2);
                img5.setImageResource(R.drawable.cool_comperission);
                img7.setImageResource(R.drawable.elevate_foot);
                img10.setImageResource(R.drawable.be_relaxed);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);
                img11.setVisibility(View.GONE);
                break;
        }
        // Ad setup runs only when check is true. linearads3 is hidden first and then passed, with
        // fl_adplaceholder, to AdMethod.ShowAds. The interstitial load starts here so it may be
        // ready by the time back is pressed. When check is false, mInterstitialAd is never set, so
        // back never shows an interstitial.
        if (check) {
            LinearLayout view = findViewById(R.id.linearads3);
            view.setVisibility(View.GONE);
            loadAd();
            frameLayout=findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(Comman_Activity.this, frameLayout, view);
        }
    }
    /**
     * When an ad is shown, finish() is not called here. The screen closes from
     * onAdDismissedFullScreenContent, or from onAdFailedToShowFullScreenContent, instead.
     */
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise just close the screen.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(Comman_Activity.this);
        } else {
            // Reached when ads are off, the load has not finished yet, or the load failed, since
            // no load-failure handler is set.
            finish();
        }
    }
    /**
     * Loads asynchronously with the ad unit id from R.string.interstitial_full_screen. Only a
     * successful load is handled, so a failed load leaves mInterstitialAd null and back just
     * finishes.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // This callback decides how the screen closes after an ad, because
                        // showInterstitial does not call finish() when it shows one.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // MainActivity.ShowAdsTimer() is called only after an ad was
                                // actually seen and dismissed, not when it failed to show.
                                MainActivity.ShowAdsTimer();
                                // Called when fullscreen content is dismissed.
                                finish();
                                // Clearing the reference stops the same ad from being shown a
                                // second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                finish();
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });
    }

    /**
     * Builds the custom rate dialog; onBackPressed calls it only while rate is 3. The star row and
     * Awesome either start the in-app review or open the store listing, Reason stores 4 and
     * closes, and Later stores 0 and closes. Any exception while building the dialog is printed,
     * and the activity then stays open.
     */
    public void rateus() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // show() comes before setContentView because AlertDialog installs its own layout when
            // first shown, which would replace a view set earlier; after this, findViewById on the
            // dialog finds the rateus views.
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            // Not cancelable, so neither the back key nor an outside tap closes the dialog; the
            // user must pick a choice, and each choice finishes the activity or starts the review
            // flow that does.
            dialog.setCancelable(false);
            Button bAwesome = dialog.findViewById(R.id.bawesome);
            Button bReason = dialog.findViewById(R.id.breason);
            Button bLater = dialog.findViewById(R.id.blater);
            final LinearLayout StarLinear=dialog.findViewById(R.id.StarLinear);
            StarLinear.setOnClickListener(view -> {
                // A rate1 of 0 means the in-app review has not completed successfully yet, so it
                // is tried first. The dialog closes at once, and showRateApp finishes the activity
                // later from its callback. Example: with key=3 and key1=0, the review runs and
                // key1 becomes 3 on success. The next back press shows this dialog again, since
                // key is still 3, but now the store link opens and key becomes 4, so later visits
                // skip the dialog.
                if (rate1==0){
                    showRateApp();
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                    // finish() only schedules the close, so the store Intent below can still be
                    // started from this activity.
                    finish();
                    rate=4;
                    pref=getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor ed=pref.edit();
                    ed.putInt("key", rate);
                    ed.apply();
                    Uri uri = Uri.parse(applink);
                    Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            });
            // Same logic as the star row: in-app review first, store listing once rate1 is not 0.
            bAwesome.setOnClickListener(view -> {
                if (rate1==0){
                    showRateApp();
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                    finish();
                    rate=4;
                    pref=getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor ed=pref.edit();
                    ed.putInt("key", rate);
                    ed.apply();
                    Uri uri = Uri.parse(applink);
                    Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            });
            // Stores 4, like a completed rating, without opening any store page, so the dialog is
            // not offered again.
            bReason.setOnClickListener(view -> {
                dialog.dismiss();
                finish();
                rate=4;
                pref=getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor ed=pref.edit();
                ed.putInt("key", rate);
                ed.apply();
            });
            // Stores 0, which is not 3, so later visits also skip the dialog; rate1 is left
            // unchanged.
            bLater.setOnClickListener(view -> {
                dialog.dismiss();
                finish();
                rate=0;
                pref=getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor ed=pref.edit();
                ed.putInt("key", rate);
                ed.apply();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Asks the Play ReviewManager for a ReviewInfo and, if that succeeds, launches the review flow
     * over this activity. Both branches end in finish(), so the screen closes when the flow
     * completes or the request fails, not when the rate dialog was dismissed.
     */
    public void showRateApp(){
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(Comman_Activity.this, reviewInfo);

                flow.addOnCompleteListener(task2 -> {
                    if (task2.isSuccessful()) {
                        // 3 marks a completed flow, which steers the next rate-dialog choice to
                        // the store link; 0 lets the next choice try the review again.
                        rate1= 3;
                    } else {
                        rate1=0;
                    }
                    // Saved under "key1", the key onCreate reads into rate1, so the next instance
                    // of this screen sees the outcome.
                    pref=getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor ed=pref.edit();
                    ed.putInt("key1", rate1);
                    ed.apply();
                    finish();
                });
            } else {
                // When the request fails, rate1 is reset only in memory and nothing is saved.
                rate1=0;
                finish();
            }
        });
    }
    /**
     * Replaces the default back handling without calling super; the screen closes only through
     * finish() on one of the paths below. A rate of 3 takes priority, so the interstitial is
     * skipped on that exit. Otherwise the ad is shown only when MainActivity.ShowAdsRemaining is
     * 0, and any other value closes the screen at once.
     */
    @Override
    public void onBackPressed() {
        if (rate==3) {
            rateus();
        }
        else {
            if (MainActivity.ShowAdsRemaining==0){
                showInterstitial();
            }else {
                finish();
            }
        }
    }
}
