/*
 * Lists support topics from a string array. Tapping any entry but the last opens a mail app with
 * the topic and app name as subject, and the last entry opens TechnicianActivity. sendMail is
 * static, so other screens, such as the order-details page, reuse the same mail intent and its
 * fallback toast.
 */
package velmebex.onelife2care.com.uric_acid.contactus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import velmebex.onelife2care.com.uric_acid.R;
import velmebex.onelife2care.com.uric_acid.TechnicianActivity;

/**
 * Support topics. A topic opens the mail app to the support team; the last entry is for a key
 * received from support.
 */
public class Choose_Bussiness_support extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bussiness_support);
        String appname = getResources().getString(R.string.app_name);
        String[] topics = getResources().getStringArray(R.array.support_topics);

        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, topics));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The key entry is found by position, so it must stay last in support_topics; with
            // topics a, b, c, position 2 opens TechnicianActivity while positions 0 and 1 send
            // mail.
            if (position == topics.length - 1) {
                startActivity(new Intent(Choose_Bussiness_support.this, TechnicianActivity.class));
            } else {
                sendMail(this, topics[position] + " - " + appname,
                        "Dear company.example Support Team\n\n");
            }
        });
    }

    /** Opens the mail app to the support team, or says that there is none. */
    public static void sendMail(Activity activity, String subject, String text) {
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps; the recipient
        // travels in EXTRA_EMAIL rather than in the URI.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
