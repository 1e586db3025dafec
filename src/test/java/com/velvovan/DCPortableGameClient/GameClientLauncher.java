package com.velvovan.DCPortableGameClient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game client as Android does, under Robolectric: the launcher activity of the manifest
 * is created, started and resumed with Android's log on the console, then paused, stopped and
 * destroyed. Not part of the default test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameClientLauncher
{
    /**
     * Builds the manifest's launcher activity, applies its screenOrientation as Android does (Robolectric
     * does not), and runs it through create, start and resume.
     */
    static ActivityController<DCPortableGameClient> launch() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().getActivityInfo(intent.getComponent(), 0);

        ActivityController<DCPortableGameClient> controller =
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(DCPortableGameClient.class), intent);
        controller.get().setRequestedOrientation(info.screenOrientation);
        return controller.setup();
    }

    @Test
    public void start() throws Exception
    {
        ShadowLog.stream = System.out;
        launch().pause().stop().destroy();
    }
}
