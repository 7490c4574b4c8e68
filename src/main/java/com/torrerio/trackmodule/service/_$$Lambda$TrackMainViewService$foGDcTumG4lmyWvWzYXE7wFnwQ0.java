/*
 * Click handler for a LemonHello dialog action that carries one TrackMainViewService, two
 * TextViews and four LinearLayouts. It fixes these when it is built and, on each click, passes
 * them to the static TrackMainViewService._lambda$foGDcTumG4lmyWvWzYXE7wFnwQ0 method together with
 * the dialog view, info and action.
 */
package com.torrerio.trackmodule.service;

import android.widget.LinearLayout;
import android.widget.TextView;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public final /* synthetic */ class _$$Lambda$TrackMainViewService$foGDcTumG4lmyWvWzYXE7wFnwQ0 implements LemonHelloActionDelegate {
    /**
     * The fields f$0 to f$6 keep the constructor's argument order, and onClick passes them on in
     * that same order, so the order must match the target method's parameters.
     */
    public final /* synthetic */ TrackMainViewService f$0;
    public final /* synthetic */ TextView f$1;
    public final /* synthetic */ LinearLayout f$2;
    public final /* synthetic */ TextView f$3;
    public final /* synthetic */ LinearLayout f$4;
    public final /* synthetic */ LinearLayout f$5;
    public final /* synthetic */ LinearLayout f$6;

    public /* synthetic */ _$$Lambda$TrackMainViewService$foGDcTumG4lmyWvWzYXE7wFnwQ0(TrackMainViewService trackMainViewService, TextView textView, LinearLayout linearLayout, TextView textView2, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4) {
        this.f$0 = trackMainViewService;
        this.f$1 = textView;
        this.f$2 = linearLayout;
        this.f$3 = textView2;
        this.f$4 = linearLayout2;
        this.f$5 = linearLayout3;
        this.f$6 = linearLayout4;
    }

    @Override
    public final void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
        // The handler keeps no state of its own, so every click makes the same call with the same
        // captured views.
        TrackMainViewService._lambda$foGDcTumG4lmyWvWzYXE7wFnwQ0(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, lemonHelloView, lemonHelloInfo, lemonHelloAction);
    }
}
