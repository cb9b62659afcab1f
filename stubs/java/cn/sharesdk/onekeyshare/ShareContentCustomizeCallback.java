// Stand-in for the social share SDK's hook that adjusts the content just before it is shared.
package cn.sharesdk.onekeyshare;

import android.content.Intent;

public interface ShareContentCustomizeCallback {
	void onShare(Intent share);
}
