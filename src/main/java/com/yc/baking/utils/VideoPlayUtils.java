package com.yc.baking.utils;

import android.app.Activity;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Plays a url in a dkplayer VideoView with the standard controller, titled with the name.
 */
public class VideoPlayUtils {
    private VideoView videoView;
    private Activity activity;

    public VideoPlayUtils(VideoView videoView, Activity activity) {
        this.videoView = videoView;
        this.activity = activity;
    }

    public void setUp(String url, String name) {
        StandardVideoController controller = new StandardVideoController(activity);
        controller.addDefaultControlComponent(name, false);
        videoView.setVideoController(controller);
        videoView.setUrl(url);
        videoView.start();
    }
}
