// Stand-in for the cocos2d-x engine's activity: a plain GLSurfaceView is the game view, and no engine runs.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;
    private GLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        // cocos2d-x also loads its native library and starts a renderer here; nothing of that is
        // done.
        mGLSurfaceView = new GLSurfaceView(this);
        setContentView(mGLSurfaceView);
    }

    public static Context getContext() {
        return sContext;
    }

    public GLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    /** No GL thread runs here, so the work goes to the main looper. */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
