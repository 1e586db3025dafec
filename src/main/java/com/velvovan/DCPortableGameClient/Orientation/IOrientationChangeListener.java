package com.velvovan.DCPortableGameClient.Orientation;

/**
 * Receives the device's orientation as an ActivityInfo.SCREEN_ORIENTATION_* value.
 */
public interface IOrientationChangeListener
{
    void onOrientationChanged(int newOrientation);
}
