package com.zendevo.xiaodufosbaby.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util2.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Adapter over the album list: String entries "date#count" render as a date header, String[]
 * entries as a row of up to three photo paths. The photo views carry the tags "iv_" + path and
 * "cb_" + path. Thumbnails are loaded only from the scroll callbacks, as in VideoCloudAdapter.
 */
public class MediaListAdapter extends BaseAdapter implements View.OnClickListener, AbsListView.OnScrollListener {
    public boolean checkMode=false;//是否可选模式

    /**
     * Set by the album screen; the rows take their ticks from selectedTags, which choose-all fills.
     */
    public boolean allChecked=false;//记录是否全选的

    /**
     * Set true by the album screen; the first onScroll that reports visible rows loads their
     * thumbnails and clears it.
     */
    public boolean pendingInitialLoad=false;

    /**
     * The "cb_" + path tags of the chosen photos, each at most once.
     */
    public ArrayList selectedTags=null;//已选项

    Context context=null;
    private Handler uiHandler=null;
    private List items=null;//数据源
    ListView listView;

    /**
     * ThumbnailLoadTask instances; each removes itself when done.
     */
    Set loadTasks;

    private int firstVisibleItem;
    private int visibleCount;

    private android.support.v4.util.LruCache bitmapCache;//缩略图缓存

    private final int[] imageIds={R.id.iv_photo1, R.id.iv_photo2, R.id.iv_photo3};
    private final int[] checkIds={R.id.cb_photo1, R.id.cb_photo2, R.id.cb_photo3};

    public MediaListAdapter(Context cxt,Handler handler,List objs,ListView listview){
        this.context=cxt;
        this.uiHandler=handler;
        this.items=objs;
        this.listView=listview;
        loadTasks=new HashSet();
        selectedTags=new ArrayList();
        // One eighth of the heap limit, in bytes, as BitmapLruCache counts.
        bitmapCache=new BitmapLruCache(this,(int) Runtime.getRuntime().maxMemory()/8);
        this.listView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        return items!=null?items.size():0;
    }

    @Override
    public Object getItem(int position) {
        return items!=null?items.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ada_photo, null);
        }
        View textLayout=convertView.findViewById(R.id.ll_text);
        View photoLayout=convertView.findViewById(R.id.ll_photo);
        Object obj=items.get(position);
        if(obj.getClass().equals(String.class)){
            textLayout.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(View.GONE);
            String str=obj.toString();
            String date=str.split("#")[0];
            TextView dateText=(TextView)convertView.findViewById(R.id.tv_date);
            //Today/Yestoday/当天日期
            if(date.equals(TimeUtil.getDateStringOffset(0)))
                dateText.setText(R.string.today);
            else if(date.equals(TimeUtil.getDateStringOffset(-1)))
                dateText.setText(R.string.yestoday);
            else
                dateText.setText(date);
            ((TextView)convertView.findViewById(R.id.tv_count)).setText(str.split("#")[1]+context.getResources().getString(R.string.photo_picture_count));
        }else{
            textLayout.setVisibility(View.GONE);
            photoLayout.setVisibility(View.VISIBLE);
            String[] paths=(String[])obj;
            for (int j = 0; j < imageIds.length; j++) {
                ImageView iv=(ImageView)convertView.findViewById(imageIds[j]);
                CheckBox chk=(CheckBox)convertView.findViewById(checkIds[j]);
                // Cells past the row's photos keep no tags, so findViewWithTag never reaches them.
                if(j>=paths.length){
                    iv.setTag(null);
                    chk.setTag(null);
                    ((View)iv.getParent()).setVisibility(View.INVISIBLE);
                    continue;
                }
                ((View)iv.getParent()).setVisibility(View.VISIBLE);
                iv.setTag("iv_"+paths[j]);
                chk.setTag("cb_"+paths[j]);
                chk.setVisibility(checkMode?View.VISIBLE:View.GONE);
                chk.setChecked(selectedTags.contains("cb_"+paths[j]));
                iv.setOnClickListener(this);
                chk.setOnClickListener(this);
                Bitmap bitmap=getBitmap(paths[j]);
                // Only the memory cache is consulted here; decoding starts from the scroll callbacks.
                if(bitmap!=null)
                    iv.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
                else
                    iv.setBackgroundResource(R.drawable.default_snap);
            }
        }
        return convertView;
    }

    /**
     * 加载可视区域的缩略图
     */
    private void loadVisibleThumbnails(int firstVisibleItem, int visibleCount){
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleCount && i < items.size(); i++) {
            // Header rows have no thumbnails.
            if(items.get(i).getClass().equals(String.class))
                continue;
            String[] paths=(String[])items.get(i);
            for (int j = 0; j < paths.length; j++) {
                if(getBitmap(paths[j])==null){
                    ThumbnailLoadTask task=new ThumbnailLoadTask(this);
                    loadTasks.add(task);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{paths[j]});
                }
            }
        }
    }

    /**
     * Cancels every running task and forgets them.
     */
    public void cancelLoadTasks(){
        Iterator iterator=loadTasks.iterator();
        while(iterator.hasNext()){
            ((ThumbnailLoadTask)iterator.next()).cancel(false);
        }
        loadTasks.clear();
    }

    public Bitmap getBitmap(String path){
        return (Bitmap)bitmapCache.get(path);
    }

    /**
     * The first bitmap stored for a path wins, and later ones are dropped.
     */
    public void putBitmap(String path,Bitmap bitmap){
        if(getBitmap(path)==null)
            bitmapCache.put(path, bitmap);
    }

    /**
     * 单击事件接口方法
     */
    @Override
    public void onClick(View v) {
        String tag=(String)v.getTag();
        if(tag==null)
            return;
        // Both tags have a three-character prefix, "iv_" or "cb_".
        String path=tag.substring(3);
        // The photo and its checkbox share one cell.
        CheckBox chk=(CheckBox)((View)v.getParent()).findViewWithTag("cb_"+path);
        if(v instanceof CheckBox){
            // The CheckBox has already toggled itself, so isChecked is the new state.
            setChosen(path,chk.isChecked());
        }else if(checkMode){
            chk.setChecked(!chk.isChecked());
            setChosen(path,chk.isChecked());
        }else{
            //非选择模式，把所点的图片交给Handler
            Message msg=Message.obtain();
            msg.what=100558;
            msg.obj=new File(path);
            if(uiHandler!=null)
                uiHandler.sendMessage(msg);
        }
    }

    /**
     * Sends 100557 when exactly one photo is chosen, and 100556 for none or several.
     */
    private void setChosen(String path,boolean chosen){
        if(chosen){
            if(!selectedTags.contains("cb_"+path))
                selectedTags.add("cb_"+path);
        }else{
            selectedTags.remove("cb_"+path);
        }
        if(uiHandler!=null)
            uiHandler.sendEmptyMessage(selectedTags.size()==1?100557:100556);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleCount = visibleItemCount;
        //当listview初次被加载时调用
        if(pendingInitialLoad && visibleItemCount>0){
            loadVisibleThumbnails(firstVisibleItem, visibleCount);
            pendingInitialLoad=false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads when scrolling stops; any other state cancels the running tasks.
        if (scrollState == SCROLL_STATE_IDLE) {
            loadVisibleThumbnails(firstVisibleItem, visibleCount);
        } else {
            cancelLoadTasks();
        }
    }
}
