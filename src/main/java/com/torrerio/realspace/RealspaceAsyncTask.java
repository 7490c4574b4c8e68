/*
 * Downloads a list of URLs one after another on a background thread. Each response body is handed
 * to DownloadManager.downloadbyte, keyed by the task's base url, layer name and file name. Each
 * finished target is then recorded in the shared DownloadManager.fileName list and written out to
 * shared preferences. Progress percentages go out through a static Handler. The task is identified
 * by url+layerName in DownloadManager.ispause, and it marks itself paused when it finishes.
 */
package com.torrerio.realspace;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

class RealspaceAsyncTask extends AsyncTask<String, Void, Void>{

	private Context context;
	private int totalLength = 0;
	private String url = "";
	private String layerName = "";
	/**
	 * Key into DownloadManager.ispause, and the "url" value placed in every progress message, so
	 * receivers can tell concurrent tasks apart.
	 */
	private String name = "";
	public RealspaceAsyncTask(String url, String layerName)
	{
		this.url = url;
		this.layerName = layerName;
		name = url+layerName;
	}
	@Override
	protected Void doInBackground(String... params) {
		// download the files in the background
		
		InputStream is = null;
		boolean b = false;
		HttpURLConnection conn = null;
		totalLength = params.length;
		BufferedReader reader = null;
		// The pause flag is read before each item, so a pause takes effect between downloads;
		// items met while paused are passed over, not retried, in this run.
		for(int i = 0;i<totalLength;i++ ){
			// while DownloadManager.ispause is false, the task is not paused
			// else,the task is paused.
			if (!DownloadManager.ispause.get(name)) {
				try {

					String t = null;
					String target = null;
					int begin = params[i].lastIndexOf("/");
					// if it has token
					if(params[i].contains("token")){
					int end = params[i].lastIndexOf("token");
					t = params[i].substring(begin + 1, end-1);
					target = params[i].substring(0, end-1);}
					// if it has no token
					else{
						t = params[i].substring(begin+1);
						target = params[i];
					}
					// if the request is already downloaded, you can skip
					// it.
					if (DownloadManager.fileName.contains(target))
						continue;
					// connection to the url
					URL url = new URL(params[i]);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestProperty("Content-Type",
							"application/osgb");
					conn.setRequestProperty("Charset", "utf-8");
					conn.setConnectTimeout(5000);
					// request is successful
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						// get the inputStream of the request
						is = conn.getInputStream();
						// get the byte[] of the request
						BufferedInputStream bis = null;
						bis = new BufferedInputStream(is);
						// Reads the body one byte at a time into a growing buffer that starts with
						// a capacity of 50.
						ByteArrayBuffer baf = new ByteArrayBuffer(50);
						int current = 0;
						if (is != null) {
							while ((current = bis.read()) != -1)
								baf.append((byte) current);
						}

						byte[] data = baf.toByteArray();
						DownloadManager.getDownloadManager(context).downloadbyte(this.url, layerName, t, data);
						is.close();
						bis.close();
						baf.clear();
						baf = null;
						bis = null;
						is = null;
						// Recorded only for an OK response; the recorded name is target, which has
						// the token part removed.
						updatePreferences(target, i);
					}

					// send a message to update the UI
					Message msg = new Message();
					Bundle b1 = new Bundle();
					// Example: item i=2 of 4 gives (2+1)*100/4 = 75.
					b1.putInt("progress", (i+1) * 100 / totalLength);
					b1.putString("url", name);
					msg.setData(b1);
					handler.sendMessage(msg);

				} catch (Exception e) {
					// A failed item is only printed; the loop goes on to the next URL.
					e.printStackTrace();
				} finally {
					try {
						if (conn != null) {
							conn.disconnect();
							conn = null;
						}
						if (b) {
							reader.close();
						}
						is = null;
						reader = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {

		// mark the task as paused when it is finished
		super.onPostExecute(result);
		DownloadManager.ispause.put(name, true);
		DownloadManager.parseJsoned = false;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		DownloadManager.parseJsoned = false;
	}

	@Override
	protected void onCancelled(Void result) {
		super.onCancelled(result);
	}

	// update the list used to cache the download file
	private void updatePreferences(String t, int i) {
		// Appends t, then rewrites the whole preferences file as index-keyed entries in list
		// order. Example: list [a,b] plus c gives "0"=a, "1"=b, "2"=c.
		if (!DownloadManager.fileName.contains(t)
				&& DownloadManager.sharedPreferences != null && DownloadManager.fileName != null) {
			DownloadManager.fileName.add(t);

			SharedPreferences.Editor edit = DownloadManager.sharedPreferences.edit();
			edit.clear();
			edit.commit();
			for (int j = 0; j < DownloadManager.fileName.size(); j++) {
				edit.putString(Integer.toString(j), DownloadManager.fileName.get(j));
			}
			edit.commit();
		}
	}
	/**
	 * Static, so one handler is shared by every task instance.
	 */
	protected static Handler handler = new Handler();
	
}
