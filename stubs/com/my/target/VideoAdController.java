// Stand-in for the myTarget SDK's video controller of a native ad; the stand-in plays nothing.
package com.my.target;

import android.content.Context;

import ad.view.AdData;
import ad.view.ListenerSet;
import adviews.AdContainerView;
import media.VideoData;

public class VideoAdController {
    public NativeAdViewController.ViewEventListener playbackListener;
    public NativeAdViewController.ViewEventListener eventListener;
    public boolean linkViewShown;
    public boolean linkViewEnabled;

    public VideoAdController(AdData data, ListenerSet<VideoData> banner, VideoData video, Object decoder) {
    }

    public void attach(AdContainerView container, Context context) {
    }

    public void release() {
    }
}
