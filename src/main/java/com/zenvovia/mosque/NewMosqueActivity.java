/*
 * Collects a region name and a mosque name from two text fields and, once both are non-empty,
 * emails them together with the device's current GPS coordinates. onClick checks the input and
 * starts a SendEmail task. That task hides the send form and locks both fields, sends in the
 * background, then unlocks the fields and shows either the form again with an error toast or a
 * result panel. rName and mName are written by onClick and read on the background thread, so they
 * must be set before execute() is called.
 */
package com.zenvovia.mosque;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovia.mosque.map.GPSTracker;
import com.zenvovia.mosque.util.CommonUtilities;
import com.zenvovia.mosque.util.GMailSender;

public class NewMosqueActivity extends BaseActivity implements View.OnClickListener {
	
	TextView textView;
	EditText regionName ;
	EditText mosqueName;
	Button sendButton;
	ProgressBar loading;
	GPSTracker gps;
	String rName;
	String mName;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_mosque);
		setTitle(getResources().getString(R.string.menu_new_mosque));
		textView = (TextView) findViewById(R.id.new_mosque_content);
		regionName = (EditText) findViewById(R.id.region_name);
		mosqueName = (EditText)findViewById(R.id.mosque_name);
		sendButton = (Button)findViewById(R.id.send_button);
		loading = (ProgressBar) findViewById(R.id.pb);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The tracker is created once here and read only when the email body is built, so the
		// coordinates sent are whatever it reports at send time.
		gps = new GPSTracker(NewMosqueActivity.this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==sendButton.getId()){
			rName=regionName.getText().toString();
			mName=mosqueName.getText().toString();
			// Region is checked before the mosque name, so with both fields empty only the region
			// message is shown.
			if(CommonUtilities.isEmpty(rName)){
				Toast.makeText(NewMosqueActivity.this, getResources().getText(R.string.mosque_region_name_valid), Toast.LENGTH_SHORT).show();
			}else if(CommonUtilities.isEmpty(mName)){
				Toast.makeText(NewMosqueActivity.this, getResources().getText(R.string.mosque_name), Toast.LENGTH_SHORT).show();
			}else{
				// A new task instance is needed for every click because an AsyncTask can be
				// executed only once.
				new SendEmail().execute();
			}
		}		
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread around doInBackground, which runs off
	 * it; the String result carries the outcome.
	 */
	class SendEmail extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.send_layout).setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
			findViewById(R.id.pb_layout).setVisibility(View.VISIBLE);
			// Both fields stay non-focusable and non-clickable until onPostExecute re-enables
			// them, on success or failure alike.
			regionName.setFocusable(false);
			regionName.setFocusableInTouchMode(false);
			regionName.setClickable(false);
			mosqueName.setFocusable(false);
			mosqueName.setFocusableInTouchMode(false);
			mosqueName.setClickable(false);
		}

		protected String doInBackground(String... args) {
			try {
				GMailSender sender = new GMailSender("outgoing@app.example","YOUR_PASSWORD");
				String body = "Viloyat nomi: " + rName + ", Masjid nomi: " + mName + ", Masjid koordinatalari: latitude:" + gps.getLatitude() + ", longitude:" + gps.getLongitude();
				sender.sendMail(
						NewMosqueActivity.this.getResources().getString(R.string.subject_email),body,
						"outgoing@app.example", // sender
						"reports@app.example" );// receiver
				
			} catch (Exception e) {
				Log.e("SendMail", e.getMessage(), e);
				// views may only be touched on the UI thread, so the failure is handled in onPostExecute
				return "error";
			}
			// A null result means success; onPostExecute treats any non-null value as a failure.
			return null;
		}

		protected void onPostExecute(String result) {
			regionName.setFocusable(true);
			regionName.setFocusableInTouchMode(true);
			regionName.setClickable(true);
			mosqueName.setFocusable(true);
			mosqueName.setFocusableInTouchMode(true);
			mosqueName.setClickable(true);			
			// On failure the typed text is kept and the form returns so the user can resend; on
			// success both fields are cleared and only the result panel is shown.
			if (result != null) {
				findViewById(R.id.send_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.pb_layout).setVisibility(View.GONE);
				Toast.makeText(NewMosqueActivity.this, "Error sending message.", Toast.LENGTH_SHORT).show();
				return;
			}
			mosqueName.setText("");
			regionName.setText("");
			findViewById(R.id.pb_layout).setVisibility(View.GONE);
			findViewById(R.id.result_layout).setVisibility(View.VISIBLE);
		}

	}

}
