/*
 * Base of the start screens' fragments: inflates the layout the subclass names into contentView,
 * then lets the subclass look up its views (getViews) and start its work (initFragment).
 */
package com.torrerio.sinfcloud.basecomponent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    /** The inflated layout; null for a fragment without a layout (id 0). */
    protected View contentView;
    /** The activity the fragment is attached to. */
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutResId() != 0) {
            contentView = inflater.inflate(getLayoutResId(), container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViews();
        initFragment();
    }

    /** The layout of the fragment, 0 for none. */
    protected abstract int getLayoutResId();

    /** Looks up the views of contentView. */
    protected abstract void getViews();

    /** Starts the fragment's work once its views are there. */
    protected abstract void initFragment();
}
