// Stand-in for XUI: a picture the preview can show, named by its path or URL.
package com.xuexiang.xui.widget.imageview.preview.enitity;

public interface IPreviewInfo {
    String getUrl();
}
