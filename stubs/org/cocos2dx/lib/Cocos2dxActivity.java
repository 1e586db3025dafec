/*
 * Plain stand-in for the Cocos2d-x engine's base activity, which is not part of this build. It has
 * only what DCPortableGameClient calls: a frame layout holding a GL view, init(), and the hiding of
 * the virtual buttons. It renders nothing and loads no native library.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity
{
    // The engine's layout, holding the GL view
    protected FrameLayout mFrameLayout = null;

    private GLSurfaceView mGLSurfaceView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mGLSurfaceView = new GLSurfaceView(this);
        mGLSurfaceView.setFocusable(true);
        mGLSurfaceView.setFocusableInTouchMode(true);

        mFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(mGLSurfaceView);

        init();
    }

    public void init()
    {
        setContentView(mFrameLayout);
    }

    public GLSurfaceView getGLSurfaceView()
    {
        return mGLSurfaceView;
    }

    protected void hideVirtualButton()
    {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
