/*
 * Loads one recording's thumbnail off the UI thread and shows it in the matching grid cell.
 * doInBackground passes the record to loadThumbnail, which first reads a JPEG named by startTime
 * from the adapter's cacheDir. If there is none, it asks the cloud API for a picture URL,
 * downloads the picture and writes it back to that same file. A bitmap from either source goes
 * into the adapter's LRU cache. onPostExecute then finds the cell by its record tag, sets the
 * image and removes the task from the adapter's loadingTasks map, which lets the record be loaded
 * again later.
 */
package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.BitmapUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 异步加载图片2
 */

 class ThumbnailLoadTask2 extends AsyncTask{
    final VideoCloudAdapter adapter; 
    /**
     * Set in doInBackground and read in onPostExecute, so one instance serves exactly one record.
     */
    private DeviceInfo currentRecord;
    
    ThumbnailLoadTask2(VideoCloudAdapter outer){
        adapter=outer;
    }
    
    /**
     * 异步获取报警记录视频截图
     */
    private Bitmap fetchThumbnail(DeviceInfo record){

        String pictureUrl="";            
        try{
            // A failed request is only logged; pictureUrl stays empty, downloadBitmap then returns
            // null, and so does this method.
            pictureUrl=fetchVideoUrl(record.startTime,record.endTime);
        }catch(Exception ex){
            FosLog.error("VideoCloudAdapter","Exception:"+ex.getMessage());
        }
        
        Bitmap currentBitmap=null;
        currentBitmap=downloadBitmap(pictureUrl);
        boolean result=false;
        if(currentBitmap!=null){
            File destDir = new File(adapter.cacheDir);
            // The file is written only when cacheDir exists or could be created; the in-memory
            // bitmap is returned either way.
            if(!destDir.exists() && !destDir.mkdirs())
                result=false;
            else
                result=true;
            if(result){
                // This path matches the one loadThumbnail tries first, so the next load of this
                // record skips the network.
                BitmapUtil.compressToFile(currentBitmap, 30, adapter.cacheDir+record.startTime+".jpg");    
            }
        }
        return currentBitmap;
    }
    
    /**
     * 从本地缓存加载截图
     * 
     */
    private Bitmap loadCachedBitmap(String deffileName){
        return BitmapUtil.decodeSampledBitmap(deffileName, 3);
    }
    
    /**
     * 请求视频截图url
     * @return  String 视频截图url
     */
    private String fetchVideoUrl(int startTime,int endTime) throws Exception{
        String pictureUrl = "";
        HttpResponse mHttpResponse = BaiduApi.getThumbnail(AppSession.currentCamera.getUuid(), startTime,endTime);
        JSONObject mJsonObject = null;
        HttpEntity entity = mHttpResponse.getEntity();
        if (entity != null) {
            byte[] jsonByte = null;
            String jsonStr = "";

            jsonByte = EntityUtils.toByteArray(entity);
            if (jsonByte != null) {
                // The body is decoded with the platform default charset and parsed as JSON before
                // the status is checked, so a non-JSON body throws even on an error status, and
                // fetchThumbnail logs it.
                jsonStr = new String(jsonByte);
                // JSON解析
                mJsonObject = new JSONObject(jsonStr);

                // 检查Http返回码
                StatusLine sl=  mHttpResponse.getStatusLine();                        
                int statusCode = sl.getStatusCode();//200表示正常
                if((statusCode == HttpStatus.SC_OK) && !mJsonObject.isNull("list")){
                    
                    JSONArray results = mJsonObject.getJSONArray("list");
                    if(results!=null && results.length()>0){                                
                        // The last entry of "list" is used, and any backslash left in its parsed
                        // "url" value is removed.
                        JSONObject jsonListItem=results.getJSONObject(results.length()-1);
                        if(!jsonListItem.isNull("url")){
                            pictureUrl=jsonListItem.getString("url");
                            if(pictureUrl!=null && !"".equals(pictureUrl)){
                                pictureUrl=pictureUrl.replace("\\", "");
                            }
                        }
                    }
                } 
            }
        }
        return pictureUrl;
    }
    
    
    /**
     * 下载截图
     * 
     * @param imgUrl 图片链接
     * @return Bitmap 返回位图对象
     */
    private Bitmap downloadBitmap(String imgUrl) {
        Bitmap bitmap = null;
        HttpURLConnection urlConnection = null;
        // A null or empty URL skips the request and yields null.
        if (!TextUtils.isEmpty(imgUrl)) {
            try {
                final URL url = new URL(imgUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(10000);
                // decodeStream gives null for data it cannot decode; any thrown error is logged
                // and also gives null, and the connection is closed in both cases.
                bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
            } catch (final Exception e) {
                FosLog.error("VideoCloudAdapter","Exception:"+e.getMessage());
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        return bitmap;
    }
    
    /**
     * 加载视频截图方法
     */
    protected Bitmap loadThumbnail(DeviceInfo... info){            
        // currentRecord is kept for onPostExecute, which runs on the UI thread after this method
        // returns.
        currentRecord=info[0];
        Bitmap bm=loadCachedBitmap(adapter.cacheDir+currentRecord.startTime+".jpg");
        if(bm==null)
            bm=fetchThumbnail(info[0]); 
        // 将位图缓存
        if(bm!=null)
            adapter.cacheBitmap(info[0], bm);
        return bm;
    }
    
    /**
     * 
     * 加载视频截图后，显示方法
     */
    protected void showThumbnail(Bitmap bitmap) {
        super.onPostExecute(bitmap);            
        // 显示视频截图
        //根据DeviceInfo对象取ViewGroup
        FrameLayout fl=(FrameLayout)adapter.listView.findViewWithTag(currentRecord);
        if(fl!=null){
            ImageView imgv=(ImageView)fl.getChildAt(0);
            if(imgv!=null && bitmap!=null){
                imgv.setBackgroundDrawable(new BitmapDrawable(adapter.context.getResources(), bitmap));
            }
        }
        //从任务列表中移除该任务
        adapter.loadingTasks.remove(currentRecord);
    }
     
    
    @Override
    protected Object doInBackground(Object... params) {
        // executeOnExecutor receives the DeviceInfo[] as the varargs array itself, so this cast
        // holds; only element 0 is used.
        DeviceInfo record = ((DeviceInfo[])params)[0];            
    
        return loadThumbnail(record);
    }
    @Override
    protected void onPostExecute(Object result) {
        showThumbnail((Bitmap)result);
    }
    
}
