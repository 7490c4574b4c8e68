/*
 * A floor picker for an indoor 3D scene. The floors come from a CameraInfo dataset and are listed
 * with the highest index first. Picking a floor flies the scene camera to the floor's stored view.
 * When show-all is off, it also hides every layer whose caption lacks that floor's T…F tag.
 * setNavigation3D must be called before linkScenepControl, which chooses the datasource and loads
 * the list. Navigation callbacks keep the selection in step with floor changes and hide the view
 * while a route is being navigated.
 */
package com.torrerio.indoor3d;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.data.AltitudeMode;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;
import com.torrerio.navi.FloorChangeListener;
import com.torrerio.navi.NaviInfo;
import com.torrerio.navi.NaviListener;
import com.torrerio.navi.Navigation3D;
import com.torrerio.realspace.Camera;
import com.torrerio.realspace.Layer3D;
import com.torrerio.realspace.Layer3Ds;
import com.torrerio.realspace.R;
import com.torrerio.realspace.Scene;
import com.torrerio.realspace.SceneControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FloorListView3D extends LinearLayout {
	private Context mContext = null;
	private SceneControl mSceneControl = null;
	private Scene mScene = null;
	private Navigation3D mNavigation3D = null;
	private View mMainView = null;
	private ListView mListViewLayer = null;
	private ImageButton mBtnShowAllLayer = null;
	private FloorListViewAdapter mAdapter = null;
	
	/**
	 * Last id passed in by setCurrentFloorId; selecting a row in the list does not change it.
	 */
	String mFloorId = null;
	boolean mIsShowALL = true;
	/**
	 * Holds FloorInfo.index of the last shown floor, not a list position. It stays −1 until a
	 * floor is shown, and then showAllFloor filters on "T_1F".
	 */
	int mFloorIndex = -1;
	private Datasource mDatasource = null;
	
	public FloorListView3D(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public FloorListView3D(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	private void initView() {
		// Returns early in the layout editor, so no resources are loaded and the child views and
		// adapter stay null there.
		if(this.isInEditMode()){
			return;
		}
		// Resources are loaded from scene.jar under the app's files directory, so that file must
		// exist before the view is inflated.
		ResourcesLoader.mIsJar = true;
		String UGCConfigDirectory = mContext.getFilesDir().getAbsolutePath() + "/config/mapRes/scene.jar";
		ResourcesLoader.setResourcesPath(UGCConfigDirectory);
		
		mMainView = ResourcesLoader.findbyid(mContext, com.torrerio.mapping.R.drawable.btn_cancel_group_selector, null);

		mBtnShowAllLayer = (ImageButton) mMainView.findViewById(R.id.btn_show_all);
		mBtnShowAllLayer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAllFloor();
			}
		});
		
		mListViewLayer = (ListView) mMainView.findViewById(R.id.lst_supermap_floor_list);
		mListViewLayer.setCacheColorHint(0);
		mListViewLayer.setDivider(null);
		mListViewLayer.setPadding(3, 3, 3, 3);
		mListViewLayer.setOverScrollMode(OVER_SCROLL_NEVER);
		
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.addView(mMainView, params);
		
		initialAdapter();
	}
	
	/**
	 * mScene is set before the navigation check, so the toggle button still works on the scene
	 * even when this method returns early. In update-data mode the floors come from the
	 * navigation's own datasource; otherwise they come from the workspace datasource named
	 * indoor_info, which may be null and then gives an empty list.
	 */
	public void linkScenepControl(SceneControl sceneControl,Workspace workspace) {
		mSceneControl = sceneControl;
		mScene = sceneControl.getScene();
		if(mNavigation3D==null){
			Log.e("FloorListView3D", "FloorListView3D Navigation3D is null");
			return;
		}
		if(mNavigation3D.getUpdateDataMode()){
			if(mNavigation3D.getDatasource()==null){
				Log.e("FloorListView3D", "FloorListView3D Datasource is null");
				return;
			}
			mDatasource = mNavigation3D.getDatasource();
		}else{
			mDatasource = workspace.getDatasources().get("indoor_info");
		}
		mAdapter.loadLayers();
	}
	
	public void setNavigation3D(Navigation3D navigation){
		mNavigation3D = navigation;
		// A floor change reported by navigation selects and flies to the matching floor row.
		mNavigation3D.setFloorChangeListener(new FloorChangeListener() {
			
			@Override
			public void floorChange(String strLastId, String strNextId) {
				setCurrentFloorId(strNextId);
			}
		});
		// The list is hidden while a route is followed and shown again when navigation stops or
		// the destination is reached.
		mNavigation3D.addNaviInfoListener(new NaviListener() {
			
			@Override
			public void onStopNavi() {
				setVisibility(VISIBLE);
			}
			
			@Override
			public void onStartNavi() {
				setVisibility(INVISIBLE);
			}
			
			@Override
			public void onPlayNaviMessage(String strNaviMessage) {
				
			}
			
			@Override
			public void onNaviInfoUpdate(NaviInfo naviInfo) {
				
			}
			
			@Override
			public void onAdjustFailure() {
				
			}
			
			@Override
			public void onAarrivedDestination() {
				setVisibility(VISIBLE);
			}
		});
	}
	
	/**
	 * An unknown id gives index −1, which showFloor ignores, so the selection and camera stay
	 * where they were.
	 */
	public void setCurrentFloorId(String strFloorId){
		mFloorId = strFloorId;
		int i = getFloorIndex(strFloorId);
		mAdapter.showFloor(i);
		mListViewLayer.smoothScrollToPosition(i);
	}
	
	public String getCurrentFloorId(){
		return this.mFloorId;
	}
	
	public Datasource getIndoorDatasource(){
		return mDatasource;
	}
	
	private void initialAdapter() {
		mAdapter = new FloorListViewAdapter(mListViewLayer, mContext);
		mListViewLayer.setAdapter(mAdapter);
	}
	
	/**
	 * Linear search by FloorID over the loaded list. It returns −1 when no datasource is linked or
	 * nothing matches.
	 */
	private int getFloorIndex(String strFloorId){
		if(mDatasource==null){
			return -1;
		}
		for(int i=0;i<mAdapter.mLayerList.size();i++){
			FloorInfo floor = mAdapter.mLayerList.get(i);
			if(floor.id.equals(strFloorId)){
				return i;
			}
		}
		return -1;
	}
	
	private Drawable getDrawable(int id){
		Drawable drawable=ResourcesLoader.getResources(mContext).getDrawable(id);
		return drawable;
	}
	
	/**
	 * In show-all mode only the camera moves; otherwise the visible layers are also narrowed to
	 * the chosen floor.
	 */
	private void changeToFloor(FloorInfo floor){
		Camera camera = floor.camera;
		flyToCamera(camera);
		if(mIsShowALL){
			
		}else{
			changeFloorVisible(floor.index);
		}
	}
	/**
	 * Builds the caption tag from the floor index, so index 2 gives "T2F". −1 is special-cased to
	 * "T_1F"; other negatives keep the minus sign, as in "T-2F". Every layer whose caption
	 * contains the tag is shown and all the others are hidden.
	 */
	private void changeFloorVisible(int index){
		String strFloorSuffix = "T"+index+"F";
		if(index == -1){
			strFloorSuffix = "T_1F";
		}
		Layer3Ds layers = mScene.getLayers();
		int count = layers.getCount();
		for(int i=0;i<count;i++){
			Layer3D layer = layers.get(i);
			String caption = layer.getCaption();
			if(caption.contains(strFloorSuffix)){
				layer.setVisible(true);
			}else{
				layer.setVisible(false);
			}
		}
	}
	/**
	 * Toggles between showing one floor (the last shown index) and showing every layer, and swaps
	 * the button background to match.
	 */
	private void showAllFloor(){
		if(mIsShowALL){
			changeFloorVisible(this.mFloorIndex);
			mBtnShowAllLayer.setBackground(getDrawable(dev.utils.R.animator.mtrl_extended_fab_show_motion_spec));
			mIsShowALL = false;
		}else{
			Layer3Ds layers = mScene.getLayers();
			int count = layers.getCount();
			for(int i=0;i<count;i++){
				Layer3D layer = layers.get(i);
				layer.setVisible(true);
			}
			mBtnShowAllLayer.setBackground(getDrawable(dev.utils.R.animator.mtrl_extended_fab_hide_motion_spec));
			mIsShowALL = true;
		}
	}
	
	private void flyToCamera(Camera camera){
		// Stops any ongoing camera inertia before the first-person camera is set.
		mScene.stopCameraInteria();
        mScene.setFirstPersonCamera(camera);
	}
	
	/**
	 * One row of CameraInfo: the display name, the FloorID, a stored camera view and the integer
	 * FloorIndex used for the layer tags.
	 */
	class FloorInfo{
		String name;
		String id;
		Camera camera;
		int index;
	}
	
	class FloorListViewAdapter extends BaseAdapter {
		protected List<FloorInfo> mLayerList = null;
		protected Context mContext = null;
		/**
		 * List position drawn highlighted in getView.
		 */
		int mSelectIndex = 0;

		public FloorListViewAdapter(ListView mTree, Context context) {
			mContext = context;
			mLayerList = new ArrayList<FloorInfo>();
			mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					showFloor(position);
				}
			});
		}
		
		/**
		 * The position is a list row, not a floor index. Negative positions are ignored; positions
		 * past the end are not checked.
		 */
		public void showFloor(int position){
			if(position<0){
				return;
			}
			mSelectIndex = position;
			FloorInfo layerInfo = mLayerList.get(position);
			changeToFloor(layerInfo);
			mFloorIndex = layerInfo.index;
			notifyDataSetChanged();
			
		}

		/**
		 * Selects the last row, which is the lowest floor because the list is sorted in descending
		 * order, without moving the camera. The list is allowed to grow with fewer than five
		 * floors and is capped at 230 dp from five on.
		 */
		public void loadLayers(){
			mLayerList = initLayerList();
			mSelectIndex = mLayerList.size() - 1;
			notifyDataSetChanged();
			ViewGroup.LayoutParams params = mListViewLayer.getLayoutParams();
			if (mLayerList.size() < 5) {
				params.height = LayoutParams.WRAP_CONTENT;
			} else {
				params.height = dp2px(mContext, 230);
			}
			mListViewLayer.setLayoutParams(params);
			
		}


		public int dp2px(Context context, float dipValue) {
			float scale = context.getResources().getDisplayMetrics().density;
			// Rounds to the nearest pixel: at density 1.5, 230 dp gives 345.5, which is truncated
			// to 345.
			return (int) (dipValue * scale + 0.5f);
		}

		@Override
		public int getCount() {
			return mLayerList.size();
		}

		@Override
		public Object getItem(int position) {
			return mLayerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are recycled: a new view is inflated only when none is supplied, and its
			// TextView is cached in the tag.
			if (convertView == null) {
				convertView = ResourcesLoader.findbyid(mContext, com.torrerio.mapping.R.drawable.btn_navi_allview_selector, null);
				viewHolder = new ViewHolder();
				viewHolder.txt_label = (TextView) convertView.findViewById(R.id.txt_supermap_floorlist_lable);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			FloorInfo layerInfo = mLayerList.get(position);
			String strCaption = layerInfo.name;
			viewHolder.txt_label.setText(strCaption);
			if (position == mSelectIndex) {
				viewHolder.txt_label.setTextColor(Color.WHITE);
				viewHolder.txt_label.setBackground(getDrawable(dev.utils.R.animator.mtrl_card_state_list_anim));
			} else {
				viewHolder.txt_label.setTextColor(Color.BLACK);
				viewHolder.txt_label.setBackground(null);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView txt_label;
		}
		
		/**
		 * Reads every CameraInfo row into a TreeMap keyed by FloorIndex, so rows sharing an index
		 * keep only the last one. For indexes −1, 1 and 2 the result is [2, 1, −1]. With no
		 * datasource the list is empty; a missing CameraInfo dataset is not handled.
		 */
		private List<FloorInfo> initLayerList(){
			List<FloorInfo> alist = new ArrayList<FloorInfo>();
			TreeMap<Integer, FloorInfo> tmap = new TreeMap<Integer, FloorInfo>();   
			if(mDatasource==null){
				return alist;
			}
			DatasetVector dataset = (DatasetVector) mDatasource.getDatasets().get("CameraInfo");
			Recordset recordset = dataset.getRecordset(false, CursorType.STATIC);
			while (!recordset.isEOF()) {
				double fLon = recordset.getDouble("Longitude");
				double fLat = recordset.getDouble("Latitude");
				double fAlt = recordset.getDouble("Altitude");
				double fAngle = recordset.getDouble("Heading");
				double fTilt = recordset.getDouble("Tilt");
				// Longitude, latitude and altitude are taken as absolute, and the stored heading
				// and tilt are applied too.
				Camera camera = new Camera(fLon, fLat, fAlt, AltitudeMode.ABSOLUTE,
		                fAngle, fTilt);
				String name = recordset.getString("FloorName");
				String id = recordset.getString("FloorID");
				int index = recordset.getInt32("FloorIndex");
				
				FloorInfo floor = new FloorInfo();
				floor.camera = camera;
				floor.name = name;
				floor.id = id;
				floor.index = index;
				
				tmap.put(index, floor);
				recordset.moveNext();
			}
			recordset.dispose();
			
			// highest floor index first
			Iterator<Map.Entry<Integer, FloorInfo>> it = tmap.descendingMap().entrySet().iterator();
	        while (it.hasNext()) {
	            Map.Entry<Integer, FloorInfo> entry = it.next();
	            FloorInfo floor = entry.getValue();
	            alist.add(floor);
	        }
			
			return alist;
		}
	}
}
