/*
 * Shows the app's about text in a WebView with zoom enabled, built as one small HTML page from
 * four string resources and some inline CSS. The three locale branches build the same markup apart
 * from whitespace, so every language gets the same layout and only the resource text changes.
 */
package com.zenvovia.mosque;

import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;

public class AboutActivity extends BaseActivity {
	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		setTitle(R.string.menu_about);

		webview = (WebView) findViewById(R.id.webView);
		WebSettings settings = webview.getSettings();
		settings.setDefaultTextEncodingName("utf-8");

		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);

		// getDisplayLanguage() names the language in the current default locale's own language,
		// for example "English" for en and "русский" for ru, which is why the branches compare
		// against those literal words.
		String locale = Locale.getDefault().getDisplayLanguage();
		String str = "";

		if (locale.equals("English")) {
			str = "<html><style>" + "* {" + "padding-left:0;" +
					"padding-right:0; margin-left:0;" + "margin-right:0;" +
					"font-size:15;font-family:Times New Roman;text-align:justify}" +
					"</style><body> <p>" + getString(R.string.about_part_1) + "</p>"
					+ "<p>" + getString(R.string.about_part_2) +
					"</p><p>" + getString(R.string.about_part_3) +
					"</p><p>" + getString(R.string.about_part_4) + "</p>" +
					"</body></html>";
		} else if (locale.equals("русский")) {
			str = "<html><style>" + "* {" + "padding-left:0;" +
					"padding-right:0; margin-left:0;" + "margin-right:0;" +
					" font-size:15;font-family:Times New Roman;text-align:justify}" +
					"</style><body> <p>" + getString(R.string.about_part_1) + "</p>"
					+ "<p>" + getString(R.string.about_part_2) +
					"</p><p>" + getString(R.string.about_part_3) +
					"</p><p>" + getString(R.string.about_part_4) + "</p>" +
					"</body></html>";
		} else {
			str = "<html><style>" + "* {" + "padding-left:0;" +
					"padding-right:0; margin-left:0;" + "margin-right:0;" +
					"font-size:15;font-family:Times New Roman;text-align:justify}" +
					"</style><body> <p>" + getString(R.string.about_part_1) + "</p>"
					+ "<p>" + getString(R.string.about_part_2) +
					"</p><p>" + getString(R.string.about_part_3) +
					"</p><p>" + getString(R.string.about_part_4) + "</p>" +
					"</body></html>";
		}


		// loadData takes markup that is either URL-encoded or Base64. Base64 keeps characters such
		// as '#' or '%' in the resource text from being read as URL syntax.
		String data = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// getBytes() uses the platform default charset, which is UTF-8 on Android, so the
			// bytes match the charset declared in the MIME type.
			data = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
			webview.loadData(data, "text/html; charset=utf-8", "base64");
		} else {
			// Before FROYO the raw markup is passed with a leading XML declaration naming UTF-8,
			// and a null encoding tells the WebView that the data is not Base64.
			data = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
			data = data + str;
			webview.loadData(data, "text/html; charset=UTF-8", null);
		}
	}
}
