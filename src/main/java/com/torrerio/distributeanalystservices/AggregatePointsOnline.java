/*
 * Submits a point aggregation job to a distributed analysis REST service and hands the reply on.
 * Setters fill the job parameters kept in fields. execute then starts a background thread that
 * logs in through the inherited login when mBLogin is false, validates the parameters, builds a
 * JSON body from them and posts it with the session cookie. A succeeded reply goes to getMapAddr,
 * and the other failure paths pass a message to a, so results arrive only through those inherited
 * methods and never as a return value.
 */
package com.torrerio.distributeanalystservices;

import android.text.TextUtils;
import android.util.Log;

import com.torrerio.data.Rectangle2D;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AggregatePointsOnline extends DistributeAnalyst {
    /**
     * log日志
     */
    private final String logTag = AggregatePointsOnline.class.getSimpleName();
    /**
     * 待分析的数据集的名称
     */
    private String datasetSource = "";
    /**
     * 统计类型
     */
    private String aggregateType = "SUMMARYMESH";
    /**
     * 待查询对象的查询范围
     */
    private Rectangle2D bounds = null;

    /**
     * 权重字段
     */
    private String weight = "";

    /**
     * 统计方式
     */
    private String statisticModes = "";
    /**
     * 保留小数位数
     */
    private int numericPrecision = 1;
    /**
     * 分段方式
     */
    private String rangeMode = "EQUALINTERVAL";
    /**
     * 分段数量
     */
    private String rangeCount = "";
    /**
     * 颜色渐变模式
     */
    private String colorGradientType = "GREENORANGEVIOLET";

    /**
     * 格网类型
     */
    private int meshType = 0;
    /**
     * 图的分辨率
     */
    private double resolution = 100.0;
    /**
     * 格网面尺寸单位
     */
    private String meshSizeUnit = "Meter";
    /**
     * 区域数据集
     */
    private String regionDataset = "";

    /**
     * A null name is ignored, and the previous value, empty by default, stays.
     */
    public void setDatasetSource(String datasetSource) {
        if (datasetSource != null) {
            this.datasetSource = datasetSource;
        }
    }

    /**
     * A null rectangle is ignored, so once bounds is set it cannot be cleared back to null through
     * this setter.
     */
    public void setBounds(Rectangle2D bounds) {
        if (bounds != null) {
            this.bounds = bounds;
        }
    }

    public void setNumericPrecision(int numericPrecision) {
        this.numericPrecision = numericPrecision;
    }

    /**
     * Null or empty text is ignored; an empty weight makes execute send fields as an empty string.
     */
    public void setWeight(String weight) {
        if (!TextUtils.isEmpty(weight)) {
            this.weight = weight;
        }
    }

    /**
     * A null or empty unit is ignored, which keeps Meter as the fallback.
     */
    public void setMeshSizeUnit(String meshSizeUnit) {
        if (!TextUtils.isEmpty(meshSizeUnit)) {
            this.meshSizeUnit = meshSizeUnit;
        }
    }

    /**
     * Accepted as given; when a weight is set, execute refuses to run with an empty value here,
     * and a null value throws inside execute's try block.
     */
    public void setStatisticModes(String statisticModes) {
        this.statisticModes = statisticModes;
    }

    /**
     * Only SUMMARYMESH and SUMMARYREGION add type-specific parameters in execute; any other text
     * is sent as the job type with neither set.
     */
    public void setAggregateType(String aggregateType) {
        this.aggregateType = aggregateType;
    }

    public void setMeshType(int meshType) {
        this.meshType = meshType;
    }

    public void setResolution(double resolution) {
        this.resolution = resolution;
    }

    /**
     * Must be non-empty when the type is SUMMARYREGION, and non-null for that check not to throw.
     */
    public void setRegionDataset(String regionDataset) {
        this.regionDataset = regionDataset;
    }

    /**
     * 设置分段模式
     */
    public void setRangeMode(String rangeMode) {
        this.rangeMode = rangeMode;
    }

    /**
     * 设置分段数量
     */
    public void setRangeCount(String rangeCount) {
        this.rangeCount = rangeCount;
    }

    /**
     * 设置分段颜色方案
     */
    public void setColorGradientType(String colorGradientType) {
        this.colorGradientType = colorGradientType;
    }

    /**
     * 执行
     */
    @Override
    public void execute() {
        //开辟了一个新线程
        Thread thread = new Thread(new Runnable() {
            // This runs on the worker thread, so the fields are read when it starts, not when
            // execute is called; setters called after execute may or may not take effect for this
            // job.
            @Override
            public void run() {
                // A failed login ends the job with only a log entry, without any message passed to
                // a.
                if (false == mBLogin) {
                    if (false == login()) {
                        // fail to login
                        Log.e(logTag, "login failed!!!");
                        return;
                    }
                }
                Log.i(logTag, "login successful!!!");
                HttpPost httppost = null;
                JSONObject postParams = new JSONObject();
                try {
                    JSONObject analystParamJson = new JSONObject();
                    // With a weight, statisticModes becomes mandatory, and the check returns
                    // before any HTTP request is made.
                    if (TextUtils.isEmpty(weight)) {
                        analystParamJson.put("fields", "");
                    } else {
                        analystParamJson.put("fields", weight);
                        if (statisticModes.equals("")) {
                            Log.e(logTag, " StatisticMode doesn't set");
                            a(logTag + ":StatisticMode doesn't set");
                            return;
                        }

                    }
                    JSONObject mappingParameters = new JSONObject();
                    // Numbers are sent as strings, e.g. the default precision 1 becomes "1".
                    mappingParameters.put("numericPrecision", numericPrecision + "");
                    mappingParameters.put("rangeMode", rangeMode);
                    mappingParameters.put("rangeCount", rangeCount);
                    mappingParameters.put("colorGradientType", colorGradientType);
                    analystParamJson.put("mappingParameters", mappingParameters);
                    analystParamJson.put("statisticModes", statisticModes + "");
                    // Mesh aggregation adds unit, mesh type, resolution and the query extent
                    // written as left,bottom,right,top, and without bounds the query is an empty
                    // string. A null aggregateType throws here and lands in the catch below.
                    if (aggregateType.equals("SUMMARYMESH")) {
                        analystParamJson
                                .put("meshSizeUnit", meshSizeUnit);
                        analystParamJson.put("meshType", meshType
                                + "");
                        if (bounds != null) {
                            analystParamJson
                                    .put("query",
                                            String.valueOf(bounds.getLeft())
                                                    + ","
                                                    + String.valueOf(bounds
                                                    .getBottom()) + ","
                                                    + String.valueOf(bounds
                                                    .getRight())
                                                    + ","
                                                    + String.valueOf(bounds
                                                    .getTop()));
                        } else {
                            analystParamJson.put("query", "");
                        }
                        analystParamJson.put("resolution", resolution
                                + "");
                    }
                    // Region aggregation cannot run without a region dataset, so it stops before
                    // posting.
                    if (aggregateType.equals("SUMMARYREGION")) {
                        if (regionDataset.equals("")) {
                            String logMessage = logTag
                                    + " : RegionDataset doesn't set";
                            a(logMessage);
                            Log.e(logTag, "RegionDataset doesn't set");
                            return;
                        }
                        analystParamJson
                                .put("regionDataset", regionDataset);
                    }

                    // The final body has the shape
                    // {"input":{"datasetName":...},"analyst":{...},"type":aggregateType}.
                    JSONObject inputJson = new JSONObject();
                    inputJson.put("datasetName", datasetSource);
                    postParams.put("input", inputJson);
                    postParams.put("analyst", analystParamJson);
                    postParams.put("type", aggregateType);

                    // The address comes from the inherited mIp and mPort, and the session cookie
                    // set below ties the request to the earlier login.
                    String postURL = "http://" + mIp + ":" + mPort
                            + "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/"
                            + "aggregatepoints.json";
                    httppost = new HttpPost(postURL);
                    httppost.addHeader("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    httppost.addHeader("Cookie", m_jsessionid);
                    String strBody = postParams.toString();
                    Log.d(logTag, "Body: " + strBody);
                    StringEntity jesonParams = new StringEntity(strBody, "UTF-8");
                    httppost.setEntity(jesonParams);
                    // A new client is built for every job, with 10000 ms socket and connection
                    // timeouts; an expired timeout throws and is handled by the catch.
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpParams httpParameters = httpClient.getParams();
                    httpParameters.setParameter("http.socket.timeout", 10000);
                    httpParameters = httpClient.getParams();
                    httpParameters.setParameter("http.connection.timeout", 10000);
                    HttpResponse httpResponse = httpClient.execute(httppost);
                    int responseCode = httpResponse.getStatusLine()
                            .getStatusCode();
                    if (responseCode == 200) {
                        String strRet = EntityUtils.toString(
                                httpResponse.getEntity(), "UTF-8");
                        if (null != strRet && !TextUtils.isEmpty(strRet)) {
                            JSONObject jsonRetParams = new JSONObject(strRet);
                            // getBoolean throws when the reply lacks a succeed key, which also
                            // ends in the catch.
                            Boolean bRet = jsonRetParams.getBoolean("succeed");
                            if (bRet == true) {
                                // When getMapAddr returns false, the job ends without a further
                                // message here.
                                if (!getMapAddr(jsonRetParams)) {
                                    return;
                                }
                            } else {
                                a(logTag
                                        + " execute failed!!!");
                                Log.e(logTag, "execute failed!!!");
                            }
                        } else {
                            a(logTag
                                    + " execute failed!!!");
                            Log.e(logTag, "execute failed!!!");
                        }
                    } else {
                        // For a non-200 status the body must be JSON or parsing throws. If the raw
                        // text contains error anywhere, the value under the error key is passed
                        // on, and a missing key throws into the catch.
                        String strRet = EntityUtils.toString(
                                httpResponse.getEntity(), "UTF-8");
                        if (null != strRet && !TextUtils.isEmpty(strRet)) {
                            JSONObject jsonMessage = new JSONObject(strRet);
                            if (strRet.contains("error")) {
                                String strerror = jsonMessage.get("error")
                                        .toString();
                                a(strerror);
                                return;
                            }
                            // Otherwise the whole body text is passed on unchanged.
                            a(strRet);
                        } else {
                            a(logTag + " execute failed!!!");
                            Log.e(logTag, "execute failed!!!");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    a(e.toString());
                    Log.e(logTag, e.toString());
                } finally {
                    // Runs on every exit from the try, including early returns; the returns before
                    // the request leave httppost null, so only a created request is aborted.
                    if (httppost != null) {
                        // Close the connection
                        httppost.abort();
                    }
                }
            }
        });
        // execute returns at once, and each call starts its own thread, so two calls run two jobs
        // side by side over the same fields.
        thread.start();
    }
}
