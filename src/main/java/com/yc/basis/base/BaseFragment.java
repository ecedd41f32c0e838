/*
 * Base for fragments: inflates the subclass layout, runs the subclass setup hooks in a fixed
 * order, and routes clicks to baseClick.
 */
package com.yc.basis.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Base fragment: inflates setLayout(), then initView, initData. */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(setLayout(), container, false);
        // onRoot runs before initView, so a subclass such as BaseRefreshFragment can wire its
        // shared views first; initView and then initData follow.
        onRoot();
        initView();
        initData();
        return root;
    }

    void onRoot() {
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    /**
     * Searches only the inflated root, so it must not be called before onCreateView has set root.
     */
    public <T extends View> T findViewById(int id) {
        return root.findViewById(id);
    }

    /**
     * Assumes the host activity is a BasisBaseActivity; with any other host the cast fails.
     */
    public void showLoadLayout() {
        ((BasisBaseActivity) getActivity()).showLoadLayout();
    }

    public void removeLoadLayout() {
        ((BasisBaseActivity) getActivity()).removeLoadLayout();
    }
}
