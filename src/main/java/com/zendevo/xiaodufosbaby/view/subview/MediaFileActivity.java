/*
 * Shows the snapshot images stored for one camera as a list of date sections, each followed by
 * rows of up to three file paths, and lets the user select, delete or share them. Each onResume
 * rebuilds the list: loadFiles scans the snap folder and refreshList binds the rows to a
 * MediaListAdapter, while onStop drops both so they are recreated. The selection lives in the
 * adapter's selectedTags as "cb_" + path strings. setAllChecked and hideCheckBoxes keep those tags
 * in step with the attached checkboxes, and deleteSelected and shareSelected strip them back to
 * paths. setChooseMode switches the title bar and the operation bar between browsing and
 * selecting.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.task.MediaListAdapter;
import com.zendevo.xiaodufosbaby.util.AppInfo;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.FileTimeComparator;
import com.zendevo.xiaodufosbaby.util2.ThumbFileUtil;
import com.zendevo.xiaodufosbaby.view.subview.media.SharePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片预览
 *
 */
public class MediaFileActivity extends BaseActivity implements View.OnClickListener
{
	private ListView listView;

	MediaListAdapter adapter = null;

	/**
	 * Maps a date prefix (the first ten characters of the file name) to that date's files.
	 * LinkedHashMap keeps insertion order, so sections follow the FileTimeComparator sort.
	 */
	Map groupedFiles = new LinkedHashMap();
	/**
	 * Flat rows for the adapter: one String header "key#count" per date, then String[] rows of at
	 * most three absolute paths. Loops over it tell the two kinds apart by checking for String.
	 */
	List items = new ArrayList();

	/**
	 * Camera uuid that names the folder under snap. It is taken from AppSession.currentCamera only
	 * when empty and is kept across recreation through onSaveInstanceState.
	 */
	String ipcDir = null;

	RelativeLayout operationLayout = null;

	Button shareButton = null;
	TextView countText = null;

	private View leftButton = null;
	TextView chooseAllText = null;

	private TextView chooseText = null;

	private MediaFileHandler handler = null;

	/**
	 * Number of files found by the last loadFiles, used as the denominator of the "n/total" count
	 * text.
	 */
	int fileCount = 0;
	boolean allChosen = false;

	ExitDialog confirmDialog;

	/**
	 * True while selecting. The choose text click passes it back into setChooseMode, so the same
	 * button toggles.
	 */
	private boolean chooseMode = false;
	private SharePopupWindow sharePopup;

	private void initViews()
	{
		((TextView) findViewById(R.id.navigate_title))
				.setText(R.string.photo_picture_title);

		chooseAllText = (TextView) findViewById(R.id.navigate_chooseall);

		leftButton = findViewById(R.id.navigate_left);

		chooseText = (TextView) findViewById(R.id.navigate_right_chosetext);
		chooseText.setVisibility(View.VISIBLE);

		shareButton = (Button) findViewById(R.id.btn_share);

		listView = (ListView) findViewById(R.id.lv_photo);

		operationLayout = (RelativeLayout) findViewById(R.id.rl_operfile);

		countText = (TextView) findViewById(R.id.tv_count);

		chooseAllText.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		chooseText.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		findViewById(R.id.btn_delete).setOnClickListener(this);
	}

	private void showDeleteConfirm(int mode)
	{
		confirmDialog = new ExitDialog(this,
				getString(R.string.tip),
				getString(R.string.photo_confirm_delete_item), true, true);
		// Nothing is deleted here; what OK and cancel do is left to the two listeners.
		confirmDialog.setOkListener(new MediaFileSelectListener(this,mode));
		confirmDialog.setCancelListener(new MediaFileClickListener(this));
		confirmDialog.show();
	}

	private void setAllChecked(boolean flag)
	{
		if (adapter == null)
		{
			return;
		}

		// The flags go on the adapter as well as on the checkboxes, because findViewWithTag only
		// finds checkboxes in rows currently attached to the list, while selectedTags records
		// every file.
		adapter.allChecked = flag;
		adapter.checkMode = true;

		for (int index = 0; index < items.size(); index++)
		{
			Object item = items.get(index);

			if (!item.getClass().equals(String.class))
			{
				String[] files = (String[]) item;

				for (int i = 0; i < files.length; i++)
				{
					String checkboxId = "cb_" + files[i];

					CheckBox checkBox = (CheckBox) listView
							.findViewWithTag(checkboxId);

					if (checkBox != null)
					{
						checkBox.setVisibility(View.VISIBLE);
						checkBox.setChecked(flag);
					}

					// Ticking adds each tag at most once, so repeating select-all leaves no
					// duplicates. Unticking instead clears the whole list after the loop.
					if (flag == true)
					{
						if (!adapter.selectedTags.contains("cb_" + files[i]))
						{
							adapter.selectedTags.add("cb_" + files[i]);
						}
					}
				}
			}
		}

		if (!flag)
		{
			adapter.selectedTags.clear();
		}
	}

