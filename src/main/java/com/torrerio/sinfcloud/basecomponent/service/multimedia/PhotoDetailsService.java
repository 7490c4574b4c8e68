/*
 * Backs a media detail screen: it shows a stored photo or video record in the given views, plays
 * the video through a content URI, and deletes, adds or updates the record in the multimedia
 * table. The DAO is fetched once in the constructor and shared by every method. Each success path
 * shows a bubble, sometimes posts a SavePicEvent, and then calls sleepTime. sleepTime waits on a
 * pool thread and sends message 1 to the handler, which finishes the activity given at
 * construction and posts MediaSaveSuccessEvent.
 */
package com.torrerio.sinfcloud.basecomponent.service.multimedia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.torrerio.databaselibrary.dao.MultiMediaTableDao;
import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.sinfcloud.basecomponent.entity.event.MediaSaveSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.SavePicEvent;
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.basecomponent.utils.MultimediaUtils;
import com.torrerio.sinfcloud.basecomponent.utils.MyFileProvider;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyVideoView;
import com.xuexiang.xui.widget.imageview.photoview.PhotoView;

import dev.utils.app.image.ImageUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.io.File;

import net.lemonsoft.lemonbubble.LemonBubble;

/**
 * <pre>
 *     des  : 图片详情界面调用图片详情属性、以及改变图片详情属性的service
 *     @encoding  ： UTF-8
 * </pre>
 */
public class PhotoDetailsService extends AppService {


    //Context
    private Context mContext;

    //数据库操作接口
    private MultiMediaTableDao multiMediaTableDao;

    //当前界面
    private Activity activity;


    /**
     * The context is used for bubbles, the FileProvider URI and the DAO lookup. The activity is
     * touched only by the handler, which closes it after a delayed success.
     */
    public PhotoDetailsService(Context context, Activity activity) {
        super(context);
        mContext = context;
        //获取数据库操作接口
        multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(context);
        this.activity = activity;
    }

    /**
     * <pre>
     *     des  : 展示图片及视频具体内容
     *     @encoding  ： UTF-8
     * </pre>
     */
    public void initMultiMedia(MultiMediaTable multiMediaTable, ImageView iv_player, MyVideoView video_cont, PhotoView iv_photo_cont) {
        // A null or empty record leaves all three views exactly as they were.
        if (ObjectUtils.isNotEmpty(multiMediaTable)) {
            // 获取多媒体类型
            String fileType = multiMediaTable.getFileType();
            // 读取bitmap
            Bitmap bitmap = ImageUtils.decodeFile(multiMediaTable.getFilePath());
            // The bitmap above is decoded from the file path for every type, but only types 1 and
            // 10 show it. An empty type, or any type other than 1, 2 or 10, changes no view.
            if (StringUtils.isNotEmpty(fileType)) {
                switch (fileType) {
                    case "1":
                        // photo
                        video_cont.setVisibility(View.GONE);
                        iv_player.setVisibility(View.GONE);
                        iv_photo_cont.setVisibility(View.VISIBLE);
                        iv_photo_cont.setImageBitmap(bitmap);
                        break;
                    case "2":
                        // Type 2 uses the photo view as a poster with the play icon over it. The
                        // video view stays hidden until videoPlay swaps them.
                        video_cont.setVisibility(View.GONE);
                        iv_player.setVisibility(View.VISIBLE);
                        iv_photo_cont.setVisibility(View.VISIBLE);
                        // Poster source order: a thumbnail path is preferred, and without one a
                        // frame is taken from the main file. For example, a thumbnail "a/b.mp4"
                        // has suffix "mp4", so it goes to getVideoThumb rather than being decoded
                        // as an image.
                        if (StringUtils.isNotEmpty(multiMediaTable.getThumbnailPath())) {
                            // 获取拓展名
                            String suffix = FileUtils.getFileExtension(multiMediaTable.getThumbnailPath());
                            // If the thumbnail path yields an empty extension, no poster is set at
                            // all.
                            if (StringUtils.isNotEmpty(suffix)) {
                                // The comparison ignores case, so "JPG" and "jpeg" thumbnails
                                // are decoded as images too.
                                if (suffix.equalsIgnoreCase("png") || suffix.equalsIgnoreCase("jpg") || suffix.equalsIgnoreCase("jpeg")) {
                                    // 如果是png、jpg等图片，直接读取图片转换成bitmap
                                    Bitmap thumbnail = ImageUtils.decodeFile(multiMediaTable.getThumbnailPath());
                                    // A null bitmap keeps whatever image the view already held.
                                    if (thumbnail != null) {
                                        iv_photo_cont.setImageBitmap(thumbnail);
                                    }
                                } else {
                                    // 否则按视频生成缩略图Bitmap
                                    Bitmap thumbnail = MultimediaUtils.INSTANCE.getVideoThumb(multiMediaTable.getThumbnailPath());
                                    if (thumbnail != null) {
                                        iv_photo_cont.setImageBitmap(thumbnail);
                                    }
                                }
                            }
                        } else {
                            if (StringUtils.isNotEmpty(multiMediaTable.getFilePath())) {
                                // 没有缩略图时，由视频文件生成缩略图
                                Bitmap thumbnail = MultimediaUtils.INSTANCE.getVideoThumb(multiMediaTable.getFilePath());
                                if (thumbnail != null) {
                                    iv_photo_cont.setImageBitmap(thumbnail);
                                }
                            }
                        }
                        break;
                    case "10":
                        // photo_jgt
                        video_cont.setVisibility(View.GONE);
                        iv_player.setVisibility(View.GONE);
                        iv_photo_cont.setVisibility(View.VISIBLE);
                        iv_photo_cont.setImageBitmap(bitmap);
                        break;
                }
            }
        }
    }

