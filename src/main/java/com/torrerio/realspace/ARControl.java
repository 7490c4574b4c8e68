/*
 * Wraps a SceneControl to drive an AR session. The constructor checks the native AR module, loads
 * the ARCore native libraries and starts the session, and every other public method forwards to
 * SceneControl. Scale, rotation and translation calls come in two forms: one acts on the whole
 * scene and the other takes a layer index. Each listener setter installs an Android Handler into a
 * field of the SceneControl, so the scene side reports events as Messages that become listener
 * calls on the thread that set the listener.
 */
package com.torrerio.realspace;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;

/**
 * AR 控制类
 */
public class ARControl {
	private ARControl arControl = null; 

	private SceneControl sceneControl = null;

	private final static int VERSION_SDK_LEVEL = 21;
	/**
	 * 构造函数
	 * @param activity			activity
	 * @param sceneControl		SceneControl对象
	 */
	public ARControl(Activity activity, SceneControl sceneControl) {
		// The native check comes first, so when the module is absent the constructor throws before
		// any ARCore library is loaded and before the SceneControl is stored or its session
		// started.
		if (!ARControlNative.jni_New()) {
			String mes = InternalResource.loadString("ARControl init faild,need MOBILE_MODULE_3D_Effect_Runtime",
					"Global_ArgumentNull", "realspace_resources");

			throw new IllegalStateException(mes);
		}
		
		// Both ARCore libraries are loaded before initSession, which is the first call here that
		// reaches the AR session.
		System.loadLibrary("arcore_sdk_jni");
		System.loadLibrary("arcore_sdk_c");		
		this.sceneControl = sceneControl;
		// The session is told whether the device counts as a tablet, as decided by isTablet from
		// the screen size class.
		this.sceneControl.initSession(activity, isTablet(activity));
	}

	/**
	 * 设置AR模式开关
	 * @param newState              true开启，false关闭
	 */
	public void setARState(boolean newState) {
		this.sceneControl.startAR(newState);
	}

   /**
	* 设置平面显示开关
	* @param newState               true开启，false关闭
	*/
	public void setARPlaneState(boolean newState) {
		this.sceneControl.setARPlaneVisible(newState);
	}

	/**
	 * 设置是否更新锚点的开关
	 * @param newState       true开启，false关闭
	 */
	public void setUpdateAnchor(boolean newState){
		this.sceneControl.updateAnchor(newState);
	}

	/**
	 * 设置创建锚点回调接口
	 */

	public void setAnchorOnClickListener(final AnchorOnClickListener listenner){
		// Each call replaces the previous handler, so only the latest listener is notified. The
		// no-argument Handler binds to the Looper of the calling thread, so this must be called on
		// a thread that has a Looper, and onSuccess runs on that thread. The message content is
		// ignored.
		this.sceneControl.arHandler=new Handler() {
			public void handleMessage(Message message) {
				super.handleMessage(message);
				listenner.onSuccess();
			}
		};
	}
	/**
	 * 放大缩小AR场景
	 * @param newScalex			x方向上放大比例
	 * @param newScaley			y方向上放大比例
	 * @param newScalez			z方向上放大比例
	 */
	public void setSceneScale(double newScalex, double newScaley, double newScalez) {
		this.sceneControl.setARModelScale(newScalex, newScaley, newScalez);
	}
	/**
	 * 旋转AR场景
	 * @param rotx			x轴方向上旋转角度
	 * @param roty			y轴方向上旋转角度
	 * @param rotz			z轴方向上旋转角度
	 */
	public void setSceneRotation(double rotx, double roty, double rotz) {
		this.sceneControl.setARModelRotation(rotx, roty, rotz);
	}
	/**
	 * 移动AR场景
	 * @param deltax			x轴方向移动
	 * @param deltay			y轴方向移动
	 * @param deltaz			z轴方向移动
	 */
	public void setSceneTransLation(double deltax, double deltay, double deltaz) {
		this.sceneControl.setTranslation(deltax, deltay, deltaz);
	}

