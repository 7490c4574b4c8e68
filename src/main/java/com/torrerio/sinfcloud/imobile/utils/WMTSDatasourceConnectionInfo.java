/*
 * Configures an OGC data source connection from a full WMTS URL. Service, version, CRS, bounding
 * box and scale parameters are parsed into settings as in the WMS variant, but there is no parsing
 * of layers, format or transparency. The dpi, tk and topleftcornerexchange pairs stay in the
 * server address: they are re-appended to the base URL, and the rebuilt address is what
 * super.setServer receives.
 */
package com.torrerio.sinfcloud.imobile.utils;

import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.EngineType;
import com.torrerio.data.Rectangle2D;

public class WMTSDatasourceConnectionInfo extends DatasourceConnectionInfo {

	/**
	 * Pairs with these keys are copied into the server address unchanged instead of being parsed.
	 */
	private static String PARAM_DPI = "dpi";
	private static String PARAM_TK = "tk";
	private static String PARAM_TOPLEFTCORNEREXCHANGE = "topleftcornerexchange";
	
	private static String PARAM_SERVICE = "service";
	private static String PARAM_VERSION = "version";
	private static String PARAM_CRS = "crs";
	private static String PARAM_BOX = "box";
	private static String PARAM_MINSCALE = "minscale";
	private static String PARAM_MAXSCALE = "maxscale";
	
	private double _minscale = 0;
	private double _maxscale = 0;
	
	public WMTSDatasourceConnectionInfo(String alias){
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
		// As in the WMS variant, a URL without '?' throws here, before the try block.
		String url = server.substring(0, server.indexOf("?"));
		String params = server.substring(server.indexOf("?") + 1, server.length());
		try{
			String[] keys = params.split("&");
			
			// Counts the pairs kept so far, so that the first one gets '?' and later ones get '&'.
			// For example, "a?tk=x&service=WMTS&dpi=96" becomes "a?tk=x&dpi=96", and the driver is
			// set to WMTS.
			int count = 0;
			for (int i = 0; i < keys.length; i++) {
				String item = keys[i].toString();
				String key = item.split("=")[0];
				// A pair without '=' throws here and the catch ends parsing; super.setServer still
				// gets the pairs kept so far. Kept pairs are appended as their original text, so
				// their case is preserved.
				String value = item.split("=")[1];
				// dpi、tk、topleftcornerexchange 参数保留在服务地址中
				if(key.toLowerCase().equals(PARAM_DPI) || key.toLowerCase().equals(PARAM_TK) || key.toLowerCase().equals(PARAM_TOPLEFTCORNEREXCHANGE)){
					if(count == 0){
						url += "?" + item;
					}
					else{
						url += "&" + item;
					}
					count++;
				}
				else if(key.toLowerCase().equals(PARAM_SERVICE)){
					this.setDriver(value);
				}
				else if(key.toLowerCase().equals(PARAM_VERSION)){
					this.setWebVersion(value);
				}
				else if(key.toLowerCase().equals(PARAM_CRS)){
					this.setWebCoordinate(value);
				}
				else if(key.toLowerCase().equals(PARAM_BOX)){
					// Same left,bottom,right,top order as the WMS variant; a malformed box aborts
					// the remaining parameters.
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
		// 设置服务地址，只保留上述需要的查询参数
		super.setServer(url);
	}
}