    /**
     * <pre>
     *     des  : 视频播放
     * </pre>
     */
    public void videoPlay(MultiMediaTable multiMediaTable, ImageView iv_player, MyVideoView video_cont, PhotoView iv_photo_cont) {
        // The views are swapped before playback so only the video surface is visible while it
        // plays.
        video_cont.setVisibility(View.VISIBLE);
        iv_photo_cont.setVisibility(View.GONE);
        iv_player.setVisibility(View.GONE);
        // 参数二 清单文件中FileProvider的authorities
        String authorities = mContext.getPackageName() + ".fileprovider";
        Uri uriForFile = MyFileProvider.getUriForFile(mContext, authorities, new File(multiMediaTable.getFilePath()));
        // When playback ends, this restores the poster-and-play-icon state that initMultiMedia
        // set, so the icon can start the clip again.
        video_cont.setOnCompletionListener(mp -> {
            mp.stop();
            video_cont.setVisibility(View.GONE);
            iv_photo_cont.setVisibility(View.VISIBLE);
            iv_player.setVisibility(View.VISIBLE);
        });
        // The completion listener is attached before start so that even a very short clip restores
        // the views.
        video_cont.setVideoURI(uriForFile);
        video_cont.start();
    }

    /**
     * <pre>
     *     des  : 删除多媒体文件
     * </pre>
     */
    public void deletedMultiMediaTable(MultiMediaTable multiMediaTable) {
        // 删除文件，删除图片文件，删除该表
        if (ObjectUtils.isNotEmpty(multiMediaTable)) {
            // 获取多媒体类型
            String fileType = multiMediaTable.getFileType();
            // Files are always deleted before the row, and the row only after the file deletes
            // succeed. If a required file does not exist, nothing is deleted and no bubble is
            // shown.
            if (StringUtils.isNotEmpty(fileType)) {
                switch (fileType) {
                    case "1":
                        if (FileUtils.isFileExists(multiMediaTable.getFilePath())) {
                            if (FileUtils.deleteFile(multiMediaTable.getFilePath())) {
                                // The row is matched by file name, not by multimedia id.
                                boolean b = multiMediaTableDao.deletedByFileName(multiMediaTable.getFileName());
                                if (b) {
                                    LemonBubble.showRight(mContext, "删除成功", 2000);
                                    // The bubble lasts 2000 ms, and the page is closed after 3000
                                    // ms, so it has already faded when the activity finishes.
                                    sleepTime(3000, 1);
                                } else {
                                    LemonBubble.showError(mContext, "删除失败", 2000);
                                }
                            } else {
                                LemonBubble.showError(mContext, "删除失败", 2000);
                            }
                        }
                        break;
                    case "2":
                        // Both the video and its thumbnail must exist before either is removed.
                        // Because && short-circuits, a failed video delete leaves the thumbnail in
                        // place. If the video is deleted but the thumbnail delete fails, the row
                        // stays and an error is shown.
                        if (FileUtils.isFileExists(multiMediaTable.getFilePath()) && FileUtils.isFileExists(multiMediaTable.getThumbnailPath())) {
                            // 删除视频文件和缩略图文件
                            if (FileUtils.deleteFile(multiMediaTable.getFilePath()) && FileUtils.deleteFile(multiMediaTable.getThumbnailPath())) {
                                boolean b = multiMediaTableDao.deletedByFileName(multiMediaTable.getFileName());
                                if (b) {
                                    LemonBubble.showRight(mContext, "删除成功", 2000);
                                    sleepTime(3000, 1);
                                } else {
                                    LemonBubble.showError(mContext, "删除失败", 2000);
                                }
                            } else {
                                LemonBubble.showError(mContext, "删除失败", 2000);
                            }
                        }
                        // 继续执行下面的删除逻辑
                    case "10":
                        // jgt
                        if (FileUtils.isFileExists(multiMediaTable.getFilePath()) && FileUtils.isFileExists(multiMediaTable.getThumbnailPath())) {
                            // 删除图片文件和缩略图文件
                            if (FileUtils.deleteFile(multiMediaTable.getFilePath()) && FileUtils.deleteFile(multiMediaTable.getThumbnailPath())) {
                                boolean b = multiMediaTableDao.deletedByFileName(multiMediaTable.getFileName());
                                if (b) {
                                    LemonBubble.showRight(mContext, "删除成功", 2000);
                                    sleepTime(3000, 1);
                                } else {
                                    LemonBubble.showError(mContext, "删除失败", 2000);
                                }
                            } else {
                                LemonBubble.showError(mContext, "删除失败", 2000);
                            }
                        }
                        break;
                    // Unknown types leave files and table untouched.
                    default:
                        break;

                }
            }

        }
    }

