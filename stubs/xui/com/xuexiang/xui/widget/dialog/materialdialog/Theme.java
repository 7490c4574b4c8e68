// Stand-in for XUI: a material dialog's light or dark look.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum Theme { LIGHT, DARK }
