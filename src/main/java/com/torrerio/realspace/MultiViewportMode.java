/*
 * Lists how the scene control can split its view into several viewports: none, horizontal,
 * vertical, a four-way quad, or three views with the first split horizontally and the other two
 * vertically. Each constant carries the same public and native value, 0 through 4.
 */
package com.torrerio.realspace;

/**
 * <p>
 * 多视图窗口排列方式。
 * </p>
 * <p>
 * 多视图窗口排列方式包括：<br/>
 * RealspaceMultiViewportModeNone 不进行多视图窗口的分屏显示。<br/>
 * RealspaceMultiViewportModeHorizontal 过 SceneControl 对象水平分屏显示多视图窗口。<br/>
 * RealspaceMultiViewportModeVertical 过 SceneControl 对象垂直分屏显示多视图窗口。<br/>
 * RealspaceMultiViewportModeQuad 过 SceneControl 对象水平垂直四屏显示多视图窗口，即四视图。<br/>
 * RealspaceMultiViewportModeTriple 过 SceneControl 对象水平分屏显示第一个视图，垂直分屏显示后两个视图。
 * </p>
 */
public class MultiViewportMode extends com.torrerio.data.Enum {
    /**
     * The private constructor keeps the set of modes fixed to the five constants below.
     */
    private MultiViewportMode(int value, int ugcValue) {
        super(value, ugcValue);
    }

    public static final MultiViewportMode RealspaceMultiViewportModeNone = new MultiViewportMode(
            0, 0);

    public static final MultiViewportMode RealspaceMultiViewportModeHorizontal = new MultiViewportMode(
            1, 1);

    public static final MultiViewportMode RealspaceMultiViewportModeVertical = new MultiViewportMode(
            2, 2);

    public static final MultiViewportMode RealspaceMultiViewportModeQuad =
            new MultiViewportMode(3, 3);

    public static final MultiViewportMode RealspaceMultiViewportModeTriple =
            new MultiViewportMode(4, 4);
}
