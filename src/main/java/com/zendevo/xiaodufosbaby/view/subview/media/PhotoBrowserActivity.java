/*
 * Shows an album's photos in a swipeable pager with share and delete buttons. onCreate binds the
 * views and listeners, reads the album directory and starting photo from the intent extras, then
 * calls loadPhotos, which rebuilds the file list and pager adapter; the delete confirm listener
 * calls loadPhotos again after removing a file. The package-private fields viewPager, photoFiles
 * and deleteDialog are the state the listener classes read.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageButton;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.task.PhotoPagerAdapter;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util2.FileTimeComparator;
import com.zendevo.xiaodufosbaby.util2.ThumbFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * ip摄像机的相册浏览主界面。
 *
 */
public class PhotoBrowserActivity extends BaseActivity {
	PhotoBrowserViewPager viewPager;
	private PhotoPagerAdapter pagerAdapter;
	////// 分享按钮
	private ImageButton shareButton;
	////// 删除按钮
	private ImageButton deleteButton;

	/**
	 * Raw list of File objects in pager order; the share and confirm listeners index it by the
	 * pager's current item, so it is replaced together with the adapter.
	 */
	ArrayList photoFiles;
	// 相册所在的目录名
	String albumDir = "";
	////// 分享浮窗
	private SharePopupWindow sharePopup;

	ExitDialog deleteDialog;

	/**
	 * 获取照片相册控件。
	 */
	private void bindViews() {
		viewPager = (PhotoBrowserViewPager) findViewById(R.id.vp_photo_album);
		//// 显示分享浮窗
		shareButton = (ImageButton) findViewById(R.id.photo_menu_btn);
		shareButton.setOnClickListener(new ShareClickListener(this));
		//// 显示删除确认弹窗
		deleteButton = (ImageButton) findViewById(R.id.photo_menu_btn2);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}

	/**
	 * 加载照片文件
	 *
	 * @param currentFile 加载后要显示的图片文件，可为null
	 */
	final void loadPhotos(File currentFile) {
		// A fresh list each call; with an empty albumDir or a missing directory the pager gets an
		// empty adapter.
		photoFiles = new ArrayList();
		if (!TextUtils.isEmpty(albumDir)) {
			File imagesDir = new File(AppState.storagePath + File.separator + "snap" + File.separator + albumDir
					+ File.separator);
			if (imagesDir.exists()) {
				ThumbFileUtil.collectFiles(imagesDir, photoFiles);
			}
		}
		FileTimeComparator comparator = new FileTimeComparator();
		Collections.sort(photoFiles, comparator);
		pagerAdapter = new PhotoPagerAdapter(photoFiles);
		viewPager.setAdapter(pagerAdapter);
		if (currentFile != null) {
			// indexOf relies on File.equals, which compares paths, so a new File for the same path
			// is found; if it is not found no position is set.
			int index = photoFiles.indexOf(currentFile);
			if (-1 != index) { // the file exists in the list
				viewPager.setCurrentItem(index);
			}
		}
	}

	/**
	 * 显示删除确认弹窗
	 */
	final void showDeleteConfirm() {
		// A new dialog per request, kept in deleteDialog so the confirm and cancel listeners can
		// dismiss it.
		deleteDialog = new ExitDialog(this, getString(R.string.tip), getString(R.string.photo_confirm_delete_item),
				true, true);
		deleteDialog.setOkListener(new ConfirmDeleteListener(this));
		deleteDialog.setCancelListener(new CancelDeleteListener(this));
		deleteDialog.show();
	}

	/**
	 * 显示分享弹窗
	 *
	 * @param imageFile 图片文件
	 */
	final void showSharePopup(File imageFile) {
		sharePopup = new SharePopupWindow(this, imageFile);
		sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置与相册浏览对应的视图
		setContentView(R.layout.photo_album_activity);
		// 绑定界面控件
		bindViews();
		// 获取点击查看的图片的文件路径
		Bundle extras = getIntent().getExtras();
		// 获取相册中的图片所在的位置目录
		albumDir = extras.getString("ipc_dir");
		// 加载照片数据
		loadPhotos((File) extras.get("current_photo"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 关闭分享浮窗
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
