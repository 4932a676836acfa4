/*
 * Runs a two-step unlock form: an unlock code must match before the key entry field appears. The
 * key is checked against two fixed values. One writes the "pro" flag in "unlock" as false and
 * opens ProFeatures; the other writes "stop_add" in "payment" as false, copies it into
 * MainActivity.check and opens MainActivity. Any other input gets an error dialog.
 */
package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TechnicianActivity extends Activity {
	Button submit,validate;
	EditText code,mail;
	SharedPreferences prefs;
	LinearLayout keyEntryLayout,codeEntryLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_technician);
		submit=(Button)findViewById(R.id.submit);
		validate=(Button)findViewById(R.id.validate);
		code=(EditText)findViewById(R.id.code);
		mail=(EditText)findViewById(R.id.mail);
		codeEntryLayout=(LinearLayout)findViewById(R.id.ll1);
		keyEntryLayout = (LinearLayout)findViewById(R.id.ll);
		// The key entry stays hidden until a valid unlock code has been entered.
		keyEntryLayout.setVisibility(View.GONE);
		ImageView imgback = (ImageView) findViewById(R.id.imgback);
		imgback.setOnClickListener(view -> onBackPressed());

		validate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The unlock code must match exactly: the check is case-sensitive and does not
				// trim surrounding spaces.
				if(code.getText().toString().equals("6953832")){
					keyEntryLayout.setVisibility(View.VISIBLE);
					codeEntryLayout.setVisibility(View.GONE);
					AlertDialog.Builder alertbox = new AlertDialog.Builder(TechnicianActivity.this);
					    alertbox.setCancelable(false);

					    alertbox.setMessage("Now, Enter the key, you received from our support team.");

					    alertbox.setPositiveButton("OK",
					        new DialogInterface.OnClickListener() 
					        {
					            public void onClick(DialogInterface arg0, int arg1) {
					                arg0.cancel();
					            }
					        });
					    alertbox.create().show();
					
				}else{
					AlertDialog.Builder alertbox = new AlertDialog.Builder(TechnicianActivity.this);
					    alertbox.setCancelable(false);
					    alertbox.setTitle("Error");
					    alertbox.setMessage("The unlock code that you entered is invalid. Please make sure that you have entered the code exactly same as received from our support team.");

					    alertbox.setPositiveButton("OK",
					        new DialogInterface.OnClickListener() 
					        {
					            public void onClick(DialogInterface arg0, int arg1) {
					                arg0.cancel();
					            }
					        });
					    alertbox.create().show();
				}
			}
		});
		
		
		
		
		
		
		
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 // The key is trimmed and compared ignoring case, so stray spaces and letter case
				 // do not matter here, unlike the unlock code.
				 if(mail.getText().toString().trim().equalsIgnoreCase("DL8FC2NDF592")&&!mail.getText().toString().equals("")){
					
					prefs = getSharedPreferences("unlock", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
				    editor.putBoolean("pro", false);
				    // commit() writes synchronously, so the flag is on disk before ProFeatures
				    // starts and reads it.
				    editor.commit();



					Intent intent=new Intent(getApplicationContext(),ProFeatures.class);
					intent.putExtra("openpro", "openpro");
					intent.putExtra("EXIT", true);
					startActivity(intent);
					finish();
				}else if (mail.getText().toString().trim().equalsIgnoreCase("EK9CF2CD5D3A")&&!mail.getText().toString().equals("")) {
					// The prefs field now points at the "payment" file, not "unlock".
					prefs = getSharedPreferences("payment", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("stop_add", false);
					editor.apply();
					
					// finish() only schedules the close, so the statements below still run and
					// start MainActivity.
					TechnicianActivity.this.finish();

					// Reads back the value just written, false. apply() updates the in-memory
					// preferences at once, so this read already sees the new value.
					MainActivity.check=prefs.getBoolean("stop_add", true);

					Intent intent=new Intent(getApplicationContext(),MainActivity.class);
					intent.putExtra("EXIT", true);
					startActivity(intent);
				}else{
					AlertDialog.Builder alertbox = new AlertDialog.Builder(TechnicianActivity.this);
					    alertbox.setCancelable(false);
					    alertbox.setTitle("Error");
					    alertbox.setMessage("The key that you entered is invalid. Please make sure that you have entered the key exactly same as received from our support team.");

					    alertbox.setPositiveButton("OK",
					        new DialogInterface.OnClickListener() 
					        {
					            public void onClick(DialogInterface arg0, int arg1) {
					                arg0.cancel();
					            }
					        });
					    alertbox.create().show();
				}
			}
		});

	}
}
