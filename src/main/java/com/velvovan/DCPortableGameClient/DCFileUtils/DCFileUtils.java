package com.velvovan.DCPortableGameClient.DCFileUtils;

import android.content.Context;

/**
 * File utilities of the game client. It keeps the context that the activity gives it.
 */
public class DCFileUtils
{
    private static Context mContext = null;

    public static void init(Context context)
    {
        mContext = context;
    }
}
