/*
 * Applies UI messages to MediaFileActivity through a weak reference. 100555 shows the operation
 * bar, and 100556 and 100557 refresh the selected count along with the choose-all label and flag.
 * 100558 opens the photo browser for the clicked file.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;
import com.zendevo.xiaodufosbaby.view.subview.media.PhotoBrowserActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 相册界面消息处理
 * 
 */
class MediaFileHandler extends Handler
{
	
	private WeakReference		activityRef;
	
	MediaFileHandler(MediaFileActivity activity)
	{
		this.activityRef = new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		MediaFileActivity activity = (MediaFileActivity) activityRef.get();
		// Once the activity has been collected, the message is dropped, and the super call is
		// skipped too.
		if (activity != null)
		{
			switch (msg.what)
			{
				case 100555: // 选取模式
					activity.operationLayout.setVisibility(View.VISIBLE);
					break;
				// Both selection codes compute the same count text and the same allChosen value.
				// They differ only in the share button: 100556 disables it and 100557 enables it.
				// Example: 3 of 3 selected gives "3/3", allChosen true and the cancel-all label.
				case 100556: // 选取
					activity.shareButton.setEnabled(false);
					activity.countText.setText(activity.adapter.selectedTags.size() + "/"
							+ activity.fileCount);
					if (activity.adapter.selectedTags.size() == activity.fileCount)
					{
						activity.chooseAllText.setText(R.string.choose_all_cancel);
						activity.allChosen = true;
					}
					else
					{
						activity.allChosen = false;
						activity.chooseAllText.setText(R.string.choose_all);
					}
					break;
				case 100557: // 取消选取
					activity.shareButton.setEnabled(true);
					activity.countText.setText(activity.adapter.selectedTags.size() + "/"
							+ activity.fileCount);
					if (activity.adapter.selectedTags.size() == activity.fileCount)
					{
						activity.chooseAllText.setText(R.string.choose_all_cancel);
						activity.allChosen = true;
					}
					else
					{
						activity.allChosen = false;
						activity.chooseAllText.setText(R.string.choose_all);
					}
					break;
				case 100558:
					// msg.obj must be the File to show; ipcDir is passed along with it.
					Map extras = new HashMap();
					extras.put("ipc_dir", activity.ipcDir);
					extras.put("current_photo", (File) msg.obj);
					SystemUtil.startActivityWithExtras(activity, PhotoBrowserActivity.class, false,
							extras);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	} // end method handleMessage(Message)
	
} // end class MediaFileHandler