   /**
	* 设置是否开启图像识别功能
	* @param isAugmentedImageTrack             true开启，false反之
	*/
	public void setAugmentedImageTrackState(boolean isAugmentedImageTrack) {
		// Only the flag on SceneControl is set and nothing goes to the native side here; the
		// getter below reads the same field back.
		this.sceneControl.isAugmentedImageTrack=isAugmentedImageTrack;

	}
	/**
	 * 获取图像识别的显示状态
	 */
	public boolean getAugmentedImageTrackState() {
		return this.sceneControl.isAugmentedImageTrack;
	}
	/**
	 * 配置待识别图像文件路径
	 * @param str				文件路径
	 */
	public void configAugmentedImageInfo(String[] str) {
		this.sceneControl.configAugmentedImageInfo(str);
	}

	/**
	 * 设置图像识别回调接口
	 * @param listenner 图像识别回调接口
	 */
	public void setAugmentedImageTrackingListener(final AugmentedImageTrackingListener listenner){
		this.sceneControl.augmentedImageHandler=new Handler() {
			public void handleMessage(Message message) {
				String imageName;
				super.handleMessage(message);
				// The image name travels in the message Bundle under this key; if the sender
				// leaves it out, getString yields null and the listener receives null.
				imageName=message.getData().getString("currentAugmentedImageName");
				listenner.onSuccess(imageName);
			}
		};
	}

	/**
	 * 设置平面识别回调接口
	 * @param listenner 平面识别回调接口
	 */
	public void setARPlaneTrackingListener(final ARPlaneTrackingListener listenner){
		// Like the other listener setters, this overwrites the single handler slot and binds
		// callbacks to the calling thread's Looper.
		this.sceneControl.planeTrackingHandler=new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				listenner.onSuccess();
			}
		};
	}

	/**
	 * 设置视景体的近裁面距离和远裁面距离
	 * @param NearDist
	 * @param FarDist
	 */
	public void setFrustumDist(double NearDist, double FarDist) {
		this.sceneControl.setFrustumDist(NearDist, FarDist);
	}
	/**
	 * 判断当前设配是平板还是手机
	 * @param context                  activity
	 * @return 是平板返回true，否则返回false
	 */
	private boolean isTablet(Activity context) {
		// Masks out the size class and counts LARGE and XLARGE as tablets: a NORMAL screen (2) is
		// below LARGE (3) and gives false, while an XLARGE screen (4) gives true.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 放大缩小图层上的模型对象
	 * @param layer3DIndex                 图层索引
	 * @param newScalex                    x方向上放大比例
	 * @param newScaley                    y方向上放大比例
	 * @param newScalez                    z方向上放大比例
	 */
	public void setLayerScale(int layer3DIndex,double newScalex, double newScaley, double newScalez){
        // Uses the same SceneControl method name as setSceneScale but the overload with a layer
        // index, so the change is aimed at that layer's models.
        this.sceneControl.setARModelScale(layer3DIndex,newScalex, newScaley, newScalez);
    }

	/**
	 * 旋转图层上的模型对象
	 * @param layer3DIndex                 图层索引
	 * @param rotx                         x轴方向上旋转角度
	 * @param roty                         y轴方向上旋转角度
	 * @param rotz                         z轴方向上旋转角度
	 */
    public void setLayerRotation(int layer3DIndex,double rotx, double roty, double rotz){
        this.sceneControl.setARModelRotation(layer3DIndex,rotx, roty, rotz);
    }

	/**
	 * 移动图层上的模型对象
	 * @param layer3DIndex                 图层索引
	 * @param deltax                       x轴方向移动
	 * @param deltay                       y轴方向移动
	 * @param deltaz                       z轴方向移动
	 */
    public void setLayerTransLation(int layer3DIndex,double deltax, double deltay, double deltaz){
        this.sceneControl.setTranslation(layer3DIndex,deltax, deltay, deltaz);
    }

	/**
	 * AR图像识别回调接口
	 */
	public interface AugmentedImageTrackingListener{
		void onSuccess(String imageName);
    }
	/**
	 * AR平面识别回调口
	 */
	public interface ARPlaneTrackingListener{
		void onSuccess();
	}

	/**
	 * AR锚点创建回调接口
	 */
	public interface AnchorOnClickListener{
		void onSuccess();
	}
}
