/*
 * Robolectric tests of the article screen and the video screen, each opened with a `DataEntity`
 * extra. They check the displayed title, the loaded content, collecting and un-collecting against
 * `DBHelper`, and how the back key behaves.
 */
package com.yc.baking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.yc.baking.db.DBHelper;
import com.yc.baking.entity.DataEntity;
import com.yc.baking.ui.DetailsActivity;
import com.yc.baking.ui.VideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.VideoView;

/** The article and video screens. */
public class ScreensTest extends ServerBase {
    /**
     * `DataEntity` posts received while this test is registered with EventBus.
     */
    private final List<DataEntity> events = new ArrayList<>();

    @Subscribe
    public void onEvent(DataEntity e) {
        events.add(e);
    }

    private static Intent open(Class<?> screen, DataEntity e) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra("DataEntity", e);
    }

    /**
     * Depth-first search for any `TextView` under `v` whose text equals `text` exactly.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void articleShowsHtmlAndCollects() {
        EventBus.getDefault().register(this);
        // Opens an article item with type 2 and id "201", whose body is the HTML paragraph set by
        // `MainTest.entity`.
        DetailsActivity a = Robolectric.buildActivity(DetailsActivity.class, open(DetailsActivity.class, MainTest.entity("201", 2))).setup().get();
        assertEquals("条目201", ((TextView) a.findViewById(R.id.tv_title_text)).getText().toString());
        String html = shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        // The page HTML links the asset stylesheet and contains the item's paragraph.
        assertTrue(html.contains("file:///android_asset/contentStyle.css") && html.contains("<p>201</p>"));
        // Collecting stores the row and posts the item with `isCollect` set; a second click
        // removes the row.
        a.findViewById(R.id.iv_title_right).performClick();
        assertTrue(new DBHelper(a).query("201"));
        assertTrue(events.get(0).isCollect);
        a.findViewById(R.id.iv_title_right).performClick();
        assertFalse(new DBHelper(a).query("201"));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void videoPlaysCollectsAndConfirmsLeaving() {
        DataEntity e = MainTest.entity("101", 1);
        e.url = "http://127.0.0.1/video/101.mp4";
        // Registers a 1000 ms clip for the URL so the shadow media player can prepare it and the
        // player leaves `STATE_IDLE`.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(e.url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class, open(VideoActivity.class, e)).setup().get();
        VideoView player = a.findViewById(R.id.video_player);
        assertTrue(shows(player, "条目101"));
        assertTrue(player.getCurrentPlayState() != VideoView.STATE_IDLE);
        TextView sc = a.findViewById(R.id.tv_video_sc);
        assertEquals("收藏", sc.getText().toString());
        sc.performClick();
        assertEquals("已收藏", sc.getText().toString());
        assertTrue(new DBHelper(a).query("101"));
        // Back does not finish the screen at once; it shows a `CommonDialog`, and only its OK
        // finishes the activity.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_ok).performClick();
        assertTrue(a.isFinishing());
    }
}
