/*
 * Holds a video's per-frame parameters in one list, which Gson fills or a caller supplies. Lookups
 * by time, by index and by exact match all read that list. add() places each new frame with
 * findInsertionIndex, so a list built through add stays sorted by time, while a list loaded from
 * the header keeps its source order. Each method wraps any failure, including a null list, in a
 * RuntimeException.
 */
package com.torrerio.videomap;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 视频参数集合类
 */
public class VideoParameters {

    /**
     * The list is set only here or by Gson, and no constructor creates it, so every method throws
     * a RuntimeException until one of these has run.
     */
    public void setVideoParameter(ArrayList<VideoParameter> videoParameterList) {
        this.videoParameterList = videoParameterList;
    }

    public ArrayList<VideoParameter> getVideoParameter() {
        return videoParameterList;
    }

    /**
     * 单帧视频参数
     */
    @SerializedName("VideoParameter")
    private ArrayList<VideoParameter> videoParameterList;




    /**
     * 返回第一帧视频的帧。
     * @return 单帧视频的参数。
     */
    public VideoParameter get() {

        try {
            // An empty list gives null rather than an exception.
            if (videoParameterList.size()<=0) {

                return null;
            }

            return videoParameterList.get(0);
        } catch (Exception ex) {

            throw new RuntimeException(ex);
        }
    }

    /**
     * 返回时间不晚于指定时间点的最后一个视频参数。
     * @param timeValue 待检索的视频时间点。
     * @return 单帧视频的参数。
     */
    public VideoParameter get(double timeValue) {

        try {

            VideoParameter videoParameter = null;

            // The loop never breaks, so the last match in list order wins. For times 0, 5 and 10,
            // a timeValue of 7 returns the frame at 5, and a timeValue of -1 returns null. In an
            // unsorted list the result may not have the greatest qualifying time.
            for (int i=0; i< videoParameterList.size(); i++) {

                if (videoParameterList.get(i).getTimeStamp().getTimeValue() <= timeValue) {

                    videoParameter = videoParameterList.get(i);
                }
            }

            return videoParameter;
        } catch (Exception ex) {

            throw new RuntimeException(ex);
        }
    }

    /**
     * 返回指定时间点的视频参数。
     * @param timeValue 待检索的视频时间点。
     * @return 单帧视频的参数。
     */
    public VideoParameter getParameter(double timeValue) {

        try {
            Iterator<VideoParameter> iterator = videoParameterList.iterator();

            while (iterator.hasNext()) {

                VideoParameter tempVideoParam = iterator.next();
                // The test uses exact double equality, so 5.0 matches a frame at 5.0 but 5.0000001
                // does not; the first match in list order is returned.
                if (tempVideoParam.getTimeStamp().getTimeValue() == timeValue) {

                    return tempVideoParam;
                }
            }

            return null;
        } catch (Exception ex) {

            throw new RuntimeException(ex);
        }
    }

    /**
     * 返回视频对象的视频参数的数目。
     * @return 视频参数的数目。
     */
    public int getCount() {

        try {
            return videoParameterList.size();
        } catch (Exception ex) {

            throw new RuntimeException(ex);
        }
    }

    /**
     * 返回视频范围设置的次序索引的视频参数。
     * @param index 视频参数对象的索引，范围为0到 count - 1。
     * @return 视频参数。
     */
    public VideoParameter getAT(int index) {

        try {
            VideoParameter videoParameter = null;

            // An index outside 0 to size-1 returns null instead of throwing; with three frames,
            // index 3 gives null.
            if (index >= 0 && index < videoParameterList.size()) {

                videoParameter = videoParameterList.get(index);
            }

            return videoParameter;
        } catch (Exception ex) {

            throw new RuntimeException(ex);
        }
    }

    /**
     * 删除当前集合中所有的视频参数。
     */
    public void clear() {

        try {
            videoParameterList.clear();
        } catch (Exception ex) {

            throw new RuntimeException(ex);
        }
    }

    /**
     * 向当前视频中添加一个视频参数，该视频参数会按照时间顺序排序。
     * @param videoParameter 要添加到视频中的视频帧的参数。
     * @return true 表示添加成功，false 表示添加失败。
     */
    public boolean add(VideoParameter videoParameter) {

        boolean resultBol = false;

        try {
            // A null argument returns false and leaves the list unchanged.
            if (videoParameter != null) {

                // The index lands after any frames with an equal time. Adding 5 to times 0, 5, 5,
                // 10 gives index 3, so frames with the same time keep the order they were added
                // in.
                int index = findInsertionIndex(videoParameter.getTimeStamp().getTimeValue());
                videoParameterList.add(index, videoParameter);

                resultBol = true;
            }
        } catch (Exception ex) {

            throw new RuntimeException(ex);
        }

        return resultBol;
    }

    /**
     * 删除指定时间点的视频参数。
     * @param timeValue 要删除的视频时间点。
     * @return true 表示删除成功，false 表示删除失败。
     */
    public boolean remove(double timeValue) {

        boolean resultBol = false;

        try {

            int i=0;
            // Only the first frame with exactly this time is removed, so other frames with the
            // same time remain.
            while (i < videoParameterList.size()) {

                if (videoParameterList.get(i).getTimeStamp().getTimeValue() == timeValue) {

                    videoParameterList.remove(i);
                    resultBol = true;
                    break;
                }
                i++;
            }
        } catch (Exception ex) {

            throw new RuntimeException(ex);
        }

        return resultBol;
    }

    /**
     * 查找插入索引值。
     * @param timeValue 视频的时间值。
     * @return 第一个时间大于该时间值的参数的索引；若没有，则为集合的大小。
     */
    private int findInsertionIndex(double timeValue) {

        int index =0;

        try {

            // index counts each frame whose time is not greater than timeValue and stops at the
            // first greater one. Inserting 7 into times 0, 5, 10 gives 1, then 2, then stops at 10
            // with index 2; an empty list gives 0. The result is the correct slot only when the
            // list is already sorted.
            for (int i = 0; i< videoParameterList.size(); i++) {

                if (videoParameterList.get(i).getTimeStamp().getTimeValue() > timeValue) {

                    index = i;
                    break;
                }
                index++;
            }
        } catch (Exception ex) {

            throw new RuntimeException(ex);
        }

        return index;
    }
}
