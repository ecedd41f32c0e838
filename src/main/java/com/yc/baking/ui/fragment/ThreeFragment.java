/*
 * Hosts two tabs in a ViewPagerFixed, each a ThreePagerFragment given id "1" or "2", with two text
 * labels acting as tab headers. Header state and page stay in sync from both sides: tapping a
 * label styles the headers and moves the pager, and swiping calls setSelect through the page
 * listener. setSelect marks the active header with the main colour and an underline drawable and
 * greys out the other.
 */
package com.yc.baking.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yc.baking.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class ThreeFragment extends BaseFragment {
    protected ViewPagerFixed pager;
    /**
     * Built once in initView, and the adapter reads it by position, so page 0 is id "1" and page 1
     * is id "2".
     */
    protected List<BaseFragment> fragments = new ArrayList<>();
    protected FragmentPagerAdapter pagerAdapter;
    private TextView sp, tw;

    @Override
    protected int setLayout() {
        return R.layout.fragment_three;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_three_title));
        sp = findViewById(R.id.tv_three_sp);
        tw = findViewById(R.id.tv_three_tw);
        sp.setOnClickListener(this);
        tw.setOnClickListener(this);

        pager = findViewById(R.id.vp_three);
        ThreePagerFragment fragment = new ThreePagerFragment();
        fragment.setId("1");
        fragments.add(fragment);
        fragment = new ThreePagerFragment();
        fragment.setId("2");
        fragments.add(fragment);
        // With this behavior only the visible page is resumed. ThreePagerFragment reloads from the
        // database in onResume, so each swipe refreshes the page it lands on.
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
                setSelect(position);
            }
        });
    }

    @Override
    protected void initData() {
        // The pager starts on page 0, and the headers are styled here to match it.
        setSelect(0);
    }

    /**
     * Any index other than 0 is treated as the second tab.
     */
    private void setSelect(int i) {
        if (i == 0) {
            sp.setTextColor(getResources().getColor(R.color.main_color));
            tw.setTextColor(getResources().getColor(R.color.color_999999));
            DrawableUtil.drawableBottom(sp, R.drawable.size_main_13_3);
            DrawableUtil.drawableBottom(tw, R.drawable.size_ffffff_16_3);
        } else {
            sp.setTextColor(getResources().getColor(R.color.color_999999));
            tw.setTextColor(getResources().getColor(R.color.main_color));
            DrawableUtil.drawableBottom(sp, R.drawable.size_ffffff_16_3);
            DrawableUtil.drawableBottom(tw, R.drawable.size_main_13_3);
        }
    }

    @Override
    public void baseClick(View v) {
        // The headers are styled directly as well as the pager being moved. If the page listener
        // fires too, it calls setSelect again with the same index and gets the same result.
        switch (v.getId()) {
            case R.id.tv_three_sp:
                setSelect(0);
                pager.setCurrentItem(0);
                break;
            case R.id.tv_three_tw:
                setSelect(1);
                pager.setCurrentItem(1);
                break;
        }
    }
}
