package com.velvovan.DCPortableGameClient.Utility;

import android.content.Context;

/**
 * Platform kit of the game client. It keeps the context that the activity gives it.
 */
public class DCPlatformKit
{
    private static Context mContext = null;

    public static void init(Context context)
    {
        mContext = context;
    }
}