	private void loadFiles()
	{
		// A value restored in onCreate takes precedence over the current camera; a null camera
		// aborts the load with a toast.
		if (ipcDir == null)
		{

			if (AppSession.currentCamera == null)
			{
				Toaster.showToast(this, "摄像头为空。");
				return;
			}

			ipcDir = AppSession.currentCamera.getUuid();
		}

		ArrayList files = new ArrayList();

		String rootDir = AppState.storagePath + File.separator + "snap"
				+ File.separator + ipcDir + File.separator;

		File rootFolder = new File(rootDir);

		if (rootFolder.exists())
		{
			// A missing folder leaves files empty, so fileCount is 0, items is empty and
			// refreshList shows the tv_photo text.
			ThumbFileUtil.collectFiles(rootFolder, files);
		}

		fileCount = files.size();

		Collections.sort(files, new FileTimeComparator());

		// groupedFiles and items are cleared when present and recreated when null; items is null
		// after onStop.
		if (groupedFiles == null)
		{
			groupedFiles = new LinkedHashMap();
		}
		else
		{
			groupedFiles.clear();
		}

		for (File file : (ArrayList<File>) files)
		{
			// Assumes every file name starts with a ten-character date part.
			String date = file.getName().substring(0, 10);
			if (groupedFiles.containsKey(date))
			{
				((ArrayList) groupedFiles.get(date)).add(file);
			}
			else
			{
				ArrayList filesInDate = new ArrayList();
				filesInDate.add(file);
				groupedFiles.put(date, filesInDate);
			}
		}

		if (items == null)
		{
			items = new ArrayList();
		}
		else
		{
			items.clear();
		}

		Iterator keysIterator = groupedFiles.keySet().iterator();
		while (keysIterator.hasNext())
		{
			String key = (String) keysIterator.next();

			ArrayList list = (ArrayList) groupedFiles.get(key);
			items.add(key + "#" + list.size());

			// Example: 7 files for one date give the header "key#7", full rows for indexes 0-2 and
			// 3-5 (7/3 = 2), then a remainder row of 7%3 = 1 path taken from index 7-1 = 6.
			for (int index = 0; index < list.size() / 3; index++)
			{
				String[] paths = new String[3];
				paths[0] = ((File) list.get(index * 3)).getAbsolutePath();
				paths[1] = ((File) list.get(index * 3 + 1)).getAbsolutePath();
				paths[2] = ((File) list.get(index * 3 + 2)).getAbsolutePath();
				items.add(paths);
			}

			if (list.size() % 3 > 0)
			{
				String[] paths = new String[list.size() % 3];

				for (int index = 0; index < list.size() % 3; index++)
				{
					paths[index] = ((File) list.get(list.size() - list.size()
							% 3 + index)).getAbsolutePath();
				}

				items.add(paths);
			}
		}
	}

	final void setChooseMode(boolean leave)
	{
		// leave false enters choose mode and leave true restores browsing and hides all
		// checkboxes. Both paths clear the selection first.
		if (!leave)
		{
			chooseText.setText(R.string.cancel);
			leftButton.setVisibility(View.GONE);
			chooseAllText.setVisibility(View.VISIBLE);
			operationLayout.setVisibility(View.VISIBLE);

			setAllChecked(false);
			allChosen = false;
			chooseAllText.setText(R.string.choose_all);

			countText.setText("0/" + fileCount);

			shareButton.setEnabled(false);
		}
		else
		{
			chooseText.setText(R.string.choose);
			leftButton.setVisibility(View.VISIBLE);
			chooseAllText.setVisibility(View.GONE);
			operationLayout.setVisibility(View.GONE);

			setAllChecked(false);
			hideCheckBoxes();
		}

		chooseMode = !leave;
	}

