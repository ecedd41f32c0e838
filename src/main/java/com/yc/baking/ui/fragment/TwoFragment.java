/*
 * Fetches the category list with HttpData.hbClass and shows it as a horizontal tab strip, with one
 * TwoPagerFragment per category in a ViewPagerFixed. adapter.index marks the highlighted tab. It
 * is updated both from strip taps, which also move the pager, and from swipes, through the page
 * listener. Until the categories arrive the pager has no pages and the loading layout is shown.
 */
package com.yc.baking.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.baking.R;
import com.yc.baking.adapter.OneTypeAdapter;
import com.yc.baking.entity.OneTypeEntity;
import com.yc.baking.http.response.HttpData;
import com.yc.baking.ui.VipActivity;
import com.yc.baking.widget.CenterLayoutManager;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 发现
 */
public class TwoFragment extends BaseFragment {

    private RecyclerView rlv;
    private List<OneTypeEntity> mData = new ArrayList<>();
    private OneTypeAdapter adapter;
    /**
     * Kept so that a tapped tab can be scrolled into view with smoothScrollToPosition.
     */
    private CenterLayoutManager centerLayoutManager;
    //viewpager
    protected ViewPagerFixed pager;
    /**
     * Stays empty until the category request succeeds, so getCount is 0 before then.
     */
    protected List<BaseFragment> fragments = new ArrayList<>();
    protected FragmentPagerAdapter pagerAdapter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_two;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_one_title));
        rlv = findViewById(R.id.rlv_one_type);
        centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rlv.setLayoutManager(centerLayoutManager);
        adapter = new OneTypeAdapter(getContext(), mData);
        rlv.setAdapter(adapter);

        pager = findViewById(R.id.vp_one);
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe moves the highlight, and the whole strip is rebound so the old highlight
                // is cleared.
                adapter.index = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_banner).setOnClickListener(view -> {
            startActivity(new Intent(getContext(), VipActivity.class));
        });
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            // A tap moves the pager too, so the page listener may repeat the same index update.
            pager.setCurrentItem(position);
            adapter.index = position;
            adapter.notifyDataSetChanged();
            // A fresh RecyclerView.State is created just for this scroll call.
            centerLayoutManager.smoothScrollToPosition(rlv, new RecyclerView.State(), position);
        });
        showLoadLayout();
        HttpData.hbClass(new BaseHttpListener() {
            @Override
            public void success(Object obj) {
                mData.clear();
                mData.addAll((Collection) obj);
                adapter.notifyDataSetChanged();
                // The pages are rebuilt as one fragment per category in the same order, so tab i
                // and page i always refer to the same category id.
                fragments.clear();
                for (int i = 0; i < mData.size(); i++) {
                    TwoPagerFragment fragment = new TwoPagerFragment();
                    fragment.setId(mData.get(i).id);
                    fragments.add(fragment);
                }
                // The pager is told only after the list is rebuilt, so it never reads a half-built
                // list.
                pagerAdapter.notifyDataSetChanged();
                removeLoadLayout();
            }

            @Override
            public void error(String message) {
                // On error only the loading layout is removed, so after a failed first load the
                // strip and pager stay empty.
                removeLoadLayout();
            }
        });
    }

    @Override
    public void baseClick(View v) {

    }
}
