/* Stand-in for the GIS SDK: whether the current touch on a scene is a long press. */
package com.torrerio.realspace;

class GestureMode {
    private static boolean isLongPress;

    static boolean getIsLongPress() { return isLongPress; }
    static void setIsLongPress(boolean v) { isLongPress = v; }
}
