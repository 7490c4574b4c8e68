/*
 * Downloads the model tiles of a layer published at a URL, using a native object for file names,
 * byte storage and cache clearing. The calls go in this order: getDownloadManager, then
 * loadWithUrl, then optionally setDownloadManagerListener, then downLoad. downLoad fetches each
 * root tile's JSON on a background thread, collects every model, JSON and scvd URL into
 * downloadlist, and hands the list to a RealspaceAsyncTask on a shared thread pool. Progress
 * returns through RealspaceAsyncTask.handler. Tasks, pause flags and URL arrays live in static
 * maps keyed by url+layerName.
 */
package com.torrerio.realspace;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 下载管理类
 */

public class DownloadManager extends InternalHandleDisposable {


	/**
	 * 异步任务
	 */
	private static Map<String,RealspaceAsyncTask> asyncTask = null;

	/**
	 * 下载任务列表
	 */
	private static ArrayList<String> downloadlist =null;
	private String url = "";
	private String layerName = "";
	private String token = "";
	private RealspaceAsyncTask asyncTaskone= null;
	private static DownloadManager m_Manager=null;
	private static ExecutorService executorService =null;
	private static Map<String,String[]> downloadurl = null;

	/**
	 * 当前需要保存的url存储在filePath中
	 */
	protected static ArrayList<String> filePath = new ArrayList<String>();
	/**
	 *Context对象
	 */
	protected static Context mContext=null;

	/**
	 * Holds a pause flag per url+layerName key. downLoad unboxes it, so loadWithUrl must have run
	 * for the current key first or downLoad throws NullPointerException.
	 */
	protected static Map<String,Boolean> ispause=null;

	/**
	 * SharedPreferences对象
	 */
	protected static SharedPreferences sharedPreferences=null;


	/**
	 * 文件名
	 */
	protected static ArrayList<String> fileName = new ArrayList<String>();

