/*
 * Configures an OGC data source connection from a full WMS request URL. The text before '?'
 * becomes the server address. Recognised query parameters set the driver, version, CRS, visible
 * layers, image format, transparency and bounding box, plus a min and max scale kept in this
 * class. The constructor sets the alias and the OGC engine type; setServer then takes the complete
 * URL. Unrecognised keys are dropped.
 */
package com.torrerio.sinfcloud.imobile.utils;

import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.EngineType;
import com.torrerio.data.Rectangle2D;

public class WMSDatasourceConnectionInfo extends DatasourceConnectionInfo {

	/**
	 * Each query key is lower-cased before comparison, so "CRS" and "crs" both match these keys.
	 */
	private static String PARAM_SERVICE = "service";
	private static String PARAM_VERSION = "version";
	private static String PARAM_CRS = "crs";
	private static String PARAM_BOX = "box";
	private static String PARAM_LAYERS = "layers";
	private static String PARAM_FORMAT = "format";
	private static String PARAM_TRANSPARENT = "transparent";
	private static String PARAM_MINSCALE = "minscale";
	private static String PARAM_MAXSCALE = "maxscale";
	
	/**
	 * Zero until a minscale or maxscale parameter, or the setter, supplies a value.
	 */
	private double _minscale = 0;
	private double _maxscale = 0;
	
	public WMSDatasourceConnectionInfo(String alias){
		initMethod(alias);
	}
	
	private void initMethod(String alias){
		this.setAlias(alias);
		this.setEngineType(EngineType.OGC);
	}
	
	public void setMinScale(double minscale){
		this._minscale = minscale;
	}
	public double getMinScale(){
		return this._minscale;
	}
	public void setMaxScale(double maxscale){
		this._maxscale = maxscale;
	}
	public double getMaxScale(){
		return this._maxscale;
	}
	public void setServer(String server){
		// A URL without '?' makes indexOf return -1; substring then throws here, outside the try
		// block, so the exception reaches the caller.
		String url = server.substring(0, server.indexOf("?"));
		String params = server.substring(server.indexOf("?") + 1, server.length());
		try{
			// A pair without '=' throws inside the loop. The catch ends parsing; settings from earlier
			// pairs stay applied and super.setServer still runs.
			// A value that itself contains '=' keeps only the text before that second '='.
			String[] keys = params.split("&");
			for (int i = 0; i < keys.length; i++) {
				String item = keys[i].toString();
				String key = item.split("=")[0];
				String value = item.split("=")[1];
				if(key.toLowerCase().equals(PARAM_SERVICE)){
					this.setDriver(value);
				}
				else if(key.toLowerCase().equals(PARAM_VERSION)){
					this.setWebVersion(value);
				}
				else if(key.toLowerCase().equals(PARAM_CRS)){
					this.setWebCoordinate(value);
				}
				else if(key.toLowerCase().equals(PARAM_LAYERS)){
					this.setWebVisibleLayers(value);
				}
				else if(key.toLowerCase().equals(PARAM_FORMAT)){
					this.setWebFormat(value);
				}
				else if(key.toLowerCase().equals(PARAM_TRANSPARENT)){
					// Boolean.valueOf yields true only for "true" in any letter case; any other
					// value becomes false.
					boolean isTransparent = Boolean.valueOf(value);
					this.setWebTransparent(isTransparent);
				}
				else if(key.toLowerCase().equals(PARAM_BOX)){
					// The box value is read as left,bottom,right,top; for example, "box=0,0,10,20"
					// gives left 0, bottom 0, right 10, top 20. Fewer than four numbers, or a
					// non-number, throws and stops parsing.
					String[] box = value.split(",");
					double left = Double.parseDouble(box[0]);
					double bottom = Double.parseDouble(box[1]);
					double right = Double.parseDouble(box[2]);
					double top = Double.parseDouble(box[3]);
					Rectangle2D rect = new Rectangle2D();
					rect.setLeft(left);
					rect.setBottom(bottom);
					rect.setRight(right);
					rect.setTop(top);
					this.setWebBBox(rect);
				}
				else if(key.toLowerCase().equals(PARAM_MINSCALE)){
					this.setMinScale(Double.parseDouble(value));
				}
				else if(key.toLowerCase().equals(PARAM_MAXSCALE)){
					this.setMaxScale(Double.parseDouble(value));
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// 设置不带查询参数的服务地址
		super.setServer(url);
	}
}
