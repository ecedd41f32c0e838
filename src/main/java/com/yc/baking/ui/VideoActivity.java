/*
 * Plays one DataEntity's video and lets the user favourite it. initView reads the entity from the
 * Intent, sets the favourite label from a DBHelper lookup by id, and hands url and name to
 * VideoPlayUtils. Playback follows the activity's pause, resume and destroy. Back goes to the
 * player first, then asks for confirmation when the entity's type is 1.
 */
package com.yc.baking.ui;

import android.view.View;
import android.widget.TextView;

import com.yc.baking.R;
import com.yc.baking.db.DBHelper;
import com.yc.baking.entity.DataEntity;
import com.yc.baking.utils.VideoPlayUtils;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.DrawableUtil;

import org.greenrobot.eventbus.EventBus;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoActivity extends BasisBaseActivity {
    private VideoView videoPlayer;
    private VideoPlayUtils videoPlayUtils;
    private DataEntity dataEntity;
    private TextView sc;
    private DBHelper dbHelper;
    private CommonDialog dialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_video);
        setTextBlack(false);
        dataEntity = (DataEntity) getIntent().getSerializableExtra("DataEntity");
        videoPlayer = findViewById(R.id.video_player);
        sc = findViewById(R.id.tv_video_sc);
        dbHelper = new DBHelper(this);

        dialog = new CommonDialog(this);
        // Shown only for type 1 entries from onBackPressed; its ok callback finishes the activity.
        dialog.setDesc("正在学习课程，是否中途退出。");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object object) {
                finish();
            }
        });

        videoPlayUtils = new VideoPlayUtils(videoPlayer, this);

        // The initial label comes from the database row, not from the entity's isCollect flag.
        if (dbHelper.query(dataEntity.id)) {
            sc.setText("已收藏");
            DrawableUtil.drawableLeft(sc, R.drawable.shoucang_button_s);
            sc.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            sc.setText("收藏");
            DrawableUtil.drawableLeft(sc, R.drawable.shoucang_button);
            sc.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        }
        sc.setOnClickListener(this);
        videoPlayUtils.setUp(dataEntity.url, dataEntity.name);
    }


    @Override
    protected void initData() {
        setTitleText(dataEntity.name);


    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, nothing else happens.
        if (videoPlayer.onBackPressed()) {
            return;
        }
        if (dataEntity.type == 1) {
            dialog.myShow();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the activity leaves the foreground and resumes when it returns.
        videoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
        videoPlayer.release();
    }

    @Override
    public void baseClick(View v) {
        if (v.getId() == R.id.tv_video_sc) {
            // Each tap queries the database again, so the label follows the stored row. isCollect
            // is set to match before the entity is posted on EventBus.
            if (dbHelper.query(dataEntity.id)) {
                dbHelper.delete(dataEntity.id);
                sc.setText("收藏");
                DrawableUtil.drawableLeft(sc, R.drawable.shoucang_button);
                sc.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                dataEntity.isCollect = false;
            } else {
                dbHelper.save(dataEntity);
                sc.setText("已收藏");
                DrawableUtil.drawableLeft(sc, R.drawable.shoucang_button_s);
                sc.setTextColor(getResources().getColor(R.color.main_color));
                dataEntity.isCollect = true;
            }

            EventBus.getDefault().post(dataEntity);

        }
    }
}
