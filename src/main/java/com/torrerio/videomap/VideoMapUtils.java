/*
 * Parses the video header in two steps: org.json turns the XML text into JSON, and Gson then binds
 * that JSON to VideoParameterData. The result is taken from the desktop element's VideoParameters.
 * The dataset overload reads the header bytes from long-binary field 11 of a VIDEO dataset and
 * hands them to the byte overload.
 */
package com.torrerio.videomap;

import com.google.gson.Gson;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Recordset;

import org.json.XML;

/**
 * 动态视频地图数据处理工具类。
 * 
 * 包含以下功能： <br/>
 * read: <br/>
 * 读取视频的视频头信息
 * <ul>
 * <li>如果未读取到数据，抛出可空异常</li>
 * <li>如果字段是“VideoParameter”，将其转换为Java Bean（VideoParameter.java），方便使用</li>
 * <li>将转换后的对象，返回调用函数</li>
 * </ul>
 */

public class VideoMapUtils {

    /**
     * 读取字节数组中的视频信息，并且返回VideoParameters的一个实例。
     *
     * @param data 包含视频信息的字节数组。
     * 
     * @return 视频参数对象数组
     */
    public static VideoParameters readVideoParameters(byte[] data) {

        VideoParameters videoParameters = null;

        try {
            // The bytes are decoded with the platform's default charset.
            String videoXmlString = new String(data);

            Gson gson = new Gson();
            XML xml = new XML();
            String dataResultString = xml.toJSONObject(videoXmlString).toString();
            VideoParameterData videoParameterData = gson.fromJson(dataResultString, VideoParameterData.class);
            videoParameters = videoParameterData.getDesktop().getVideoParameters();
        } catch (Exception e) {
            // Any failure, including null data or a missing desktop element, surfaces as this
            // single RuntimeException.
            throw new RuntimeException("Failed to read");
        }
        return videoParameters;
    }

    /**
     * 读取视频数据集中的视频信息，并且返回VideoParameters的一个实例。
     *
     * @param videoDataset 视频数据集。
     * 
     * @return 视频参数对象数组
     */
    public static VideoParameters readVideoParameters(DatasetVector videoDataset) {

        // A null dataset fails here with a NullPointerException, before the try block.
        if (videoDataset.getType() != DatasetType.VIDEO) {
            throw new IllegalArgumentException("The Type was not VIDEO.");
        }

        VideoParameters videoParameters = null;

        try {
            Recordset recordset = videoDataset.getRecordset(false, CursorType.STATIC);
            // The bytes come from field index 11 of the record the static cursor sits on after it
            // opens.
            byte[] data;
            try {
                data = recordset.getLongBinary(11);
            } finally {
                // The recordset is released before parsing starts, since parsing needs only the
                // copied bytes.
                recordset.dispose();
            }

            videoParameters = readVideoParameters(data);
        } catch (NullPointerException e) {
            throw new NullPointerException("The data was null.");
        }
        return videoParameters;
    }
 }