	/**
	 * 是否解析完成
	 */
	protected static volatile boolean parseJsoned = false;
	 /**
	  * Creates the native peer, passing this object, and keeps its handle; only getDownloadManager
	  * calls this.
	  */
	 private DownloadManager() {
		 long handle =DownloadManagerNative.jni_New(DownloadManager.this);
		 setHandle(handle, true);
         downloadlist = new ArrayList<String>();
	 }
	 /**
	  * 获取下载管理类单例对象
	  * @param context                  activity
	  * @return                         下载管理类单例对象
	  */
	public static DownloadManager getDownloadManager(Context context){
		// Only the first call initialises the statics and keeps its Context; later calls return
		// the same instance and ignore their argument.
		if(m_Manager == null){
			mContext=context;
			sharedPreferences =mContext.getSharedPreferences("download",Context.MODE_PRIVATE);
			asyncTask=new HashMap<String,RealspaceAsyncTask>();
			ispause = new HashMap<String,Boolean>();
			downloadurl = new HashMap<String,String[]>();
			   m_Manager = new DownloadManager();
			executorService = Executors.newCachedThreadPool();
		}
		return m_Manager;
	}
	/**
	 * 设置下载类型为url下载
	 * @param url		url地址
	 * @param layerName             图层名字
	 * @param token                 token参数认证
	 * @return        下载是否成功，成功返回true，否则返回false
	 */
	public boolean loadWithUrl(String url,String layerName,String token){
		this.url = url;
		this.layerName = layerName;
		// Clears the pause flag for this key, so the next downLoad re-reads file names and parses
		// again.
		ispause.put(url+layerName,false);
		this.token = token == null ? "" : token;
		if (token == null)
			token = "";
		boolean state = DownloadManagerNative.jni_LoadWithUrl2(getHandle(), url,layerName, token);
		return state;
	}
	/**
	 * 开始下载
	 */
    public void downLoad()
	{
		// When paused, this block is skipped and downLoad reuses the URL array stored earlier
		// under the key, together with the file names read last time.
		if (!ispause.get(url+layerName))
		{
			Object[] strfileName = getFileName();
			int size = strfileName.length;
			downloadlist.clear();
			parseJsoned=false;
			// The parse runs on its own thread. The loop below blocks the calling thread, sleeping
			// 50 ms between checks, until that thread sets parseJsoned; with no file names the
			// wait is skipped.
			parseJSONWittJSONObject(strfileName, size, url + "/datas/"+layerName + "/data/path/");
			while (size != 0) {
				if (parseJsoned) {
					break;
				} else {
					SystemClock.sleep(50);
				}
			}
			if (downloadlist != null) {
				String[] download = new String[downloadlist.size()];
				for (int i = 0; i < download.length; i++) {
					// Each URL gets the token as a query parameter when one is set, so base U with
					// token t becomes U?token=t. downloadlist itself keeps the URLs without the
					// token.
					if (token.equals(""))
						download[i] = downloadlist.get(i);
					else
						download[i] = downloadlist.get(i) + "?token=" + token;
				}
				downloadurl.put(url + layerName, download);
			}
			fileName.clear();
			readPreferencesByID();
		}

		// Compares the token-free URLs with the names saved in preferences. The size check is
		// needed because an empty list counts as fully contained.
		boolean state = checklistContains(downloadlist,fileName);
		if(state&&downloadlist.size()>0){
			Message message = new Message();
			Bundle bundle = new Bundle();
			int progress = 100;
			bundle.putInt("progress",progress);
			bundle.putString("url",this.url+layerName);
			message.setData(bundle);
			// Everything is already saved, so progress 100 is reported at once and no task is
			// started.
			RealspaceAsyncTask.handler.sendMessage(message);
		}else {
			if (downloadurl != null) {
				asyncTaskone =new RealspaceAsyncTask(this.url,this.layerName);
				asyncTask.put(url+layerName,asyncTaskone);
				// A new task replaces any earlier one under the same key and runs on the cached
				// pool with the stored URL array.
				asyncTask.get(url+layerName).executeOnExecutor(executorService,downloadurl.get(url+layerName));
			}
		}
	}
	/**
	 * 暂停下载
	 * @param url	需要暂停下载的url
	 * @param layerName	需要暂停下载的图层名字
     */
	public void pauseDownload(String url,String layerName){
		ispause.put(url+layerName,true);
		// Requires that downLoad started a task for this key; if none exists, get returns null and
		// cancel throws.
		asyncTask.get(url+layerName).cancel(true);
	}
	/**
	 * 继续下载
	 * @param url	需要继续下载的url
	 * @param layerName	需要继续下载的图层名字
	 */
	public void continueDownload(String url,String layerName){
		this.url = url;
		this.layerName = layerName;
		 // downLoad runs while the pause flag is still true, so it skips re-parsing and restarts
		 // with the stored URL array; the flag is cleared only afterwards.
		 downLoad();
		ispause.put(url+layerName,false);
	}
	/**
	 * 清除缓存
	 * @param url			url路径
	 * @param layerName		图层名称
	 * @return                是否成功，成功返回true，否则返回false
	 */
	public boolean ClearCacheFile(String url ,String layerName){
		// All saved file names are cleared whatever URL or layer is given, before the native cache
		// is cleared.
		clearSharedPreferences();
		boolean state = DownloadManagerNative.jni_ClearCacheFile1(getHandle(),url,layerName);
		return state;
	}
	/**
	 * 清除缓存
	 * @param url			url路径
	 * @return                是否成功，成功返回true，否则返回false
	 */
	public boolean ClearCacheFile(String url){
		clearSharedPreferences();
		boolean state =DownloadManagerNative.jni_ClearCacheFile2(getHandle(),url);
		return state;
	}

	@Override
	public void dispose() {
		DownloadManagerNative.jni_Delete(getHandle());
	}

	/**
	 * 下载文件byte数组
	 * @param url	文件URL路径
	 * @param layerName		下载的图层名字
	 * @param filepath	存储路径
	 * @param buffer	byte数组
     */
	protected void downloadbyte(String url,String layerName,String filepath,byte[] buffer){
		DownloadManagerNative.jni_Downloadbyte(getHandle(),url,layerName,filepath,buffer);
	}


