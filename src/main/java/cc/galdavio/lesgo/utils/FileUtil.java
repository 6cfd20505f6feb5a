/*
 * Helpers for files under Constants.PATH: downLoadFile queues a DownloadManager download to path
 * plus .jpg unless that file exists, leaving the target in the static IMAGE; createJSONObject
 * wraps one URL in an api_host array; writeJSONObjectToSdCard overwrites json/json.txt with a JSON
 * object's text.
 */
package cc.galdavio.lesgo.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {
	public static String IMAGE;
	
	  public static void downLoadFile(String url,String path ) {  
		  System.out.println("下载文件"+url+"名字是"+path+".jpg");
	        String state = Environment.getExternalStorageState();  
	        // Whichever branch runs, IMAGE becomes Constants.PATH + path + ".jpg", so path a1
	        // gives PATH followed by a1.jpg.
	        if (Environment.MEDIA_MOUNTED.equals(state)) {  
	            File sdCardDir = Environment.getExternalStorageDirectory();  
	            if (sdCardDir.exists()) {  
	                IMAGE =Constants.PATH+path+".jpg";  
	            } else {  
	                IMAGE =Constants.PATH+path+".jpg";  
	            }  
	        } else {  
	            IMAGE = Constants.PATH+path+".jpg";  
	        }  
	        File cacheDir = new File(Constants.PATH);  
	        // mkdir creates only the last directory level, so the parent of Constants.PATH must
	        // already exist.
	        if (!cacheDir.exists()) {  
	            cacheDir.mkdir();  
	        }  
	  
	        DownloadManager dManager = (DownloadManager) AppContext.mContext  
	                .getSystemService(Context.DOWNLOAD_SERVICE);  
	  
	        File file = new File(IMAGE);  
	  
	        // 使用downloadManager下载  
	        if(!file.exists()){  
	        	System.out.println("开始下载文件"+file.getAbsolutePath());
	        Uri uri = Uri.fromFile(file);  
	        DownloadManager.Request dwreq = new DownloadManager.Request(Uri.parse(url));  
	        dwreq.setDestinationInExternalFilesDir(AppContext.mContext, null, path);  
	        // This later call sets the destination to the IMAGE file, in place of the external
	        // files dir set just before.
	        dwreq.setDestinationUri(uri);  
	        dwreq.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |DownloadManager.Request.NETWORK_MOBILE);  
	        dwreq.setShowRunningNotification(false);  
	        dManager.enqueue(dwreq);  
	        }else{
	        Log.d("ShareIntentService", "已经存在");
	        	
	        }
	    }  
	  /**
	   * For url h the result is {"api_host":["h"]}; on JSONException the object is returned as far
	   * as it was built.
	   */
	  public static JSONObject createJSONObject(String url){
		  JSONObject json = new JSONObject();
		  try {
			JSONArray array  =new JSONArray();
			array.put(url);
			json.put("api_host",array);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		  
		return json;
		  
	  }
	  
	  public static void writeJSONObjectToSdCard(JSONObject object){
		  
		File file= new File(Constants.PATH+File.separator+"json"+File.separator+"json.txt");
		
		if(!file.getParentFile().exists()){
			//不存在创建父目录
			file.getParentFile().mkdirs();
		}
		
		//写入数据（覆盖）
		PrintStream ps = null;
		try {
			// Without append the stream truncates, so each call replaces the file; a
			// FileNotFoundException is printed and nothing is written.
			ps = new PrintStream(new FileOutputStream(file));
			ps.print(object.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally{
			if(ps!=null){
				ps.close();
			}
		}	
	  }
}
