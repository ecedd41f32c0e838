/*
 * Tests of the history table's upsert and ordering rules, the mapping of content-list replies into
 * `DataEntity` fields, and the failure codes `BaseCallbackString` reports.
 */
package com.yc.baking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yc.baking.db.DBHelper;
import com.yc.baking.entity.DataEntity;
import com.yc.baking.http.response.HttpData;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The history table and the reply envelope. */
public class RulesTest extends ServerBase {
    /**
     * Filled by both the listener and the callback; JUnit creates a new instance for each test, so
     * every test starts with an empty list.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Items "1" and "2" are saved as type 1 and "3" as type 2, with sleeps so each save gets a
     * later time. Saving "1" again returns true and updates its row instead of adding one, so type
     * 1 still has 2 rows, led by the renamed, collected "1". Deleting "1" leaves only "2".
     */
    @Test
    public void historyUpsertsByPidNewestFirstPerType() throws InterruptedException {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.save(MainTest.entity("1", 1));
        Thread.sleep(5);
        db.save(MainTest.entity("2", 1));
        db.save(MainTest.entity("3", 2));
        Thread.sleep(5);
        DataEntity again = MainTest.entity("1", 1);
        again.name = "新名字";
        assertTrue(db.save(again));
        List<DataEntity> videos = db.getDataEntities("1");
        assertEquals(2, videos.size());
        assertEquals("新名字", videos.get(0).name);
        assertTrue(videos.get(0).isCollect);
        assertEquals("3", db.getDataEntities("2").get(0).id);
        db.delete("1");
        assertEquals("2", db.getDataEntities("1").get(0).id);
        assertEquals(1, db.getDataEntities("1").size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contentListMapsFieldsPerCategoryAndPage() throws InterruptedException {
        BaseHttpListener listener = new BaseHttpListener() {
            public void success(Object o) {
                results.add(o);
            }

            public void error(String msg) {
                results.add(msg);
            }
        };
        HttpData.hbContentList(2, "1", listener);
        assertTrue(waitFor(() -> results.size() == 1));
        List<DataEntity> page2 = (List<DataEntity>) results.get(0);
        assertEquals(2, page2.size());
        assertEquals(2, page2.get(0).type);
        assertTrue(page2.get(0).url.contains("<p>") && page2.get(0).photo.startsWith("http"));
        HttpData.hbList(3, listener);
        assertTrue(waitFor(() -> results.size() == 2));
        assertTrue(((List<?>) results.get(1)).isEmpty());
    }

    /**
     * The calls run one at a time, with a wait after each, so the results arrive in a fixed order.
     * An unknown path gives code "0", and a port with nothing listening gives "-100". The expected
     * "-101" for "hb-class" shows that its reply never gets through `success` to add "1".
     */
    @Test
    public void envelopeErrorsEndInFailure() throws InterruptedException {
        BaseCallbackString callback = new BaseCallbackString() {
            @Override
            public void success(String json) throws JSONException {
                DataUtils.getString(new JSONObject(json).getJSONArray("data").getJSONObject(0), "title");
                results.add("1");
            }

            @Override
            public void failure(String code, String msg) {
                results.add(code);
            }
        };
        OkhttpManager.getInstance().post(BasisInfo.url + "nope", new HttpBody().build(), callback);
        assertTrue(waitFor(() -> results.size() == 1));
        OkhttpManager.getInstance().post("http://127.0.0.1:1/hb-class", new HttpBody().build(), callback);
        assertTrue(waitFor(() -> results.size() == 2));
        OkhttpManager.getInstance().post(BasisInfo.url + "hb-class", new HttpBody().build(), callback);
        assertTrue(waitFor(() -> results.size() == 3));
        assertEquals("[0, -100, -101]", results.toString());
    }
}
