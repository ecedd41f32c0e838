/*
 * Pages a list shown in a swipe-refresh layout: pulling down or calling autoRefresh fetches page
 * 1, and scrolling to the bottom fetches the next page. Subclasses implement getData using
 * pageIndex and pass httpListener to the request. Its callbacks clear the loading flag and the
 * spinner, then tell onSuccess whether the result was a refresh.
 */
package com.yc.basis.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yc.basis.R;
import com.yc.basis.http.BaseHttpListener;

/** g_refreshlayout list: refresh = page 1, end of list = next page. */
public abstract class BaseRefreshFragment extends BaseFragment {
    /**
     * 1-based page number that getData should request.
     */
    protected int pageIndex = 1;
    private SwipeRefreshLayout srl;
    /**
     * loading blocks a second request while one is in flight; loadMore switches paging at the
     * bottom on or off.
     */
    private boolean loadMore = true, loading;

    protected BaseHttpListener httpListener = new BaseHttpListener() {
        @Override
        public void success(Object o) {
            onSuccess(end(), o);
        }

        @Override
        public void error(String msg) {
            // A failed next-page load steps pageIndex back, so the next scroll retries the same
            // page: failing on page 3 returns it to 2.
            if (!end()) pageIndex--;
            onFailure(msg);
        }
    };

    private boolean end() {
        loading = false;
        srl.setRefreshing(false);
        return pageIndex == 1;
    }

    protected abstract void getData();

    protected abstract void onSuccess(boolean isRefresh, Object obj);

    protected abstract void onFailure(String msg);

    public void autoRefresh() {
        srl.setRefreshing(true);
        refresh();
    }

    private void refresh() {
        loading = true;
        pageIndex = 1;
        getData();
    }

    @Override
    void onRoot() {
        srl = findViewById(R.id.srl_refresh);
        srl.setOnRefreshListener(this::refresh);
        RecyclerView rlv = findViewById(R.id.rlv_refresh);
        rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy > 0 means a downward scroll; canScrollVertically(1) false means the bottom of
                // the list has been reached.
                if (dy > 0 && loadMore && !loading && !rv.canScrollVertically(1)) {
                    loading = true;
                    pageIndex++;
                    getData();
                }
            }
        });
    }

    public void closeRefresh(boolean enabled) {
        srl.setEnabled(enabled);
    }

    public void closeLoadMore(boolean enabled) {
        loadMore = enabled;
    }

    public void showNoMessage() {
        findViewById(R.id.tv_no_message).setVisibility(View.VISIBLE);
    }

    public void removeNoMessage() {
        findViewById(R.id.tv_no_message).setVisibility(View.GONE);
    }
}
