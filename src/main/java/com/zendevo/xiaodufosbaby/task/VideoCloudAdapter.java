/*
 * Drives a three-column grid of cloud recordings inside a pull-to-refresh list, where each list
 * item is either a header string of the form date#count or a DeviceInfo[] row of up to three
 * records. getView resets a recycled holder, then fills in either the header or the row. bindRow
 * tags each cell's FrameLayout with its record, and thumbnail tasks, click handling and
 * loadVisibleThumbnails all find cells again through that tag. Thumbnails come from an LRU cache
 * shared with ThumbnailLoadTask2; missing ones load only when scrolling stops, or once at first
 * display, and any scroll movement cancels running tasks. Checkbox and image clicks maintain
 * selectedItems and report to uiHandler through message codes.
 */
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.TimeUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCloudAdapter extends BaseAdapter implements android.view.View.OnClickListener, AbsListView.OnScrollListener {
    public boolean selectMode=false;//是否可选模式
    
    public boolean allChecked=false;//记录是否全选的
    
    /**
     * Holds selected DeviceInfo records compared with equals; each add is guarded by contains, so
     * a record appears at most once.
     */
    public ArrayList selectedItems=null;//已选项
    
    Context context=null;//上下文对象
    private Handler uiHandler=null;//主界面UI线程处理类
   
    /**
     * Mixed list of String headers ("date#count") and DeviceInfo[] rows; getView and
     * loadVisibleThumbnails branch on each element's class.
     */
    private List items=null;//数据源

    /**
     * While true, the first onScroll that reports a visible item triggers a thumbnail load and
     * clears this flag.
     */
    public boolean pendingInitialLoad=true;
    
    /**
     * Ends with a separator so file names can be appended directly; stays empty when no camera is
     * set.
     */
    public String cacheDir="";//本地缓存文件夹路径
    
    /**
     * Maps DeviceInfo to its ThumbnailLoadTask2; an entry marks a record as in flight so no second
     * task starts for it.
     */
    Map loadingTasks;//图片加载异步任务集合
    
    /**
     * Last values seen in onScroll, reused when scrolling goes idle because onScrollStateChanged
     * receives no positions.
     */
    private int firstVisibleItem;

    private int visibleCount;
           
    private final int threadPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 2;
    
    /**
     * Matches the three cells each row layout holds.
     */
    private final int columnCount=3;//每行列数
    
    private final int itemSpacing=15;
    
    private final int itemPadding=5;
     
    private int itemWidth=0;
    
    private int itemHeight=0;
    
    /**
     * Cell height is width times 9/16, that is 0.5625.
     */
    private double aspectRatio=((double)9/(double)16);
    
    PullToRefreshListView listView;
    
    /**
     * Shared with ThumbnailLoadTask2 through cacheBitmap and getCachedBitmap, and sized in bytes
     * by ThumbnailCache.
     */
    private android.support.v4.util.LruCache bitmapCache;//ListView缩略图缓存类
        
    @Override
    public int getCount() {
        return items!=null?items.size():0;
    }
    
    public VideoCloudAdapter(Context cxt,Handler handler,List objs,PullToRefreshListView listview){
        this.context=cxt;
        this.uiHandler=handler;
        this.items=objs;
        this.listView=listview;
        // Example: if AppState.screenWidth is 1080, itemWidth is (1080-60)/3 = 340 and itemHeight
        // is (int)(340*0.5625) = 191.
        int evaluatedWidth=AppState.screenWidth-30-30;
        itemWidth=evaluatedWidth/columnCount;
        itemHeight=(int)(itemWidth*aspectRatio);
        
        loadingTasks=new HashMap();        
        this.selectedItems=new ArrayList();
        // 获取应用程序最大可用内存
        int maxMemory = (int) Runtime.getRuntime().maxMemory()/8;
        //LruCache 初始化
        bitmapCache=new ThumbnailCache(this,maxMemory);    
        // The cache budget just above is a byte count: the int cast applies before the division by
        // 8, so a 256 MB heap limit gives 33554432 bytes, the same unit ThumbnailCache.sizeOf
        // returns.
        this.listView.setOnScrollListener(this);
        
        //初始化图片缓存文件夹路径
        if(AppSession.currentCamera!=null){
            // With storagePath /s and camera uuid U this is /s/videocache/U/, and thumbnails are
            // saved there as <startTime>.jpg.
            cacheDir=AppState.storagePath+File.separator+"videocache"+File.separator+ AppSession.currentCamera.getUuid()+ File.separator;
        }else{
            FosLog.error("VideoCloudAdapter", "当前摄像头为空，导致找不到本地缓存");
        }
    }
    
    /**
     * 加载可视区域的缩略图
     * 
     * @param firstVisibleItem 可视界面第一个可见列
     * @param visibleCount 可视范围内的列数
     */
    private void loadVisibleThumbnails(int firstVisibleItem, int visibleCount){
        DeviceInfo[] device=null;
        try{
            // Positions run from firstVisibleItem for visibleCount items; for example 4 and 5
            // visit positions 4 to 8, and any past the end of items are skipped.
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleCount; i++) {
                if(items.size()>i){
                    // Header rows hold no thumbnails.
                    if(items.get(i).getClass().equals(String.class))
                        continue;
                    
                    device=(DeviceInfo[])items.get(i);
                    // The row is found by the "ll_" + first startTime tag that getView set, so
                    // only rows currently attached to the list are visited.
                    LinearLayout llv=(LinearLayout) listView.findViewWithTag("ll_"+device[0].startTime);
                    if(llv!=null){
                        for (int j = 0; j < device.length; j++) {                            
                            View v=llv.getChildAt(j);
                            // A missing cell ends the whole scan, not only this row.
                            if(v==null)
                                return;
                            LinearLayout llr=(LinearLayout)v;
                            FrameLayout fl=(FrameLayout)llr.getChildAt(0);
                            // A null tag means bindRow did not bind this cell for the current row.
                            if(fl.getTag()!=null){                     
                                // Records already in flight are skipped; a cached bitmap is drawn
                                // at once, and otherwise the task is registered in loadingTasks
                                // before it starts, so no duplicate can begin.
                                if(!loadingTasks.containsKey(device[j])){
                                    Bitmap bitmap = getCachedBitmap(device[j]);
                                    if(bitmap == null){
                                        ThumbnailLoadTask2 task2=new ThumbnailLoadTask2(this);                                    
                                        loadingTasks.put(device[j], task2);
                                        // The shared thread pool lets several thumbnails load in
                                        // parallel.
                                        task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new DeviceInfo[]{device[j]});
                                    }
                                    else{
                                        ImageView imageView=(ImageView)fl.getChildAt(0);
                                        if (imageView != null && bitmap != null) {
                                            imageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                                        }
                                    }
                                }
                            }
                        } 
                    }
                }
            }
        }catch(Exception ex){            
            // Any failure here, such as an unexpected cast, is only printed, and the remaining
            // visible rows are skipped.
            ex.printStackTrace(); 
        }
    }
    
    /**
     * Cells beyond devices.length keep the INVISIBLE state that resetHolder gave them. A bound
     * cell's checkbox is set here from selectedItems.
     */
    private void bindRow(LinearLayout rowView,DeviceInfo[] devices){
        for (int j = 0; j < devices.length; j++) {
            View v=rowView.getChildAt(j);
            LinearLayout llr=(LinearLayout)v;
            llr.setVisibility(View.VISIBLE);
            FrameLayout fl=(FrameLayout)llr.getChildAt(0);
            fl.setTag(devices[j]);
            fl.setVisibility(View.VISIBLE);
            ImageView iv=(ImageView)fl.getChildAt(0);
            CheckBox chk=(CheckBox)fl.getChildAt(1);
            chk.setChecked(selectedItems.contains(devices[j]));
            TextView tv1=(TextView)llr.getChildAt(1);
            tv1.setVisibility(View.VISIBLE);
            String start="";
            String end="";
            // The range text uses the characters from index 11 onward of both time texts; if
            // either text is 11 characters or shorter, setText is not called.
            if(devices[j].startTimeText.length()>11 && devices[j].endTimeText.length()>11){
                start=devices[j].startTimeText.substring(11);
                end=devices[j].endTimeText.substring(11);
                tv1.setText(start+"-"+end);
            }
            
            // The duration passed to TimeUtil is endTime minus startTime, so times of 100 and 160
            // give 60.
            TextView tv2=(TextView)llr.getChildAt(2);
            tv2.setVisibility(View.VISIBLE);
            //录像时长 
            tv2.setText("录像时长:"+TimeUtil.formatDuration(devices[j].endTime-devices[j].startTime));
            
            //先尝试把缓存的截图阅览出来
            Bitmap bitmap = getCachedBitmap(devices[j]);
            // Without a cached bitmap the default picture shows until a thumbnail task sets one;
            // bindRow never starts a task itself.
            if(bitmap!=null)
                iv.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
            else
                iv.setBackgroundResource(R.drawable.default_snap);
        }
    }
    
    /**
     * Clears every tag and hides every cell and text so a recycled view shows nothing from its
     * former row; bindRow then reveals only as many cells as the row has records.
     */
    private void resetHolder(VideoViewHolder holder){
        if(holder!=null){
            holder.frame1.setTag(null);
            holder.image1.setTag(null);
            holder.check1.setTag(null);
            holder.rangeTime1.setTag(null);
            holder.lengthTime1.setTag(null);
            
            holder.frame2.setTag(null);
            holder.image2.setTag(null);
            holder.check2.setTag(null);
            holder.rangeTime2.setTag(null);
            holder.lengthTime2.setTag(null);
            
            holder.frame3.setTag(null);
            holder.image3.setTag(null);
            holder.check3.setTag(null);            
            holder.rangeTime3.setTag(null);
            holder.lengthTime3.setTag(null);
            // Dropping the row tag stops findViewWithTag from matching a recycled view that now
            // shows a header.
            holder.videoLayout.setTag(null);
            holder.frame1.setVisibility(View.INVISIBLE);
            holder.frame2.setVisibility(View.INVISIBLE);
            holder.frame3.setVisibility(View.INVISIBLE);
            holder.lengthTime1.setVisibility(View.INVISIBLE);
            holder.lengthTime2.setVisibility(View.INVISIBLE);
            holder.lengthTime3.setVisibility(View.INVISIBLE);
            holder.rangeTime1.setVisibility(View.INVISIBLE);
            holder.rangeTime2.setVisibility(View.INVISIBLE);
            holder.rangeTime3.setVisibility(View.INVISIBLE);
            
            // In select mode every checkbox starts at allChecked, and bindRow then sets each bound
            // one from selectedItems.
            if(selectMode){
                holder.check1.setVisibility(View.VISIBLE);
                holder.check2.setVisibility(View.VISIBLE);
                holder.check3.setVisibility(View.VISIBLE);
                holder.check1.setChecked(allChecked);
                holder.check2.setChecked(allChecked);
                holder.check3.setChecked(allChecked);
            }else{
                holder.check1.setVisibility(View.GONE);
                holder.check2.setVisibility(View.GONE);
                holder.check3.setVisibility(View.GONE);                
            }
        }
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
        VideoViewHolder holder = null;        
        // A new view is inflated and its children are looked up once; a recycled view reuses the
        // holder stored as its tag.
        if (convertView == null) {
            holder=new VideoViewHolder();            
            convertView = LayoutInflater.from(context).inflate(R.layout.ada_video, null);    
            holder.textLayout=(LinearLayout)convertView.findViewById(R.id.ll_text);
            holder.dateText=(TextView)convertView.findViewById(R.id.tv_date);
            holder.countText=(TextView)convertView.findViewById(R.id.tv_count);
            holder.videoLayout=(LinearLayout)convertView.findViewById(R.id.ll_video);
            holder.frame1=(FrameLayout)convertView.findViewById(R.id.fl1);
            holder.image1=(ImageView)convertView.findViewById(R.id.imgv1);
            holder.check1=(CheckBox)convertView.findViewById(R.id.chk1);
            holder.lengthTime1=(TextView)convertView.findViewById(R.id.tv_lengthtime1);
            holder.rangeTime1=(TextView)convertView.findViewById(R.id.tv_rangetime1);
            
            holder.frame2=(FrameLayout)convertView.findViewById(R.id.fl2);
            holder.image2=(ImageView)convertView.findViewById(R.id.imgv2);
            holder.check2=(CheckBox)convertView.findViewById(R.id.chk2);
            holder.lengthTime2=(TextView)convertView.findViewById(R.id.tv_lengthtime2);
            holder.rangeTime2=(TextView)convertView.findViewById(R.id.tv_rangetime2);
            
            holder.frame3=(FrameLayout)convertView.findViewById(R.id.fl3);
            holder.image3=(ImageView)convertView.findViewById(R.id.imgv3);
            holder.check3=(CheckBox)convertView.findViewById(R.id.chk3);
            holder.lengthTime3=(TextView)convertView.findViewById(R.id.tv_lengthtime3);
            holder.rangeTime3=(TextView)convertView.findViewById(R.id.tv_rangetime3);
            convertView.setTag(holder);
        } else {  
            holder = (VideoViewHolder) convertView.getTag();            
        }
        
        //重置holder布局
        resetHolder(holder);
        
        //根据position取得items中对应的数据
        Object obj=items.get(position);
        // Header strings must contain "#": for "d#4" the date part d is shown as today or
        // yesterday when it equals TimeUtil's date for offset 0 or -1, and the count text is 4
        // followed by a resource string.
        if(obj.getClass().equals(String.class)){
            holder.textLayout.setVisibility(View.VISIBLE);
            holder.videoLayout.setVisibility(View.GONE);
            String str=obj.toString();
            String date=str.split("#")[0];            
            //Today/Yestoday/当天日期
            if(date.equals(TimeUtil.getDateStringOffset(0)))
                holder.dateText.setText(R.string.today);
            else if(date.equals(TimeUtil.getDateStringOffset(-1)))
                holder.dateText.setText(R.string.yestoday);
            else
                holder.dateText.setText(date);
            holder.countText.setText(str.split("#")[1]+context.getResources().getString(R.string.photo_video_count));
        }else{ 
            holder.textLayout.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.VISIBLE);
            
            //自定义每一行布局参数
            LinearLayout.LayoutParams rowLp=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            
            // Row margins and the itemWidth by itemHeight cell size with itemPadding on each side
            // are applied on every bind of a recording row.
            rowLp.setMargins(itemSpacing, 20, itemSpacing, 0);
            holder.videoLayout.setLayoutParams(rowLp);
            
            //自定义每一项布局参数
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(itemWidth, itemHeight);
            
            lp.setMargins(itemPadding, 0, itemPadding, 0);
            holder.frame1.setLayoutParams(lp);
            holder.frame2.setLayoutParams(lp);
            holder.frame3.setLayoutParams(lp);
            
            // The adapter handles every cell click itself and tells the cells apart by view id in
            // onClick.
            holder.check1.setOnClickListener(this);
            holder.check2.setOnClickListener(this);
            holder.check3.setOnClickListener(this);            
            holder.image1.setOnClickListener(this);
            holder.image2.setOnClickListener(this);
            holder.image3.setOnClickListener(this);
            
            DeviceInfo[] deviceOfRow=(DeviceInfo[])obj;
            //以第一个DeviceInfo的startStamp打上标志
            holder.videoLayout.setTag("ll_"+deviceOfRow[0].startTime);
            bindRow(holder.videoLayout,deviceOfRow);
        }
        return convertView;
    }
    
    /**
     * 单击事件接口方法
     */
    @Override
    public void onClick(View v) {
        Message msg=null;
        FrameLayout fl=null;
        DeviceInfo devInfo=null;
        // Both branches read the record from the parent FrameLayout's tag; a cell without a tag is
        // ignored.
        switch(v.getId()){
            case R.id.chk1:
            case R.id.chk2:
            case R.id.chk3:
                fl=(FrameLayout)v.getParent();
                if(fl.getTag()!=null){
                    devInfo=(DeviceInfo)fl.getTag();
                    CheckBox chk=(CheckBox)v;
                    // A CheckBox has already toggled when onClick runs, so isChecked gives the new
                    // state.
                    if(chk.isChecked()){
                        if(!selectedItems.contains(devInfo))
                            selectedItems.add(devInfo);
                    }
                    else{
                        if(selectedItems.contains(devInfo)){
                            selectedItems.remove(devInfo);
                        }
                    }  
                    notifySelectionChanged();
                }
                break;
            case R.id.imgv1:
            case R.id.imgv2:
            case R.id.imgv3:
                fl=(FrameLayout)v.getParent();                
                if(fl.getTag()!=null){
                    //选择模式
                    devInfo=(DeviceInfo)fl.getTag();
                    if(selectMode){
                        CheckBox chk=(CheckBox)fl.getChildAt(1);
                        // In select mode a tap on the image toggles the checkbox in code and then
                        // updates the selection the same way a checkbox tap does.
                        chk.setChecked(!chk.isChecked());
                        if(chk.isChecked()){
                            if(!selectedItems.contains(devInfo))
                                selectedItems.add(devInfo);
                        }
                        else{
                            if(selectedItems.contains(devInfo)){
                                selectedItems.remove(devInfo);                                
                            }
                        }
                        notifySelectionChanged();
                    }
                    //非选择模式，把所点的录像交给Handler
                    else{
                        // Outside select mode the tapped record goes to uiHandler as the message
                        // object, with what set to 100558.
                        msg=Message.obtain();    
                        msg.what=100558;
                        msg.obj=devInfo;
                        if(uiHandler!=null)
                            uiHandler.sendMessage(msg);
                    } 
                }                
                break;
        }
    }
    
    /**
     * 通知Handler变化情况
     */
    private void notifySelectionChanged()
    {    
        // Sends 100557 when exactly one record is selected and 100556 for none or several;
        // selecting a second item therefore switches from 100557 to 100556.
        if(selectedItems!=null){
            //处于选择模式，且只选择了一项时提示可播放
            if(selectedItems.size()==1){
                if(uiHandler!=null)
                    uiHandler.sendEmptyMessage(100557);
            }
            //处于一项也未选择或者不只选择了一项的情况下都不能进行播放
            else{
                if(uiHandler!=null)
                    uiHandler.sendEmptyMessage(100556);
            }
        }
    }
    
    /**
     * LruCache.get also marks the entry as most recently used, so lookups made while binding delay
     * its eviction.
     */
    public Bitmap getCachedBitmap(DeviceInfo record){
        return (Bitmap)bitmapCache.get(record);
    }
    /**
     * Cancels every registered task with interruption.
     */
    public void cancelLoadTasks(){
        if(loadingTasks!=null){
            Collection<ThumbnailLoadTask2> c = loadingTasks.values();
                for(ThumbnailLoadTask2 t : c){
                    t.cancel(true);
                }
        }
        
    }
    /**
     * The first bitmap stored for a record is kept, and a later one for the same record is
     * discarded.
     */
    public void cacheBitmap(DeviceInfo record,Bitmap bitmap){
        if(getCachedBitmap(record)==null)
            bitmapCache.put(record, bitmap);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Positions are saved on every call for later use; loading here happens only once, on the
        // first call with visible items, because onScroll fires continuously during a scroll.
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
        
        // Loading happens only when the list comes to rest; any other state cancels running tasks
        // so that a fling does not queue downloads for rows that are scrolling past.
        if    (scrollState == SCROLL_STATE_IDLE) {  
            loadVisibleThumbnails(firstVisibleItem, visibleCount);          
        } else {
            cancelLoadTasks();    
        }
    }
}
