/*
 * Base for activities: makes the window draw under a transparent status bar and runs the subclass
 * initView and then initData from onCreate. It wires the optional shared title bar whenever a
 * layout is set. It also offers a blocking progress overlay that fragments reach through
 * BaseFragment.
 */
package com.yc.basis.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yc.basis.R;
import com.yc.basis.satusbar.StatusBarUtil;

/** Base activity, drawn under the status bar. */
public abstract class BasisBaseActivity extends FragmentActivity implements View.OnClickListener {
    protected ImageView right;
    private TextView title;
    private View load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colour 0 is fully transparent, so the content shows through the status bar.
        getWindow().setStatusBarColor(0);
        setTextBlack(true);
        // setTitleText does nothing until setContentView has found the title view, so a subclass
        // sets its layout in initView before initData uses the title.
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        title = findViewById(R.id.tv_title_text);
        right = findViewById(R.id.iv_title_right);
        View back = findViewById(R.id.iv_title_back);
        // The title bar is optional; without a back button nothing is wired, and title and right
        // may be null.
        if (back != null) {
            back.setOnClickListener(v -> finish());
            // Pads the back button's parent, the bar, by the status bar height, because the layout
            // flags draw content under the status bar.
            StatusBarUtil.setStatusBarHeight((View) back.getParent());
        }
    }

    public void setTitleText(String text) {
        if (title != null) title.setText(text);
    }

    /** Dark (true) or light status-bar text. */
    public void setTextBlack(boolean black) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | (black ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
    }

    public void showLoadLayout() {
        // At most one overlay exists; further calls while it is shown do nothing.
        if (load != null) return;
        FrameLayout f = new FrameLayout(this);
        // Clickable, so touches stop at the overlay and don't reach the screen beneath.
        f.setClickable(true);
        f.addView(new ProgressBar(this), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        ((ViewGroup) findViewById(android.R.id.content)).addView(load = f, -1, -1);
    }

    /**
     * When no overlay is shown, only the field is cleared.
     */
    public void removeLoadLayout() {
        if (load != null) ((ViewGroup) load.getParent()).removeView(load);
        load = null;
    }
}
