/*
 * Listens for device rotation and maps each degree reading to one of four ActivityInfo
 * orientations for a single listener. The constructor enables sensing only where the device can
 * detect orientation. Readings are dropped until setListener supplies a listener.
 */
package com.velvovan.DCPortableGameClient.Orientation;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns the device's rotation in degrees into the nearest screen orientation and reports it to its
 * listener.
 */
public class OrientationManager extends OrientationEventListener
{
    private IOrientationChangeListener mListener = null;

    public OrientationManager(Context context)
    {
        super(context);

        if (canDetectOrientation())
        {
            enable();
        }
    }

    public void setListener(IOrientationChangeListener listener)
    {
        mListener = listener;
    }

    @Override
    public void onOrientationChanged(int nDegrees)
    {
        if (nDegrees == ORIENTATION_UNKNOWN || mListener == null)
        {
            return;
        }

        // Nearest quarter turn: 0 portrait, 90 reverse landscape, 180 reverse portrait, 270 landscape
        switch (((nDegrees + 45) / 90) % 4)
        {
            // Adding 45 before dividing rounds to the nearest quarter turn: 44 gives 89/90 = 0, 46
            // gives 91/90 = 1, and 350 gives 395/90 = 4, then % 4 = 0, so readings near 360 wrap
            // back to portrait.
            case 0:
                mListener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                mListener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case 2:
                mListener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            default:
                mListener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }
}
