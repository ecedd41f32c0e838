/*
 * Builds a four-page main screen by setting the layout, finding the pager and filling inherited
 * lists of fragments, tab text views, drawables and colors from BasisMainVpActivity.
 */
package com.yc.baking.ui

import android.view.View
import com.yc.baking.R
import com.yc.baking.ui.fragment.MeFragment
import com.yc.baking.ui.fragment.OneFragment
import com.yc.baking.ui.fragment.ThreeFragment
import com.yc.baking.ui.fragment.TwoFragment
import com.yc.basis.ui.BasisMainVpActivity
import com.yc.basis.utils.DrawableUtil
import com.yc.basis.widget.ViewPagerFixed

class MainActivity : BasisMainVpActivity() {
    override fun initView() {
        setContentView(R.layout.activity_main)
        pager = findViewById<ViewPagerFixed>(R.id.vp_main)
        // The fragment, text view and drawable lists are filled in the same order, so index i in
        // each one belongs to the same page, starting with TwoFragment and tv_main_two.
        mData.add(TwoFragment())
        mData.add(OneFragment())
        mData.add(ThreeFragment())
        mData.add(MeFragment())
        textViews.add(findViewById(R.id.tv_main_two))
        textViews.add(findViewById(R.id.tv_main_one))
        textViews.add(findViewById(R.id.tv_main_three))
        textViews.add(findViewById(R.id.tv_main_four))
        // drawablesY and drawablesN each get four entries, one per page.
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.tuwen_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.shipin_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.shoucang_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.wode_s))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.tuwen))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.shipin))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.shoucang))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.wode))
        // colorY and colorN are each a single color value, not a list.
        colorY=resources.getColor(R.color.main_color)
        colorN=resources.getColor(R.color.color_AAAAAA)
    }

    /**
     * The body is empty, so clicks that reach baseClick do nothing in this activity.
     */
    override fun baseClick(v: View) {
    }
}
