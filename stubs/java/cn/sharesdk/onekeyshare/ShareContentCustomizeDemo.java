// Stand-in for the social share SDK sample's content hook: shares its own text (which carries the link) instead
// of the plain text.
package cn.sharesdk.onekeyshare;

import android.content.Intent;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
	private final String text;

	public ShareContentCustomizeDemo(String text) {
		this.text = text;
	}

	@Override
	public void onShare(Intent share) {
		share.putExtra(Intent.EXTRA_TEXT, text);
	}
}
