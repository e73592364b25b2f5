/*
 * Pairs a SurfaceView with the id of the user whose video it shows. Both values are stored as
 * given without checks and can be replaced later through the setters.
 */
package com.melmetec.mstplib.rtc;

import android.view.SurfaceView;

/**
 * 视频画布
 * @package com.melmetec.mstplib.rtc
 */
public class VideoCanvas {
    
    public VideoCanvas(SurfaceView view, String mstpId) {
        mSurfaceView = view;
        mMstpId = mstpId;
    }
    
    public String  getMstpId() {
        return mMstpId;
    }

    public void setMstpId(String mstpId) {
        this.mMstpId = mstpId;
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.mSurfaceView = surfaceView;
    }
    
    private SurfaceView mSurfaceView;
    private String      mMstpId;
}
