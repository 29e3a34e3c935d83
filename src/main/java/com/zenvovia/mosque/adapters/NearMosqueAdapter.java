/*
 * Shows each Mosque in near_mosques_list_item as three texts: name, distance and duration. The
 * name follows the default locale's display language: "English" gives getNameEn, "русский" gives
 * getNameUz, and anything else gives getName. Distance and duration come straight from the item's
 * getters.
 */
package com.zenvovia.mosque.adapters;

import android.app.Activity;
import android.widget.TextView;

import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.zenvovia.mosque.R;
import com.zenvovia.mosque.domain.Mosque;

import java.util.List;
import java.util.Locale;

public class NearMosqueAdapter extends SingleTypeAdapter<Mosque> {

	public NearMosqueAdapter(Activity activity, List<Mosque> items) {
		super(activity, R.layout.near_mosques_list_item);

		setItems(items);
	}

	@Override
	protected int[] getChildViewIds() {
		// The order here fixes the indexes: 0 is the name, 1 the distance, 2 the duration.
		return new int[] { R.id.tv_name, R.id.tv_distance, R.id.tv_duration };
	}

	@Override
	protected void update(int position, Mosque item) {
		TextView name = textView(0);
		TextView distance = textView(1);
		TextView duration = textView(2);
		String locale = Locale.getDefault().getDisplayLanguage();
		// For a null item, all three views are left as they were.
		if (item != null) {
			if (locale.equals("English"))
				name.setText(item.getNameEn());
			else if (locale.equals("русский"))
				name.setText(item.getNameUz());
			else
				name.setText(item.getName());
			distance.setText(item.getDistance());
			duration.setText(item.getDuration());
		}
	}

}
