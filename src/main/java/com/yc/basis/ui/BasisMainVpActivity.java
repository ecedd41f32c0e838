/*
 * Bottom-tab screen: subclasses fill the pager, fragments, tab text views, icon lists and colours
 * in initView, and initData binds them together. Selecting a page, by swipe or by tab tap,
 * recolours every tab. It also swaps each tab's top icon between the selected and unselected
 * lists.
 */
package com.yc.basis.ui;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/** Tabs over a pager; initView fills the fields (index i = tab i). */
public abstract class BasisMainVpActivity extends BasisBaseActivity {
    protected ViewPagerFixed pager;
    protected List<Fragment> mData = new ArrayList<>();
    protected List<TextView> textViews = new ArrayList<>();
    protected List<Drawable> drawablesY = new ArrayList<>(), drawablesN = new ArrayList<>();
    protected int colorY, colorN;

    @Override
    protected void initData() {
        // Keeps every page alive, so switching tabs never recreates a fragment.
        pager.setOffscreenPageLimit(mData.size());
        // Only the visible fragment is moved to resumed; the others stay started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return mData.get(i);
            }

            @Override
            public int getCount() {
                return mData.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                select(i);
            }
        });
        for (int i = 0; i < textViews.size(); i++) {
            // Copied into an effectively final local so the lambda can capture it.
            int page = i;
            textViews.get(i).setOnClickListener(v -> pager.setCurrentItem(page));
        }
        select(0);
    }

    private void select(int i) {
        for (int j = 0; j < textViews.size(); j++) {
            textViews.get(j).setTextColor(j == i ? colorY : colorN);
            // drawablesY and drawablesN each need an entry for every tab index, or get throws.
            textViews.get(j).setCompoundDrawablesWithIntrinsicBounds(null, (j == i ? drawablesY : drawablesN).get(j), null, null);
        }
    }
}
