/*
 * Loading placeholders ("skeleton"): while data loads, the given views show a coloured bar
 * instead of their content; clearing gives them back their own background and content.
 * One set of views of a screen (initStatic/show/staticClear) and one set per list row
 * (initRecyclerViewColor/byItemViewClear, kept on the row's view).
 */
package com.torrerio.sinfcloud.basecomponent.uiwidget.broccoli;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.sinfcloud.basecomponent.R;

import java.util.ArrayList;
import java.util.List;

public class BroccoliManager {

    private static final int PLACEHOLDER_COLOR = Color.parseColor("#dddddd");

    /** A view under a placeholder and what it showed before. */
    private static final class Covered {
        final View view;
        final Drawable background;
        final int textColor;
        final float alpha;

        Covered(View view) {
            this.view = view;
            this.background = view.getBackground();
            this.textColor = view instanceof TextView ? ((TextView) view).getCurrentTextColor() : 0;
            this.alpha = view instanceof ImageView ? view.getAlpha() : 1f;
        }

        void cover(Drawable placeholder) {
            view.setBackground(placeholder);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.TRANSPARENT);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageAlpha(0);
            }
        }

        void uncover() {
            view.setBackground(background);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(textColor);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageAlpha(255);
            }
        }
    }

    private static final List<Covered> screenViews = new ArrayList<>();

    /** Takes the views of the activity with these ids as the screen's placeholders. */
    public static void initStatic(Activity activity, int... viewIds) {
        screenViews.clear();
        for (int id : viewIds) {
            View view = activity.findViewById(id);
            if (view != null) {
                screenViews.add(new Covered(view));
            }
        }
    }

    /** Shows the screen's placeholders. */
    public static void show() {
        for (Covered covered : screenViews) {
            covered.cover(DrawableUtils.createRectangleDrawable(PLACEHOLDER_COLOR, 5f));
        }
    }

    /** Gives the screen's views back their content. */
    public static void staticClear() {
        for (Covered covered : screenViews) {
            covered.uncover();
        }
        screenViews.clear();
    }

    /** Covers these views of a list row with a bar running from startColor to endColor. */
    @SuppressWarnings("unchecked")
    public static void initRecyclerViewColor(View itemView, String startColor, String endColor, View... views) {
        Object tag = itemView.getTag(R.id.broccoli_placeholders);
        List<Covered> rowViews = tag instanceof List ? (List<Covered>) tag : new ArrayList<>();
        for (View view : views) {
            boolean known = false;
            for (Covered covered : rowViews) {
                known |= covered.view == view;
            }
            if (!known) {
                Covered covered = new Covered(view);
                rowViews.add(covered);
                covered.cover(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{Color.parseColor(startColor), Color.parseColor(endColor)}));
            }
        }
        itemView.setTag(R.id.broccoli_placeholders, rowViews);
    }

    /** Gives the row's views back their content. */
    @SuppressWarnings("unchecked")
    public static void byItemViewClear(View itemView) {
        Object tag = itemView.getTag(R.id.broccoli_placeholders);
        if (tag instanceof List) {
            for (Covered covered : (List<Covered>) tag) {
                covered.uncover();
            }
        }
        itemView.setTag(R.id.broccoli_placeholders, null);
    }
}