	 /**
	  * 获取文件名数组
	  * @return       数组
	  */
	private Object[] getFileName(){
		return DownloadManagerNative.jni_GetFileName(getHandle());
	}
	/**
	 * 解析json文件获得下载列表
	 * @param strfileName           文件名字符串数组
	 * @param size                  数组大小
	 * @param jsondata              解析路径
	 */
	private void parseJSONWittJSONObject(final Object[] strfileName, final int size, final String jsondata)     //解析JSON文件

	{
		new Thread(new Runnable() {

			@Override
			public void run() {
				for(int i = 0;i<size;i++) {
					HttpURLConnection conn = null;
					BufferedReader	reader = null;
					// Drops the first two characters of each native file name and swaps s3mb for
					// json to get the root JSON name.
					String finalString =strfileName[i].toString().substring(2).replace("s3mb","json");
					try {
						URL urlpath = null;
						if(DownloadManager.this.token.equals("")) {
							 urlpath = new URL(jsondata + finalString);
						} else{
							urlpath = new URL(jsondata + finalString + "?token="+DownloadManager.this.token);
						}
						conn = (HttpURLConnection) urlpath.openConnection();
						conn.setRequestProperty("Content-Type", "application/json");
						conn.setRequestProperty("Charset", "utf-8");
						conn.setConnectTimeout(5000); //set the timeout value
						if (conn.getResponseCode() == 200) {

							StringBuffer result = new StringBuffer();
							String line;
							InputStream instream= conn.getInputStream();
							BufferedInputStream bis = new BufferedInputStream(instream);
							reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
							while ((line = reader.readLine()) != null) {

								result.append(line);
							}
							JSONObject jsonObject = new JSONObject(result.toString());
							JSONObject jsonObjectInfo = jsonObject.getJSONObject("lodTreeExport");
							JSONObject jsonTileInfo = jsonObjectInfo.getJSONObject("tileInfo");
							String rootmodelPath = jsonTileInfo.getString("modelPath");
							// The root folder is the model path up to its first dot. For example,
							// modelPath Tile_a.s3mb gives folder Tile_a and the three URLs ending
							// in path/Tile_a/Tile_a.s3mb, Tile_a.json and Tile_a.scvd. A path with
							// no dot makes substring throw, and the catch below handles that.
							int endid = rootmodelPath.indexOf(".");
							String rootpath = rootmodelPath.substring(0,endid);
							String jsonpath ="";
							if(rootmodelPath.contains("s3mb")){
								jsonpath =rootmodelPath.replace("s3mb","json");
							}else{
								jsonpath =rootmodelPath.replace("osgb","json");
							}
							String scvdpath = "";
							if(rootmodelPath.contains("s3mb")){
								scvdpath =rootmodelPath.replace("s3mb","scvd");
							}else{
								scvdpath =rootmodelPath.replace("osgb","scvd");
							}
							DownloadManager.downloadlist.add(DownloadManager.this.url+"/"+"datas"+"/"+DownloadManager.this.layerName+"/"+"data"+"/"+"path"+"/"+rootpath+"/"+rootmodelPath);
							DownloadManager.downloadlist.add(DownloadManager.this.url+"/"+"datas"+"/"+DownloadManager.this.layerName+"/"+"data"+"/"+"path"+"/"+rootpath+"/"+jsonpath);
							DownloadManager.downloadlist.add(DownloadManager.this.url+"/"+"datas"+"/"+DownloadManager.this.layerName+"/"+"data"+"/"+"path"+"/"+rootpath+"/"+scvdpath);
							parseJson(rootpath,result.toString());

							instream.close();
							bis.close();
						}
					} catch (Exception e) {
						// A failure skips only this file name; the loop goes on with the rest.
						e.printStackTrace();
					} finally {
						// Completion is signalled only after the last file name, whatever its
						// outcome.
						if (i == size - 1) {
							parseJsoned = true;
						}
						try {
							if (conn != null) {
								conn.disconnect();
							}
							if (reader != null) {
								reader.close();
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/**解析json文件返回实体类对象
	 * @param path                 当次文件夹名称
	 * @param strResult           json文件
	 */
	private void parseJson(String path,String strResult) {
		// Gson maps the same JSON text into the bean tree; a null result or a missing
		// lodTreeExport adds nothing.
		Type type = new TypeToken<DownloadManagerJsonRootBean>(){}.getType();
		Gson gson = new Gson();
		DownloadManagerJsonRootBean poiGsonBean = gson.fromJson(strResult, type);
		if (poiGsonBean != null){
			if(poiGsonBean.getLodTreeExport() != null){
				List<DownloadManagerJsonRootBean.Children> childrean = poiGsonBean.getLodTreeExport().getTileInfo().getChildren();
				int size = childrean.size();
				for(int i = 0;i<size;i++){
					getpath(path,childrean.get(i));
				}
			}
		}

	}

	/**********递归遍历获取模型路径**********/
	private void getpath(String rootpath,DownloadManagerJsonRootBean.Children clildrean) {
		// Walks the tree depth-first, parent before children; a node without tileInfo is skipped
		// together with its subtree.
		if(clildrean != null){
			if(clildrean.getTileInfo() != null){
				String path = clildrean.getTileInfo().getModelPath();
				DownloadManager.downloadlist.add(this.url+"/"+"datas"+"/"+this.layerName+"/"+"data"+"/"+"path"+"/"+rootpath+"/"+path);
				List<DownloadManagerJsonRootBean.Children> childreans = clildrean.getTileInfo().getChildren();
				if(childreans != null){
					for(int i =0;i<childreans.size();i++){
						getpath(rootpath,childreans.get(i));
					}
				}
			}
		}
	}

	/**
	 * 下载进度监听器
	 * @param listenner			下载进度监听器，接口回调函数onSuccess
	 */
	public void setDownloadManagerListener(final DownloadManagerListener listenner){
		// Replaces the single static handler shared by all tasks. The Handler binds to the calling
		// thread's Looper, so onSuccess runs there, and the url argument is the url+layerName key
		// rather than the bare URL.
		RealspaceAsyncTask.handler=new Handler() {
			public void handleMessage(Message message) {
				super.handleMessage(message);
				listenner.onSuccess(message.getData().getInt("progress"), message.getData().getString("url"));
			}
		};
	}
	/**
	 * 读取ShardPreference数据
	 * @return		返回已保存的文件名列表
	 */
	private static ArrayList<String> readPreferencesByID() {
		// Reads keys 0 to count−1, so names must sit under consecutive numeric keys. For example,
		// with keys 0, 1 and 5 it reads 0, 1 and 2, and the absent 2 adds the string "null". Names
		// are appended to the static list, which downLoad clears first.
		Map<String, ?> datas = sharedPreferences.getAll();
		int count = datas.size();
		for (int i = 0; i < count; i++) {
			String  tmpString = Integer.toString(i);
			String url = sharedPreferences.getString(tmpString, "null");
			fileName.add(url);
		}
		return fileName;
	}

	/**
	 * 清空SharedPreferences中的数据
	 */
	private void clearSharedPreferences() {

		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.clear();

		editor.commit();
	}
	/**
	 * Returns true when every element of list1 is in list2, including when list1 is empty; each
	 * lookup is a linear scan of list2.
	 */
	private boolean checklistContains(ArrayList<String> list1,ArrayList<String> list2) {
		int length = list1.size();
		for(int i = 0;i<length;i++){
			if(!list2.contains(list1.get(i))){
				return false;
			}
		}
		return true;
	}
	/**
	 * 监听器接口
	 */
	public interface DownloadManagerListener {
		/**
		 * 显示下载进度
		 * @param progress			进度
		 * @param url               url地址
		 */
		void onSuccess(int progress,String url);
	}
}
