/*
 * Click listener that captures a NavigationService, a CheckBox, four coordinates and two labels
 * when it is constructed. On each click it passes them unchanged, together with the clicked view,
 * to NavigationService.handleNavigationPopClick.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.view.View;
import android.widget.CheckBox;

/**
 * Click listener of the navigation pop; forwards the captured values to NavigationService.
 */
public final class NavigationPopClickListener implements View.OnClickListener {
    /**
     * Every captured value is final, so one instance always forwards the same arguments.
     */
    public final NavigationService navigationService;
    public final CheckBox checkBox;
    public final double firstCoordinate;
    public final double secondCoordinate;
    public final String firstLabel;
    public final double thirdCoordinate;
    public final double fourthCoordinate;
    public final String secondLabel;

    /**
     * The clicked view is added as the last argument, after the captured values, which keep the
     * order given to the constructor.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.navigationService.handleNavigationPopClick(this.checkBox, this.firstCoordinate, this.secondCoordinate, this.firstLabel, this.thirdCoordinate, this.fourthCoordinate, this.secondLabel, view);
    }

    public NavigationPopClickListener(NavigationService navigationService, CheckBox checkBox, double firstCoordinate, double secondCoordinate, String firstLabel, double thirdCoordinate, double fourthCoordinate, String secondLabel) {
        this.navigationService = navigationService;
        this.checkBox = checkBox;
        this.firstCoordinate = firstCoordinate;
        this.secondCoordinate = secondCoordinate;
        this.firstLabel = firstLabel;
        this.thirdCoordinate = thirdCoordinate;
        this.fourthCoordinate = fourthCoordinate;
        this.secondLabel = secondLabel;
    }
}