    /**
     * <pre>
     *     des  : 向数据库添加MultiMediaTable数据
     * </pre>
     */
    public void addMultiMediaTable(MultiMediaTable multiMediaTable, String desc) {
        // 获取文件路径
        String filePath = multiMediaTable.getFilePath();
        // The caller must already have set the file path and type, since every derived field below
        // comes from the path. For example, "/m/a.jpg" gives the file name "a.jpg", and its size
        // and length are read from that file on disk.
        multiMediaTable.setDesc(desc);
        // 获取文件类型-拓展类型
        multiMediaTable.setFileSuffix(FileUtils.getFileSuffix(filePath));
        // 获取文件名
        multiMediaTable.setFileName(new File(filePath).getName());
        // 设置文件大小
        multiMediaTable.setFileSize(FileUtils.getFileSize(filePath));
        // 设置文件状态
        multiMediaTable.setFileState("0");
        // 设置文件上传状态
        multiMediaTable.setFileStatus(3);
        // 设置ID
        multiMediaTable.setMultiMediaId(UUID.getUUID32());
        // 设置文件长度
        multiMediaTable.setMediaSize(FileUtils.getFileLength(filePath));
        if (ObjectUtils.isNotEmpty(multiMediaTable)) {
            boolean add = multiMediaTableDao.add(multiMediaTable);
            if (add) {
                LemonBubble.showRight(mContext, "保存成功", 2000);
                // The event carries the file type, so listeners can tell which media kind was
                // saved.
                EventBusUtils.post(new SavePicEvent(multiMediaTable.getFileType(), true));
                sleepTime(3000, 1);
            } else {
                LemonBubble.showError(mContext, "保存失败", 2000);
            }
        }
    }

    /**
     * <pre>
     *     des  : 更新多媒体文件描述信息
     * </pre>
     */
    public void updateMultiMediaTable(MultiMediaTable multiMediaTable, String desc) {
        // 获取文件路径
        String filePath = multiMediaTable.getFilePath();
        // Only the description is changed here. Every other field is written back exactly as it is
        // held in the passed object.
        multiMediaTable.setDesc(desc);
        if (ObjectUtils.isNotEmpty(multiMediaTable)) {
            boolean update = multiMediaTableDao.update(multiMediaTable);
            if (update) {
                LemonBubble.showRight(mContext, "更新成功", 2000);
                EventBusUtils.post(new SavePicEvent(multiMediaTable.getFileType(), true));
                sleepTime(3000, 1);
            } else {
                LemonBubble.showError(mContext, "更新失败", 2000);
            }
        }
    }

    /**
     * <pre>
     *     des  : 接收两个参数 time 代表睡眠时间 msgWhat 代表接收到发送消息
     * </pre>
     */
    private void sleepTime(final long time, final int msgWhat) {
        // The wait runs on a pool thread so the UI thread is not blocked, and the handler brings
        // the result back to its looper. If the sleep is interrupted, no message is sent and the
        // page stays open.
        ThreadPoolManager.executeTask(() -> {
            try {
                LogUtil.i("----接收到线程沉睡----");
                Thread.sleep(time);
                handler.sendEmptyMessage(msgWhat);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * service. Because handleMessage calls activity.finish, the service has to be created on the
     * main thread.
     */
    private MyHandler handler = new MyHandler();

    //自定义handler类
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is acted on; any other message code is ignored.
            switch (msg.what) {
                //关闭当前页面并发送EventBus事件
                case 1:
                    LogUtil.i("-----接收到关闭当前页面----");
                    // finish is requested before the event is posted, so subscribers receive
                    // MediaSaveSuccessEvent after the detail page has begun closing.
                    activity.finish();
                    EventBusUtils.post(new MediaSaveSuccessEvent(true));
                    break;
            }
        }
    }


}
