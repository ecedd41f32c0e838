/*
 * Wraps three POST endpoints. Each call builds a form body, posts through OkhttpManager, parses
 * the JSON reply into entities and hands the list to the listener; failures toast the message and
 * pass it to listener.error. Recipe lists mark each entry collected by looking its id up in the
 * local history table through one static DBHelper. That helper is built when the class loads, so
 * MyApp.context must already be set before any method here is first called.
 */
package com.yc.baking.http.response;

import com.yc.baking.MyApp;
import com.yc.baking.db.DBHelper;
import com.yc.baking.entity.DataEntity;
import com.yc.baking.entity.OneTypeEntity;
import com.yc.baking.http.Url;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpData {
    private static DBHelper helper = new DBHelper(MyApp.context);

    public static void hbClass(BaseHttpListener listener) {
        HttpBody body = new HttpBody();
        OkhttpManager.getInstance().post(Url.hbClass, body.build(), new BaseCallbackString() {
            @Override
            public void success(String json) throws JSONException {
                // The category reply puts its array directly under data at the top level, unlike
                // the recipe lists, which nest it inside info.
                JSONArray data = new JSONObject(json).getJSONArray("data");
                List<OneTypeEntity> entities = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    OneTypeEntity entity = new OneTypeEntity();
                    entity.id = DataUtils.getString(jsonObject, "id");
                    entity.name = DataUtils.getString(jsonObject, "name");
                    entities.add(entity);
                }

                // An empty data array still reaches the listener, as an empty list.
                listener.success(entities);
            }

            @Override
            public void failure(String code, String errorMsg) {
                Toaster.toast(errorMsg);
                listener.error(errorMsg);
            }
        });
    }

    /**
     * Sends page and pid as form fields and parses the content-list reply.
     */
    public static void hbContentList(int page, String pid, BaseHttpListener listener) {
        HttpBody body = new HttpBody();
        body.add("page", page);
        body.add("pid", pid);

        OkhttpManager.getInstance().post(Url.hbContentList, body.build(), new BaseCallbackString() {
            @Override
            public void success(String json) throws JSONException {
                List<DataEntity> entities = new ArrayList<>();
                JSONObject info = new JSONObject(json).getJSONObject("info");
                JSONArray data = info.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    DataEntity entity = new DataEntity();
                    entity.id = DataUtils.getString(jsonObject, "id");
                    entity.name = DataUtils.getString(jsonObject, "title");
                    // This endpoint names its fields title, content and image, which are mapped
                    // onto name, url and photo.
                    entity.url = DataUtils.getString(jsonObject, "content");
                    entity.photo = DataUtils.getString(jsonObject, "image");
                    // One database lookup per entry, so a page of 20 entries runs 20 pid queries.
                    entity.isCollect = helper.query(entity.id);
                    // Type 2 tags entries from this endpoint and type 1 those from hbList; save
                    // stores the value with the row, and getDataEntities filters by it.
                    entity.type = 2;
                    entities.add(entity);
                }
                listener.success(entities);
            }

            @Override
            public void failure(String code, String errorMsg) {
                Toaster.toast(errorMsg);
                listener.error(errorMsg);
            }
        });
    }

    /**
     * Fetches one page of the main recipe list; only page is sent.
     */
    public static void hbList(int page, BaseHttpListener listener) {
        HttpBody body = new HttpBody();
        body.add("page", page);
        OkhttpManager.getInstance().post(Url.hbList, body.build(), new BaseCallbackString() {
            @Override
            public void success(String json) throws JSONException {
                List<DataEntity> entities = new ArrayList<>();
                JSONObject info = new JSONObject(json).getJSONObject("info");
                JSONArray data = info.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    DataEntity entity = new DataEntity();
                    entity.id = DataUtils.getString(jsonObject, "id");
                    entity.name = DataUtils.getString(jsonObject, "title");
                    // Here the link comes from url and the image from thumb_url, not from content
                    // and image as in hbContentList.
                    entity.url = DataUtils.getString(jsonObject, "url");
                    entity.photo = DataUtils.getString(jsonObject, "thumb_url");
                    entity.isCollect = helper.query(entity.id);
                    entity.type = 1;
                    entities.add(entity);
                }

                listener.success(entities);
            }

            @Override
            public void failure(String code, String errorMsg) {
                Toaster.toast(errorMsg);
                listener.error(errorMsg);
            }
        });
    }
}
