package com.zenvovia.mosque.adapters;

import android.app.Activity;

import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.zenvovia.mosque.R;

import java.util.List;

/**
 * The entries of a mosque's info screen, one line of text each.
 */
public class MosqueInfoAdapter extends SingleTypeAdapter<String> {

	public MosqueInfoAdapter(Activity activity, List<String> items) {
		super(activity, R.layout.regions_list_item);

		setItems(items);
	}

	@Override
	protected int[] getChildViewIds() {
		return new int[] { R.id.tv_name };
	}

	@Override
	protected void update(int position, String item) {
		textView(0).setText(item);
	}
}
