/*
 * Fills the one tv_name view of regions_list_item for each Mosque. Which name appears follows the
 * default locale's display language: "English" selects getNameEn, "русский" selects getNameUz, and
 * every other language falls back to getName.
 */
package com.zenvovia.mosque.adapters;

import android.app.Activity;
import android.widget.TextView;

import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.zenvovia.mosque.R;
import com.zenvovia.mosque.domain.Mosque;

import java.util.List;
import java.util.Locale;

public class MosquesAdapter extends SingleTypeAdapter<Mosque> {

	public MosquesAdapter(Activity activity, List<Mosque> items) {
		super(activity, R.layout.regions_list_item);

		setItems(items);
	}

	@Override
	protected int[] getChildViewIds() {
		// Only one child view is cached, so update may ask for textView(0) and no other index.
		return new int[] { R.id.tv_name };
	}

	@Override
	protected void update(int position, Mosque item) {
		TextView name = textView(0);
		String locale = Locale.getDefault().getDisplayLanguage();
		if (locale.equals("English"))
			name.setText(item.getNameEn());
		else if (locale.equals("русский"))
			name.setText(item.getNameUz());
		else
			name.setText(item.getName());
	}

}
