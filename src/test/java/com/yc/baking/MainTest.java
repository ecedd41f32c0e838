/*
 * Robolectric tests for the main screen: the tab pages and their colours, paging of the video
 * list, the category strip and pager, the login and VIP gate on rows from index 2, collecting from
 * a row, and the collections page after recreation. `fragment`, `entity` and the row helpers are
 * also used by the other test classes.
 */
package com.yc.baking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yc.baking.adapter.OneTypeAdapter;
import com.yc.baking.db.DBHelper;
import com.yc.baking.dialog.LoginDialog;
import com.yc.baking.entity.DataEntity;
import com.yc.baking.ui.DetailsActivity;
import com.yc.baking.ui.MainActivity;
import com.yc.baking.ui.VideoActivity;
import com.yc.baking.ui.VipActivity;
import com.yc.baking.ui.fragment.OneFragment;
import com.yc.baking.ui.fragment.ThreeFragment;
import com.yc.baking.ui.fragment.TwoFragment;
import com.yc.basis.dialog.CommonDialog;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The tabs, the two lists, the row gate, collecting and the collections page. */
public class MainTest extends ServerBase {
    private MainActivity main;

    /**
     * Searches only the activity's top-level fragments, not child fragments, and returns the first
     * instance of `type`; it throws `AssertionError` when there is none.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type);
    }

    private RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.rlv_refresh);
    }

    /**
     * Scrolls the row into view and advances the main looper 100 ms so it has a bound view holder.
     * A `viewId` of 0 clicks the whole row; any other id clicks that child view.
     */
    private void clickRow(RecyclerView rlv, int position, int viewId) {
        rlv.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View row = rlv.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /**
     * Stores the activity in `main` and waits until the first page of the video list holds 10
     * items.
     */
    private RecyclerView videos() throws InterruptedException {
        main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rlv = list(fragment(main, OneFragment.class));
        assertTrue(waitFor(() -> rlv.getAdapter().getItemCount() == 10));
        return rlv;
    }

    /**
     * Page 0 of the pager is `TwoFragment`, and its tab starts in the main colour. Clicking
     * `tv_main_one` moves to page 1, which shows that tab order and page order differ. Setting
     * page 3 highlights `tv_main_four` and greys the others.
     */
    @Test
    public void tabsSwitchPagesAndRecolour() {
        main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_main);
        TextView two = main.findViewById(R.id.tv_main_two), one = main.findViewById(R.id.tv_main_one);
        assertEquals(main.getApplication(), MyApp.context);
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof TwoFragment);
        assertEquals(main.getColor(R.color.main_color), two.getCurrentTextColor());
        one.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getColor(R.color.main_color), one.getCurrentTextColor());
        assertEquals(main.getColor(R.color.color_AAAAAA), two.getCurrentTextColor());
        pager.setCurrentItem(3);
        assertEquals(main.getColor(R.color.color_AAAAAA), one.getCurrentTextColor());
        assertEquals(main.getColor(R.color.main_color), ((TextView) main.findViewById(R.id.tv_main_four)).getCurrentTextColor());
    }

    @Test
    public void videoListLoadsPagesAndBannerOpensVip() throws InterruptedException {
        RecyclerView rlv = videos();
        // Scrolling well past the end requests the next page, which takes the count from 10 to 12.
        rlv.scrollBy(0, 100000);
        assertTrue(waitFor(() -> rlv.getAdapter().getItemCount() == 12));
        fragment(main, OneFragment.class).getView().findViewById(R.id.iv_banner).performClick();
        assertEquals(VipActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    /**
     * The strip and the pager each get three categories. Tapping strip item 1 moves the pager, and
     * paging to 2 moves the strip's `index`. After recreation, the third child page still loads
     * its list.
     */
    @Test
    public void categoriesFillStripAndPager() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TwoFragment two = fragment(main, TwoFragment.class);
        RecyclerView strip = two.getView().findViewById(R.id.rlv_one_type);
        ViewPager pager = two.getView().findViewById(R.id.vp_one);
        assertTrue(waitFor(() -> pager.getAdapter().getCount() == 3 && strip.getChildCount() == 3));
        RecyclerView first = list(two.getChildFragmentManager().getFragments().get(0));
        assertTrue(waitFor(() -> first.getAdapter().getItemCount() == 10));
        strip.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, ((OneTypeAdapter) strip.getAdapter()).index);
        main = controller.recreate().get();
        RecyclerView third = list(fragment(main, TwoFragment.class).getChildFragmentManager().getFragments().get(2));
        assertTrue(waitFor(() -> third.getAdapter().getItemCount() > 0));
    }

    /**
     * Row 2 and the collect icon on row 3 both open `LoginDialog` while logged out. After
     * `login(false)`, row 2 shows a `CommonDialog` whose OK opens `VipActivity`, while row 1 opens
     * the video for id "102" directly. After `login(true)`, row 5 opens the video as well.
     */
    @Test
    public void rowsFromTheThirdNeedLoginThenVip() throws InterruptedException {
        RecyclerView rlv = videos();
        clickRow(rlv, 2, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        clickRow(rlv, 3, R.id.iv_one_item_sc);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        login(false);
        clickRow(rlv, 2, 0);
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_common_ok).performClick();
        assertEquals(VipActivity.class.getName(), nextActivity().getComponent().getClassName());
        clickRow(rlv, 1, 0);
        Intent free = nextActivity();
        assertEquals(VideoActivity.class.getName(), free.getComponent().getClassName());
        assertEquals("102", ((DataEntity) free.getSerializableExtra("DataEntity")).id);
        login(true);
        clickRow(rlv, 5, 0);
        assertEquals(VideoActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    /**
     * Collecting row 0 stores id "101" as one type-1 history row; a second click removes it.
     */
    @Test
    public void collectIconTogglesTheHistoryRow() throws InterruptedException {
        RecyclerView rlv = videos();
        DBHelper db = new DBHelper(main);
        clickRow(rlv, 0, R.id.iv_one_item_sc);
        assertTrue(db.query("101"));
        assertEquals(1, db.getDataEntities("1").size());
        clickRow(rlv, 0, R.id.iv_one_item_sc);
        assertTrue(!db.query("101"));
    }

    /**
     * The videos page starts with its empty message. Two type-1 items and one type-2 item are
     * saved; the 5 ms sleep gives "101" and "102" different times, so "102" is newer and sorts
     * first.
     */
    @Test
    public void collectionsListNewestFirstAndOpenTheirScreens() throws Exception {
        DBHelper db = new DBHelper(org.robolectric.RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        ThreeFragment three = fragment(main, ThreeFragment.class);
        Fragment videosPage = three.getChildFragmentManager().getFragments().get(0);
        assertEquals(View.VISIBLE, videosPage.getView().findViewById(R.id.tv_no_message).getVisibility());
        db.save(entity("101", 1));
        Thread.sleep(5);
        db.save(entity("102", 1));
        db.save(entity("201", 2));
        // Called by hand so the page reloads from the database; nothing else refreshes it after
        // the saves.
        videosPage.onResume();
        RecyclerView rlv = list(videosPage);
        assertEquals(2, rlv.getAdapter().getItemCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        clickRow(rlv, 0, 0);
        Intent video = nextActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("102", ((DataEntity) video.getSerializableExtra("DataEntity")).id);
        three.getView().findViewById(R.id.tv_three_tw).performClick();
        RecyclerView articles = list(three.getChildFragmentManager().getFragments().get(1));
        assertTrue(waitFor(() -> articles.getChildCount() == 1));
        clickRow(articles, 0, 0);
        assertEquals(DetailsActivity.class.getName(), nextActivity().getComponent().getClassName());
        // After recreation, the articles page still lists the single type-2 item.
        main = controller.recreate().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        three = fragment(main, ThreeFragment.class);
        assertEquals(1, list(three.getChildFragmentManager().getFragments().get(1)).getAdapter().getItemCount());
    }

    /**
     * Builds a history item whose name is "条目" plus the id and whose `url` holds an HTML paragraph
     * with the id; the article test checks for both.
     */
    static DataEntity entity(String id, int type) {
        DataEntity e = new DataEntity();
        e.id = id;
        e.name = "条目" + id;
        e.url = "<p>" + id + "</p>";
        e.type = type;
        return e;
    }
}