	private void refreshList()
	{
		if (adapter == null)
		{
			// The adapter is created when absent (first resume, or after onStop nulled it) with
			// the handler from onCreate; otherwise checkboxes are hidden and the existing adapter
			// is notified.
			adapter = new MediaListAdapter(this, handler, items, listView);
			adapter.pendingInitialLoad = true;
			listView.setAdapter(adapter);
		}
		else
		{
			hideCheckBoxes();
			adapter.notifyDataSetChanged();
		}

		// An empty list swaps the ListView for the tv_photo text.
		if (items == null || items.size() == 0)
		{
			listView.setVisibility(View.GONE);
			findViewById(R.id.tv_photo).setVisibility(View.VISIBLE);
		}
		else
		{
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_photo).setVisibility(View.GONE);
		}
	}

	private void hideCheckBoxes()
	{
		if (adapter == null)
		{
			return;
		}

		// Turns selection fully off: flags reset, tags cleared and every attached checkbox hidden.
		adapter.allChecked = false;
		adapter.selectedTags.clear();
		adapter.checkMode = false;

		for (int index = 0; index < items.size(); index++)
		{
			Object item = items.get(index);

			if (!item.getClass().equals(String.class))
			{
				String[] files = (String[]) item;

				for (int i = 0; i < files.length; i++)
				{
					String checkboxId = "cb_" + files[i];

					CheckBox checkBox = (CheckBox) listView
							.findViewWithTag(checkboxId);

					if (checkBox != null)
					{
						checkBox.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	final void deleteSelected()
	{
		for (String item : (ArrayList<String>) adapter.selectedTags)
		{
			// substring(3) strips the "cb_" prefix, e.g. "cb_/dir/a.jpg" becomes "/dir/a.jpg".
			String filePath = item.substring(3);

			File photoFile = new File(filePath);
			photoFile.delete();
		}

		// Reloading rebuilds items and fileCount from what is left on disk.
		loadFiles();
		refreshList();
	}

	private void shareSelected()
	{
		for (String item : (ArrayList<String>) adapter.selectedTags)
		{
			String filePath = item.substring(3);
			File photoFile = new File(filePath);

			// A popup is created and shown for each selected file; the field keeps the last one.
			sharePopup = new SharePopupWindow(this, photoFile);
			sharePopup.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.navigate_chooseall:
		{

			// allChosen picks the direction and flips after the branch, so two taps select and
			// then clear everything. With 12 files, select-all shows "12/12".
			if (allChosen)
			{
				setAllChecked(false);

				shareButton.setEnabled(false);

				countText.setText("0/" + fileCount);
				chooseAllText.setText(R.string.choose_all);
			}
			else
			{
				setAllChecked(true);

				shareButton.setEnabled(false);
				countText.setText(adapter.selectedTags.size() + "/" + fileCount);
				chooseAllText.setText(R.string.choose_all_cancel);
			}

			allChosen = !allChosen;
			break;
		}
		case R.id.navigate_left:
		{
			doBack();
			break;
		}

		case R.id.btn_delete:
		{
			// No selection gives a toast; otherwise deletion waits on the confirm dialog.
			if (adapter.selectedTags == null || adapter.selectedTags.size() <= 0)
			{
				Toaster.showToast(this,
						R.string.photo_no_image_items_selected);
			}
			else
			{
				showDeleteConfirm(0);
			}
			break;
		}
		case R.id.btn_share:
			// After sharing, the selection is cleared and setChooseMode(true) returns to browsing.
			if (adapter.selectedTags == null || adapter.selectedTags.size() <= 0)
			{

			}
			else
			{
				shareSelected();
				setAllChecked(false);
				hideCheckBoxes();
				operationLayout.setVisibility(View.GONE);
				setChooseMode(true);
			}
			break;
		case R.id.navigate_right_chosetext:
		{
			// Passing the current chooseMode toggles it: true leaves choose mode and false enters
			// it.
			setChooseMode(chooseMode);
			break;
		}
		case R.id.btn_cancel:
		{
			operationLayout.setVisibility(View.GONE);
			setAllChecked(false);
			hideCheckBoxes();
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Only on recreation: restore the camera folder and refresh the screen size held in
		// AppState.
		if (savedInstanceState != null)
		{
			ipcDir = savedInstanceState.getString("ipc_dir");
			int[] screenSize = AppInfo.getScreenSize(this);

			AppState.screenWidth = screenSize[0];
			AppState.screenHeight = screenSize[1];
		}

		setContentView(R.layout.mediafileactivity);

		initViews();

		// The handler must exist before onResume's refreshList builds the adapter with it.
		handler = new MediaFileHandler(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		loadFiles();
		refreshList();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Lets onCreate restore the folder when the activity is recreated.
		outState.putString("ipc_dir", this.ipcDir);
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Rebuilt by loadFiles and refreshList on the next onResume, whose null checks allow this.
		items = null;
		adapter = null;
	}
}
