/*
 * Builds and sends a vector clip job to a distributed analysis REST service, then reports the
 * outcome through the inherited notify callbacks. The setters only store values in fields.
 * execute() reads those fields on a new thread, checks the required ones, and builds a JSON body
 * with an "analyst" object and an "input" object. It posts that body using the superclass's login
 * state, host, port and session cookie. Set every parameter before calling execute(), because the
 * worker thread reads the fields only when it runs.
 */
package com.torrerio.distributeanalystservices;

import android.text.TextUtils;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VectorClipAnalystOnline extends DistributeAnalyst {

    public VectorClipAnalystOnline() {
    }

    /**
     * Used as the Android log tag, and also as a prefix for some of the error messages passed to
     * notifyError.
     */
    private String logTag = VectorClipAnalystOnline.class.getSimpleName();
    //----------------------------------必传参数--------------------------------------------
    //模式
    private String analystMode = "";
    //目标数据集
    private String datasetSource = "";
    //裁剪数据集
    private String dataset = "";
    // 裁剪方式(可以是DATASET_VECTOR_CLIP或GEOMETRY_CLIP)
    private ClipType clipType = null;
    /**
     * Decides which key carries the clip source in the request: DATASET_VECTOR_CLIP sends
     * "datasetVectorClip" from dataset, and GEOMETRY_CLIP sends "geometryClip" from geometryClip.
     */
    public enum ClipType{
        DATASET_VECTOR_CLIP,        // 数据集裁剪
        GEOMETRY_CLIP               // 几何对象裁剪
    }
    //几何对象裁剪
    private String geometryClip = "";
    //--------------------------------可选参数----------------------------------------------
    //是否进行缓冲区分析
    private boolean bufferAnalyst = false;

    /**
     * The buffer fields here are only sent when the clip type is GEOMETRY_CLIP and bufferAnalyst
     * is true; in every other case they are ignored.
     */
    private String endType = "ROUND";      //分析结果面对象两端结束方式，默认值为 ROUND
    private int leftDistance = 1;         // 左距离值
    private int rightDistance = 1;        // 右距离值
    /**
     * -1 works as a sentinel that leaves the key out. Any other value, including 0 or a negative
     * number, is sent as a string.
     */
    private int semicircleLineSegment = -1;     // 半圆弧线段数，为 -1 时不传
    private String radiusUnit = "METER";        //距离单位，默认情况下为米

    /**
     * 裁剪方式(可以是DATASET_VECTOR_CLIP或GEOMETRY_CLIP)
     *
     * @param clipType .DATASET_VECTOR_CLIP：数据集裁剪 .GEOMETRY_CLIP：几何对象裁剪
     */
    public void setClipType(ClipType clipType) {
        this.clipType = clipType;
    }

    /**
     * 几何对象裁剪
     *
     * @param geometryClip 裁剪对象的json串
     * @param bufferAnalyst 是否设置缓冲区分析
     */
    public void setGeometryClip(String geometryClip, boolean bufferAnalyst) {
        // Passing false for bufferAnalyst leaves all buffer settings out of the request, even if
        // they were set. The flag has no effect under DATASET_VECTOR_CLIP.
        this.geometryClip = geometryClip;
        this.bufferAnalyst = bufferAnalyst;
    }

    /**
     * 分析结果面对象两端结束方式
     * @param endType 默认值为 ROUND
     */
    public void setEndType(String endType) {
        this.endType = endType;
    }

    /**
     * 左距离值
     *
     * @param leftDistance 值
     */
    public void setLeftDistance(int leftDistance) {
        this.leftDistance = leftDistance;
    }

    /**
     * 右距离值
     * @param rightDistance 值
     */
    public void setRightDistance(int rightDistance) {
        this.rightDistance = rightDistance;
    }

    /**
     * 半圆弧线段数
     * @param semicircleLineSegment 半圆弧线段数，为 -1 时不传
     */
    public void setSemicircleLineSegment(int semicircleLineSegment) {
        this.semicircleLineSegment = semicircleLineSegment;
    }

    /**
     * 距离单位，默认情况下为米
     * @param radiusUnit 缓冲半径的单位制, 默认为 "METER"
     */
    public void setRadiusUnit(String radiusUnit) {
        this.radiusUnit = radiusUnit;
    }

    /**
     * 裁剪数据集名称，裁剪方式为DATASET_VECTOR_CLIP时必传
     *
     * @param dataset 裁剪数据集
     */
    public void setDataset(String dataset) {
        // Only read when the clip type is DATASET_VECTOR_CLIP; in that mode an empty value stops
        // execute() with an error.
        this.dataset = dataset;
    }

    /**
     * 必传参数：裁剪模式
     *
     * @param analystMode 模式
     */
    public void setAnalystMode(String analystMode) {
        this.analystMode = analystMode;
    }

    /**
     * 必传参数：目标数据集,赋值的时候只需要填写数据集名称即可
     *
     * @param datasetSource 目标数据集名称
     */
    public void setDatasetSource(String datasetSource) {
        this.datasetSource = datasetSource;
    }

    @Override
    public void execute() {
        // Each call starts its own thread and returns at once, so the result arrives only through
        // notifyError or getMapAddr. Calling execute() twice sends two jobs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpPost post = null;
                try {
                    // The || short-circuits, so login() is tried only when mBLogin is false. A
                    // failed login is logged but not passed to notifyError.
                    if (mBLogin || login()) {
                        Log.i(logTag, "login successful!!!");
                    } else {
                        Log.e(logTag, "login failed!!!");
                        return;
                    }
                    //源数据集
                    if (TextUtils.isEmpty(datasetSource)) {
                        notifyError("SourceDataset don't set");
                        Log.e(logTag, "SourceDataset don't set");
                        return;
                    }
                    //裁剪模式
                    if (TextUtils.isEmpty(analystMode)) {
                        notifyError("AnalystMode don't set");
                        Log.e(logTag, "AnalystMode don't set");
                        return;
                    }
                    if (clipType == null) {
                        Log.e(logTag, ":ClipType don't set");
                        notifyError(logTag + ":ClipType don't set");
                        return;
                    }

                    //封装body参数
                    JSONObject bodyJson = new JSONObject();
                    //分析参数
                    JSONObject paramsJson = new JSONObject();
                    // Only one clip source is put in paramsJson. The final else is reached only if
                    // clipType holds a value that neither branch handles.
                    if(clipType == ClipType.DATASET_VECTOR_CLIP){
                        if(TextUtils.isEmpty(dataset)){
                            Log.e(logTag, "Dataset don't set");
                            notifyError("Dataset don't set");
                            return;
                        }
                        paramsJson.put("datasetVectorClip", dataset);
                    }else if(clipType == ClipType.GEOMETRY_CLIP){
                        if(TextUtils.isEmpty(geometryClip)){
                            Log.e(logTag, "GeometryClip don't set");
                            notifyError("GeometryClip don't set");
                            return;
                        }


                        // Example: with leftDistance 1, rightDistance 2 and the default units,
                        // bufferParams becomes
                        // {"endType":"ROUND","leftDistance":{"value":"1"},"radiusUnit":"METER","rightDistance":{"value":"2"}}.
                        // The distances are wrapped in objects and sent as strings.
                        if(bufferAnalyst){
                            JSONObject bufferParams = new JSONObject();
                            bufferParams.put("endType",endType);

                            JSONObject leftDistanceJson = new JSONObject();
                            leftDistanceJson.put("value",leftDistance+"");
                            bufferParams.put("leftDistance",leftDistanceJson);

                            bufferParams.put("radiusUnit",radiusUnit);

                            JSONObject rightDistanceJson = new JSONObject();
                            rightDistanceJson.put("value",rightDistance+"");
                            bufferParams.put("rightDistance",rightDistanceJson);

                            if(semicircleLineSegment != -1){
                                bufferParams.put("semicircleLineSegment",semicircleLineSegment+"");
                            }
                            paramsJson.put("bufferAnalystParameter",bufferParams);
                        }

                        paramsJson.put("geometryClip", geometryClip);
                    }else {
                        Log.e(logTag, ":ClipType error!!");
                        notifyError(logTag + ":ClipType error!!");
                        return;
                    }
                    // The mode goes inside the "analyst" object next to the clip source, and the
                    // source dataset name goes under "input" as "datasetName". For example:
                    // {"analyst":{"datasetVectorClip":"d","mode":"m"},"input":{"datasetName":"s"}}.
                    paramsJson.put("mode", analystMode);
                    JSONObject inputJson = new JSONObject();
                    inputJson.put("datasetName", datasetSource);
                    bodyJson.put("analyst", paramsJson);
                    bodyJson.put("input", inputJson);
                    //封装Request的Url
                    String url = "http://" + mIp + ":" + mPort
                            + "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/vectorclip.json";
                    // The URL is built from the inherited mIp and mPort over plain http. From here
                    // on, post is non-null, so the finally block will abort it.
                    post = new HttpPost(url);
                    post.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // Sends the session cookie that the superclass holds, so the job runs in the
                    // logged-in session.
                    post.addHeader("Cookie", m_jsessionid);
                    String entityBody = bodyJson.toString();
                    Log.d(logTag, "Body: " + entityBody);
                    StringEntity entity = new StringEntity(entityBody, "UTF-8");
                    //设置body参数
                    post.setEntity(entity);
                    HttpClient httpclient = new DefaultHttpClient();
                    // Both the connect timeout and the read timeout are 5000 ms. A timeout throws,
                    // and the catch block reports it through notifyError.
                    httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
                    httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
                    HttpResponse response = httpclient.execute(post);
                    int returnCode = response.getStatusLine().getStatusCode();
                    if (returnCode == 200) {
                        String httpResult = EntityUtils.toString(response.getEntity(), "UTF-8");
                        JSONObject jsonObject = new JSONObject(httpResult);
                        // getBoolean throws if "succeed" is missing, which sends control to the
                        // catch block. On success, getMapAddr takes the reply, and its false
                        // return ends the thread early.
                        if (jsonObject.getBoolean("succeed")) {
                            //获取地图地址
                            if (!getMapAddr(jsonObject))return;
                        }else {
                            //失败信息
                            notifyError(logTag+" execute failed!!!");
                            Log.e(logTag, "execute failed!!!");
                        }
                    } else {
                        // The error body is parsed as JSON before anything is checked, so a
                        // non-JSON reply throws and is reported through the catch block.
                        // contains("error") searches the whole text, not just the keys, so
                        // get("error") can still throw if the word appears only in a value.
                        String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                        JSONObject jsonObject = new JSONObject(result);
                        if (result.contains("error")) {
                            String error = jsonObject.get("error").toString();
                            notifyError(error);
                            return;
                        } else {
                            notifyError(result);
                            return;
                        }
                    }
                } catch (final Exception e) {
                    // Every failure is reported as the exception's toString, including network,
                    // timeout and JSON parsing errors.
                    notifyError(e.toString());
                    e.printStackTrace();
                } finally {
                    if (post != null) {
                        // Runs on every exit after the request is created, including the early
                        // returns, and releases the connection. Exits before the HttpPost exists
                        // leave post null and skip this.
                        post.abort();
                    }
                }
            }
        }).start();
    }
}
