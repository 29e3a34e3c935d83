package com.zenvovia.mosque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMailUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import jakarta.mail.internet.MimeMessage;
import stubs.StandIns;

public class NewMosqueTest extends MosqueTestBase {

	@Test
	public void reportIsMailedWithBothNamesAndThePosition() throws Exception {
		// The mailbox is emptied first so that messages from other tests don't count toward the
		// expected single message.
		StandIns.mail.purgeEmailFromAllMailboxes();
		setPosition(41.3111, 69.2797);
		MainActivity main = launch();
		click(main.findViewById(R.id.new_mosque));
		NewMosqueActivity form = next(main, NewMosqueActivity.class);
		EditText region = (EditText) form.findViewById(R.id.region_name);
		EditText mosque = (EditText) form.findViewById(R.id.mosque_name);
		View send = form.findViewById(R.id.send_button);

		mosque.setText("Chorsu masjidi");
		click(send);
		assertEquals(form.getString(R.string.mosque_region_name_valid), ShadowToast.getTextOfLatestToast());

		region.setText("Toshkent");
		StandIns.stop();
		try {
			click(send);
		} finally {
			StandIns.start();
		}
		assertEquals("Error sending message.", ShadowToast.getTextOfLatestToast());
		// After a failure the form comes back for another try: the send buttons show, the progress
		// bar hides and the typed region stays.
		assertEquals(View.VISIBLE, form.findViewById(R.id.send_layout).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.pb_layout).getVisibility());
		assertEquals("Toshkent", region.getText().toString());
		assertEquals(0, StandIns.mail.getReceivedMessages().length);

		// The second send succeeds, and the body must carry both names and the position set above
		// as latitude and longitude.
		click(send);
		MimeMessage[] received = StandIns.mail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals(form.getString(R.string.subject_email), received[0].getSubject());
		String body = GreenMailUtil.getBody(received[0]);
		assertTrue(body, body.contains("Toshkent") && body.contains("Chorsu masjidi")
				&& body.contains("latitude:41.3111") && body.contains("longitude:69.2797"));
		// A successful send clears both fields and shows the result layout.
		assertEquals("", region.getText().toString());
		assertEquals("", mosque.getText().toString());
		assertEquals(View.VISIBLE, form.findViewById(R.id.result_layout).getVisibility());
	}
}
