/*
 * Downloads a URL to a file through one shared instance. Data is written to a temporary file and
 * moved into place only when enough bytes have arrived.
 */
package com.torrerio.data.vectorcache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Tools {

    /**
     * Created by the first getTools call and returned by every later one.
     */
    static Tools instance = null;
    int downloadedBytes = 0;

    private Tools(){

    }

    static Tools getTools(){
        if(instance == null) {
            instance = new Tools();
        }
        return instance;
    }

    public Boolean downloadFile(String srcURL, String destPath) throws ClientProtocolException, IOException {
        downloadedBytes = 0;
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(srcURL);
        // The request runs outside the try, so its network errors reach the caller as the declared
        // exceptions.
        HttpResponse response = httpclient.execute(httpget);
        try {
            // When destPath already exists nothing is written, and the result depends only on
            // downloadedBytes.
            if (response.getEntity()!=null && !new File(destPath).exists()){
                // Writing to destPath plus "Tem" first means a partial download never appears
                // under destPath.
                File file = new File(destPath+"Tem");
                file.getParentFile().mkdirs();
                if(file.exists()){
                    file.delete();
                }
                file.createNewFile();
                InputStream inputStream = response.getEntity().getContent();
                try {
                    byte[] data = new byte[1024];
                    int read = 0;
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        while ((read = inputStream.read(data)) != -1) {
                            fileOutputStream.write(data, 0, read);
                            fileOutputStream.flush();
                            downloadedBytes = downloadedBytes + read;
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
                // 20 bytes or fewer counts as a failed download, so the temporary file is deleted
                // rather than renamed.
                if (downloadedBytes>20) {
                    file.renameTo(new File(destPath));
                }else{
                    file.delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return downloadedBytes > 20;
    }
}
