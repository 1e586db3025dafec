/*
 * Runs the game client's launcher activity under Robolectric and checks its layout, module
 * start-up logs, auto-rotate handling, focus behavior and alert dialogs. The native button
 * callback of DCAlertDialogHandler is replaced by a shadow that records each call in a static
 * list, which a test must clear before relying on it. setAutoRotate writes the system auto-rotate
 * setting and fires a change notification on its URI, so observers the activity registered react
 * as they would on a device.
 */
package com.velvovan.DCPortableGameClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.velvovan.DCPortableGameClient.DCAlertDialog.DCAlertDialogHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameClientTest.ShadowDCAlertDialogHandler.class)
public class GameClientTest
{
    /** Plays the native game's part: records each button that the alert dialog reports. */
    @Implements(DCAlertDialogHandler.class)
    public static class ShadowDCAlertDialogHandler
    {
        /**
         * Static, so clicks from earlier tests stay in the list until it is cleared.
         */
        static final List<int[]> clicks = new ArrayList<>();

        @Implementation
        protected static void nativeOnDCAlertDialogButtonClicked(int nAlertID, int nWhichButton)
        {
            clicks.add(new int[] {nAlertID, nWhichButton});
        }
    }

    /**
     * The content URI of the auto-rotate setting; observers registered on it are what
     * setAutoRotate triggers and what the first test counts.
     */
    private static final Uri AUTO_ROTATE = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);

    private static void setAutoRotate(int nValue)
    {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, nValue);
        // putInt stores the value, and notifyChange is called explicitly so the observers on the
        // URI are invoked.
        resolver.notifyChange(AUTO_ROTATE, null);
    }

    @Test
    public void startBuildsOverlayAndModulesAndCleansUp() throws Exception
    {
        ShadowLog.clear();
        ActivityController<DCPortableGameClient> controller = GameClientLauncher.launch();
        DCPortableGameClient activity = controller.get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The activity's own RelativeLayout is expected as the first child of the content view,
        // and the GL view's container is expected as that layout's first child.
        assertSame(activity.mRelativeLayout, content.getChildAt(0));
        assertSame(activity.getGLSurfaceView().getParent(), activity.mRelativeLayout.getChildAt(0));

        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DCPortableGameClient"))
        {
            log.add(item.msg);
        }
        assertTrue(log.contains("TextToSpeech is Ready"));
        assertTrue(log.contains("Push Notification Module is Ready"));
        assertTrue(log.contains("Camera Module is Off (ClassNotFound)"));

        // Without a camera module the camera calls add nothing and fail nowhere
        DCPortableGameClient.setupCameraView(0, 0);
        DCPortableGameClient.destroyCameraView(true);
        // A count of 1 means the layout still holds only the GL view's container after the camera
        // calls.
        assertEquals(1, activity.mRelativeLayout.getChildCount());

        ContentResolver resolver = activity.getContentResolver();
        assertFalse(shadowOf(resolver).getContentObservers(AUTO_ROTATE).isEmpty());
        controller.pause().stop().destroy();
        // Destroying the activity must unregister its auto-rotate observer.
        assertTrue(shadowOf(resolver).getContentObservers(AUTO_ROTATE).isEmpty());
    }

    @Test
    public void autoRotateSettingPinsAndRestoresLandscape() throws Exception
    {
        setAutoRotate(0);
        DCPortableGameClient activity = GameClientLauncher.launch().get();
        // With auto-rotate off, the activity is expected to request fixed landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        setAutoRotate(1);
        // Turning the setting on is expected to switch to sensorLandscape, which follows the
        // sensor between the two landscape orientations.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void deviceRotationTurnsLandscapeAndIgnoresPortrait() throws Exception
    {
        setAutoRotate(1);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(accelerometer);
        DCPortableGameClient activity = GameClientLauncher.launch().get();

        // Gravity along the device's x axis: rotated about 90 degrees
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {-9.8f, 0f, 0f}).build());
        // A gravity of -9.8 on x reads as a rotation of about 90 degrees, which the activity is
        // expected to turn into a reverse landscape request.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());

        // Upright: portrait, which sensorLandscape ignores
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 9.8f, 0f}).build());
        // The portrait reading must leave the previous landscape request unchanged.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void regainedFocusHidesVirtualButtons() throws Exception
    {
        DCPortableGameClient activity = GameClientLauncher.launch().get();
        View glView = activity.getGLSurfaceView();
        View decorView = activity.getWindow().getDecorView();

        // Focus leaves the GL view and, as it is the only focusable view, comes back to it
        decorView.setSystemUiVisibility(0);
        // Clearing focus lets Android hand it back to the GL view, and the test expects that
        // regained focus to set the hide-navigation flag again.
        glView.clearFocus();

        assertTrue(glView.isFocused());
        assertNotEquals(0, decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Test
    public void alertDialogLeavesOutEmptyButtonsAndReportsThePressedOne() throws Exception
    {
        GameClientLauncher.launch();
        ShadowDCAlertDialogHandler.clicks.clear();

        DCPortableGameClient.showDCAlertDialog(7, "Title", "Message", "OK", "", "Later");
        // showDCAlertDialog is expected to post to the main looper, so idling the looper lets the
        // dialog appear.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        // The empty cancel label leaves the negative button out, which shows as GONE.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling the looper again lets the click reach the listener before the recorded list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShadowDCAlertDialogHandler.clicks.size());
        assertEquals(7, ShadowDCAlertDialogHandler.clicks.get(0)[0]);
        // The recorded pair holds alert id 7 and BUTTON_NEUTRAL, so the id travels with the press.
        assertEquals(DialogInterface.BUTTON_NEUTRAL, ShadowDCAlertDialogHandler.clicks.get(0)[1]);
    }
}
