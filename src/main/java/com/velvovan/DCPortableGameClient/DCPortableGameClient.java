/*
 * Hosts the game's Android activity: it sets up shared helpers, follows the system auto-rotate
 * setting, and loads optional modules by reflection. Each module is found with Class.forName and
 * started through a static method called with a null receiver. If loading or the call fails, the
 * failure is logged and the module is treated as absent. Class references kept in static fields
 * let the lifecycle callbacks, activity results and permission results be passed to the modules
 * that loaded. Orientation is governed by the default orientation read at startup, the auto-rotate
 * observer and onOrientationChanged, which share currentScreenOrientation.
 */
package com.velvovan.DCPortableGameClient;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvovan.DCPortableGameClient.DCAlertDialog.DCAlertDialogHandler;
import com.velvovan.DCPortableGameClient.DCFileUtils.DCFileUtils;
import com.velvovan.DCPortableGameClient.Notification.LocalNotification;
import com.velvovan.DCPortableGameClient.Notification.NotificationBroadcastReceiver;
import com.velvovan.DCPortableGameClient.Orientation.IOrientationChangeListener;
import com.velvovan.DCPortableGameClient.Orientation.OrientationManager;
import com.velvovan.DCPortableGameClient.Utility.DCPlatformKit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The static fields are shared by every instance and outlive a single activity object; onCreate
 * overwrites them each time an activity is created, so the static helpers below always act on the
 * most recently created instance.
 */
public class DCPortableGameClient extends Cocos2dxActivity implements ActivityCompat.OnRequestPermissionsResultCallback, IOrientationChangeListener
{
    // = Game client object
    protected static DCPortableGameClient mGameClient = null;

    // = Custom alert dialog handler object
    private static DCAlertDialogHandler mDCAlertDialogHandler = null;

    // = Orientation Manager
    private static OrientationManager mOrientationManager = null;

    // = Surface View status
    private static boolean isSurfaceViewInUse = false;

    // = FileKit Extension module
    private static Class mFileKitExtClass = null;

    // = Camera module
    private static Class mCameraClass = null;
    
    // = Sensor controller (Accelerometer, Gyroscope, etc)
    private static Class mSensorClass = null;
    
    // = Google Play
    private static Class mGooglePlayClass = null;

	 // = Cloud Save Saving Class
    private static Class mCloudSaveClass = null;

    // = Native Ads Manager
    private static Class mNativeAdsManagerClass = null;

    // = Facebook
    private static Class mFacebookClass = null;

    // = Muneris
    private static Class mMunerisClass = null;

    // = Google Play APK Expansion
    private static Class mExpansionClass = null;
    
    // = Text to Speech SDK
    private static Class mTextToSpeechClass = null;
    
    // Layout placed on top of the frame layout
    protected RelativeLayout mRelativeLayout = null;

    // The automatic screen orientation
    private ContentObserver accelerometerObserver = null;
    /**
     * SCREEN_ORIENTATION_UNSPECIFIED means no orientation has been applied yet. onOrientationChanged
     * never accepts it. An early return on that match only skips a value the switch would reject
     * anyway.
     */
    private int currentScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * Filled in during onCreate from getRequestedOrientation; SCREEN_ORIENTATION_UNSPECIFIED until then.
     */
    private int defaultScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * Startup order matters: the static helpers are set up first so later code can use them, the
     * orientation default is captured before the observer reads it, and the reflective module
     * blocks then run one after another, each in its own try so a failure in one never stops the
     * rest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Cocos2dxActivity's onCreate runs first, so superclass state such as getGLSurfaceView()
        // and mFrameLayout is in place before the focus listener and modules below use it.
        super.onCreate(savedInstanceState);

		// =============================================
        // Static class definitions
        // =============================================
		{
	        // Set game client reference
	        mGameClient = this;

	        // Create the alert dialog handler
			mDCAlertDialogHandler = new DCAlertDialogHandler(this);

            // The orientation manager reports device rotations back through onOrientationChanged,
            // because this activity implements IOrientationChangeListener and registers itself
            // here.
            mOrientationManager = new OrientationManager(this);
            mOrientationManager.setListener(this);
	        
	        // Init Local notification class
	        LocalNotification.init(this);

	        // Init file utilities
	        DCFileUtils.init(this);
            
            // Init platform kit
            DCPlatformKit.init(this);
		}

        // Init Auto Orientation Observer
        {
            // getRequestedOrientation returns the orientation the activity is currently asking
            // for, which is taken as the default that both the observer and onOrientationChanged
            // compare against; calling setRequestedOrientation before this line would change what
            // is captured.
            defaultScreenOrientation = getRequestedOrientation();

            // When getContentResolver returns null, the observer is never created or registered,
            // accelerometerObserver stays null, and onDestroy's null check skips the unregister
            // step.
            ContentResolver contentResolver = getContentResolver();

            if (contentResolver != null)
            {
                // The observer watches only the ACCELEROMETER_ROTATION entry, which is the system
                // auto-rotate switch.
                Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);

                // The observer is built with a null Handler, is invoked once by hand with
                // onChange(true) so the current auto-rotate setting is applied at startup, and
                // only then is registered for later changes, with notifyForDescendants false so
                // only this exact URI triggers it.
                accelerometerObserver = new ContentObserver(null)
                {
                    @Override
                    public void onChange(boolean bSelfChange)
                    {
                        super.onChange(bSelfChange);

                        // A value of 1 means auto-rotate is on, and the stored default (for
                        // example SCREEN_ORIENTATION_SENSOR_LANDSCAPE) is restored so the sensor
                        // may choose between the two matching sides. When the setting is off or
                        // missing (read as 0), a sensor default is locked to its plain
                        // orientation, and any other default is left as is. In both cases
                        // currentScreenOrientation is reset to UNSPECIFIED afterwards, so the next
                        // rotation report is not skipped by the equality check in
                        // onOrientationChanged.
                        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1)
                        {
                            Log.d("DCPortableGameClient", "Enabled Orientation changes");

                            // Enable auto orientation changes according to device available screens
                            setRequestedOrientation(defaultScreenOrientation);
                        }
                        else
                        {
                            Log.d("DCPortableGameClient", "Disabled Orientation changes");

                            // Lock to the fixed orientation matching the default sensor orientation
                            switch (defaultScreenOrientation)
                            {
                                // Example: a default of SENSOR_LANDSCAPE with auto-rotate turned
                                // off becomes a fixed SCREEN_ORIENTATION_LANDSCAPE, so the screen
                                // no longer flips to reverse landscape.
                                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    break;
                                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    break;
                                // Defaults that are not one of the two sensor values are left
                                // untouched when auto-rotate is turned off.
                                default:
                                    break;
                            }
                        }

                        // Reset current screen orientation
                        currentScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    }
                };

                // Trigger a screen rotation test
                accelerometerObserver.onChange(true);

                // Register listener to detect setting changes during execution
                contentResolver.registerContentObserver(uri,false,accelerometerObserver);
            }
        }

        // Listen when the application get focus
        {
            // Each time the GL surface view regains focus, for example after a dialog closes or
            // the app returns to the foreground, the virtual buttons are hidden again.
            getGLSurfaceView().setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View view, boolean hasFocus)
                {
                    // Losing focus does nothing; hideVirtualButton is called only on the gain.
                    if (hasFocus)
                    {
                        hideVirtualButton();
                    }
                }
            });
        }

        // =============================================
        // Dynamically assign class of the modules.
        // Some of the modules are not compulsory. Thus,
        // dynamic instantiation is needed for ease of
        // removing modules without re-configuring 
        // the main class.
        // =============================================

        // = Dynamic assignment for FileKit Controller
        try
        {
            // Init the FileKit extension module
            mFileKitExtClass = Class.forName("com.velvovan.DCPortableGameClient.DCFileKitExtension.DCFileKitExtension");
            // The lookup asks for a public static setActivityRef taking exactly a Context. A
            // different parameter type raises NoSuchMethodException, and the module is then
            // reported as off.
            Method setActivityRefMethod = mFileKitExtClass.getMethod("setActivityRef", Context.class);
            // Passing null as the receiver works only because the target is static. The catches
            // below reset mFileKitExtClass to null on any failure, so onRequestPermissionsResult
            // skips this module.
            setActivityRefMethod.invoke(null, this);

            Log.d("DCPortableGameClient", "FileKit Extension Module is Ready");
        }
        catch (ClassNotFoundException e)
        {
            Log.d("DCPortableGameClient", "FileKit Extension Module is Off (ClassNotFound)");
            mFileKitExtClass = null;
        }
        catch (NoSuchMethodException e)
        {
            Log.d("DCPortableGameClient", "FileKit Extension Module is Off (NoSuchMethod)");
            mFileKitExtClass = null;
        }
        catch (IllegalAccessException e)
        {
            Log.d("DCPortableGameClient", "FileKit Extension Module if Off (IllegalAccess)");
            mFileKitExtClass = null;
        }
        catch (InvocationTargetException e)
        {
            Log.d("DCPortableGameClient", "FileKit Extension Module is Off (InvocationTarget)");
            mFileKitExtClass = null;
        }

        // = Dynamic assignment for CameraController
        try
        {
            // Init Camera Module
            mCameraClass = Class.forName("com.velvovan.DCPortableGameClient.Camera.CameraBaseView");
            // The camera module gets the activity through a static setActivityRef(Context).
            // mCameraClass is later used by onPause, onResume, onRequestPermissionsResult,
            // setupCameraView and destroyCameraView, and each of them checks it for null first.
            Method setActivityRefMethod = mCameraClass.getMethod("setActivityRef", Context.class);
            setActivityRefMethod.invoke(null, this);

            Log.d("DCPortableGameClient", "Camera Module is Ready");
        }
        catch (ClassNotFoundException e)
        {
            Log.d("DCPortableGameClient", "Camera Module is Off (ClassNotFound)");
            mCameraClass = null;
        }
        catch (NoSuchMethodException e)
        {
            Log.d("DCPortableGameClient", "Camera Module is Off (NoSuchMethod)");
            mCameraClass = null;
        }
        catch (IllegalAccessException e)
        {
            Log.d("DCPortableGameClient", "Camera Module is Off (IllegalAccess)");
            mCameraClass = null;
        }
        catch (InvocationTargetException e)
        {
            Log.d("DCPortableGameClient", "Camera Module is Off (InvocationTarget)");
            mCameraClass = null;
        }
        
        // = Dynamic assignment for SensorController
        try
        {
            // The sensor class is started through its own static onCreate(Context). Every failure
            // path nulls mSensorClass, so onPause and onResume forward to it only after a
            // successful start.
            mSensorClass = Class.forName("com.velvovan.DCPortableGameClient.SensorManager.SensorController");
            Method onCreateMethod = mSensorClass.getMethod("onCreate", Context.class);
            onCreateMethod.invoke(null, this); 
            
            Log.d("DCPortableGameClient", "Sensor Module is Ready");
        }
        catch (ClassNotFoundException e)
        {
            Log.d("DCPortableGameClient", "Sensor Module is Off (ClassNotFound)");
            mSensorClass = null;
        }
        catch (NoSuchMethodException e)
        {
            Log.d("DCPortableGameClient", "Sensor Module is Off (NoSuchMethod)");
            mSensorClass = null;
        }
        catch (IllegalAccessException e)
        {
            Log.d("DCPortableGameClient", "Sensor Module is Off (IllegalAccess)");
            mSensorClass = null;
        }
        catch (InvocationTargetException e)
        {
            Log.d("DCPortableGameClient", "Sensor Module is Off (InvocationTarget)");
            mSensorClass = null;
        }
        
        // GooglePlay
        try
        {
            mGooglePlayClass = Class.forName("com.velvovan.DCPortableGameClient.GooglePlay.GooglePlayConnector");
            // This init takes an Activity rather than a Context, so getMethod must be given
            // Activity.class to match. The class is kept for onStart, onStop and onActivityResult.
            Method initMethod = mGooglePlayClass.getMethod("init", Activity.class);
            initMethod.invoke(null, this);

            Log.d("DCPortableGameClient", "GooglePlay is Ready");
        }
        catch (ClassNotFoundException e)
        {
            Log.d("DCPortableGameClient", "GooglePlay is Off (ClassNotFound)");
            mGooglePlayClass = null;
        }
        catch (NoSuchMethodException e)
        {
            Log.d("DCPortableGameClient", "GooglePlay is Off (NoSuchMethod)");
            mGooglePlayClass = null;
        }
        catch (IllegalAccessException e)
        {
            Log.d("DCPortableGameClient", "GooglePlay is Off (IllegalAccess)");
            mGooglePlayClass = null;
        }
        catch (InvocationTargetException e)
        {
            Log.d("DCPortableGameClient", "GooglePlay is Off (InvocationTarget)");
            mGooglePlayClass = null;
        }

        // CloudSave
        try
        {
            // This module is set up the same way as the one above, through init(Activity), and is
            // forwarded the same three callbacks. Any failure nulls mCloudSaveClass.
            mCloudSaveClass = Class.forName("com.velvovan.DCPortableGameClient.CloudSave.CloudSaveManager");
            Method initMethod = mCloudSaveClass.getMethod("init", Activity.class);
            initMethod.invoke(null, this);

            Log.d("DCPortableGameClient", "CloudSave is Ready");
        }
        catch (ClassNotFoundException e)
        {
            Log.d("DCPortableGameClient", "CloudSave is Off (ClassNotFound)");
            mCloudSaveClass = null;
        }
        catch (NoSuchMethodException e)
        {
            Log.d("DCPortableGameClient", "CloudSave is Off (NoSuchMethod)");
            mCloudSaveClass = null;
        }
        catch (IllegalAccessException e)
        {
            Log.d("DCPortableGameClient", "CloudSave is Off (IllegalAccess)");
            mCloudSaveClass = null;
        }
        catch (InvocationTargetException e)
        {
            Log.d("DCPortableGameClient", "CloudSave is Off (InvocationTarget)");
            mCloudSaveClass = null;
        }
        
        // Flurry
        {
            // The class is held only in a local variable, so this module receives nothing after
            // init. No lifecycle method below refers to it.
            try
            {
                Class flurryClass = Class.forName("com.velvovan.DCPortableGameClient.Flurry.FlurryManager");
                Method initMethod = flurryClass.getMethod("init", Context.class);
                initMethod.invoke(null, this);

                Log.d("DCPortableGameClient", "Flurry is Ready");
            }
            catch (ClassNotFoundException e)
            {
                Log.d("DCPortableGameClient", "Flurry is Off (ClassNotFound)");
            }
            catch (NoSuchMethodException e)
            {
                Log.d("DCPortableGameClient", "Flurry is Off (NoSuchMethod)");
            }
            catch (IllegalAccessException e)
            {
                Log.d("DCPortableGameClient", "Flurry is Off (IllegalAccess)");
            }
            catch (InvocationTargetException e)
            {
                Log.d("DCPortableGameClient", "Flurry is Off (InvocationTarget)");
            }
        }

	    // Customer support
		{
			try
	        {
				// Pre-init Customer Support Manager
		        Class customerSupportClass = Class.forName("com.velvovan.DCPortableGameClient.CustomerSupport.CustomerSupportManager");
	            // preInit(Activity) is the only entry point called from here. Like the block
	            // above, the class is not kept, so the activity passes nothing further to it.
	            Method preInitMethod = customerSupportClass.getMethod("preInit", Activity.class);
	            preInitMethod.invoke(null, this);
		            
	            Log.d("DCPortableGameClient", "Customer Support is Ready");
			}
	        catch (ClassNotFoundException e)
	        {
	            Log.d("DCPortableGameClient", "Customer Support is Off (ClassNotFound)");
	        }
	        catch (NoSuchMethodException e)
	        {
	            Log.d("DCPortableGameClient", "Customer Support is Off (NoSuchMethod)");
	        }
	        catch (IllegalAccessException e)
	        {
	            Log.d("DCPortableGameClient", "Customer Support is Off (IllegalAccess)");
	        }
	        catch (InvocationTargetException e)
	        {
	            Log.d("DCPortableGameClient", "Customer Support is Off (InvocationTarget)");
	        }
		}

        // HeyZap
        {
            try
            {
                // Init HeyZap Manager
                Class heyzapClass = Class.forName("com.velvovan.DCPortableGameClient.HeyZap.HeyZapManager");
                // This module is also started by a single init(Activity) call and kept nowhere, so
                // every later interaction with it has to come from outside this activity.
                Method initMethod = heyzapClass.getMethod("init", Activity.class);
                initMethod.invoke(null, this);

                Log.d("DCPortableGameClient", "HeyZap is Ready");
            }
            catch (ClassNotFoundException e)
            {
                Log.d("DCPortableGameClient", "HeyZap is Off (ClassNotFound)");
            }
            catch (NoSuchMethodException e)
            {
                Log.d("DCPortableGameClient", "HeyZap is Off (NoSuchMethod)");
            }
            catch (IllegalAccessException e)
            {
                Log.d("DCPortableGameClient", "HeyZap is Off (IllegalAccess)");
            }
            catch (InvocationTargetException e)
            {
                Log.d("DCPortableGameClient", "HeyZap is Off (InvocationTarget)");
            }
        }

        // Facebook SDK
        {
            try
            {
                // Init FacebookManager
                mFacebookClass = Class.forName("com.velvovan.DCPortableGameClient.FacebookSDK.FacebookManager");
                // The class is stored in mFacebookClass before getMethod and invoke run, and the
                // catches here do not clear it. Later forwarding in onDestroy and onActivityResult
                // depends only on whether the field is non-null.
                Method initMethod = mFacebookClass.getMethod("init", Context.class);
                initMethod.invoke(null, this);

                Log.d("DCPortableGameClient", "Facebook is Ready");
            }
            catch (ClassNotFoundException e)
            {
                Log.d("DCPortableGameClient", "Facebook is Off (ClassNotFound)");
            }
            catch (NoSuchMethodException e)
            {
                Log.d("DCPortableGameClient", "Facebook is Off (NoSuchMethod)");
            }
            catch (IllegalAccessException e)
            {
                Log.d("DCPortableGameClient", "Facebook is Off (IllegalAccess)");
            }
            catch (InvocationTargetException e)
            {
                Log.d("DCPortableGameClient", "Facebook is Off (InvocationTarget)");
            }
        }

	    // Native Ads
        {
            try
            {
                // The static setActivityRef(Activity) hands over the activity. The stored class is
                // used again only by onResume.
                mNativeAdsManagerClass = Class.forName("com.velvovan.DCPortableGameClient.PlacementAd.NativeAdsManager");
                Method setActivityRefMethod = mNativeAdsManagerClass.getMethod("setActivityRef", Activity.class);
                setActivityRefMethod.invoke(null, this);

                Log.d("DCPortableGameClient", "PlacementAd is Ready");
            }
            catch (ClassNotFoundException e)
            {
                Log.d("DCPortableGameClient", "PlacementAd is Off (ClassNotFound)");
            }
            catch (NoSuchMethodException e)
            {
                Log.d("DCPortableGameClient", "PlacementAd is Off (NoSuchMethod)");
            }
            catch (IllegalAccessException e)
            {
                Log.d("DCPortableGameClient", "PlacementAd is Off (IllegalAccess)");
            }
            catch (InvocationTargetException e)
            {
                Log.d("DCPortableGameClient", "PlacementAd is Off (InvocationTarget)");
            }
        }
        
        // Muneris
        {
            try
            {
                mMunerisClass = Class.forName("com.velvovan.DCPortableGameClient.Muneris.MunerisWrapper");
                // This entry point takes the activity, the saved instance state and the overlay
                // layout, in that order; the Class array given to getMethod must match the invoke
                // arguments exactly. mRelativeLayout is whatever init() left in the field by this
                // point.
                Method onCreateMethod = mMunerisClass.getMethod("onCreate", Activity.class, Bundle.class, RelativeLayout.class);
                onCreateMethod.invoke(null, this, savedInstanceState, mRelativeLayout);
                
                Log.d("DCPortableGameClient", "Muneris is Ready");
            }
            catch (ClassNotFoundException e)
            {
                Log.d("DCPortableGameClient", "Muneris is Off (ClassNotFound)");
            }
            catch (NoSuchMethodException e)
            {
                Log.d("DCPortableGameClient", "Muneris is Off (NoSuchMethod)");
            }
            catch (IllegalAccessException e)
            {
                Log.d("DCPortableGameClient", "Muneris is Off (IllegalAccess)");
            }
            catch (InvocationTargetException e)
            {
                Log.d("DCPortableGameClient", "Muneris is Off (InvocationTargetException)");
            }
        }

        // A message that the module is missing or failed is written to the log twice, once with a
        // tag such as ClassNotFound and once with the exception message. The class is not stored,
        // so nothing is forwarded later.
        try
        {
            // Init Push Notification Manager
            Class pushNotificationClass = Class.forName("com.velvovan.DCPortableGameClient.PushNotification.PushNotificationManager");
            Method initMethod = pushNotificationClass.getMethod("init", Context.class);
            initMethod.invoke(null, this);
            
            Log.d("DCPortableGameClient", "Push Notification Module is Ready");
        }
        catch (ClassNotFoundException e)
        {
            Log.d("DCPortableGameClient", "Push Notification Module is Off (ClassNotFound)");
            Log.d("DCPortableGameClient", "Push Notification Module is Off "+ e.getMessage());
        }
        catch (NoSuchMethodException e)
        {
            Log.d("DCPortableGameClient", "Push Notification Module is Off (NoSuchMethod");
            Log.d("DCPortableGameClient", "Push Notification Module is Off "+ e.getMessage());
        }
        catch (IllegalAccessException e)
        {
            Log.d("DCPortableGameClient", "Push Notification Module is Off (IllegalAccess)");
            Log.d("DCPortableGameClient", "Push Notification Module is Off "+ e.getMessage());
        }
        catch (InvocationTargetException e)
        {
            Log.d("DCPortableGameClient", "Push Notification Module is Off (InvocationTarget)");
            Log.d("DCPortableGameClient", "Push Notification Module is Off "+ e.getMessage());
        }

        // Admob
        try
        {
            // Init Admob Manager
            Class admobClass = Class.forName("com.velvovan.DCPortableGameClient.Admob.AdmobManager");
            // The overlay layout is passed next to the Context, so views this module adds can sit
            // above the game view inside mRelativeLayout.
            Method initMethod = admobClass.getMethod("init", Context.class, RelativeLayout.class);
            initMethod.invoke(null, this, mRelativeLayout);

            Log.d("DCPortableGameClient", "Admob Module is Ready");
        }
        catch (ClassNotFoundException e)
        {
            Log.d("DCPortableGameClient", "Admob Module is Off (ClassNotFound)");
            Log.d("DCPortableGameClient", "Admob Module is Off "+ e.getMessage());
        }
        catch (NoSuchMethodException e)
        {
            Log.d("DCPortableGameClient", "Admob Module is Off (NoSuchMethod");
            Log.d("DCPortableGameClient", "Admob Module is Off "+ e.getMessage());
        }
        catch (IllegalAccessException e)
        {
            Log.d("DCPortableGameClient", "Admob Module is Off (IllegalAccess)");
            Log.d("DCPortableGameClient", "Admob Module is Off "+ e.getMessage());
        }
        catch (InvocationTargetException e)
        {
            Log.d("DCPortableGameClient", "Admob Module is Off (InvocationTarget)");
            Log.d("DCPortableGameClient", "Admob Module is Off "+ e.getMessage());
        }

        // Firebase
        try
        {
            // Init Firebase Manager
            Class firebaseClass = Class.forName("com.velvovan.DCPortableGameClient.Firebase.FirebaseManager");
            // This module is started by one init(Context) call with the same doubled logging. The
            // class is not kept.
            Method initMethod = firebaseClass.getMethod("init", Context.class);
            initMethod.invoke(null, this);

            Log.d("DCPortableGameClient", "Firebase Module is Ready");
        }
        catch (ClassNotFoundException e)
        {
            Log.d("DCPortableGameClient", "Firebase Module is Off (ClassNotFound)");
            Log.d("DCPortableGameClient", "Firebase Module is Off "+ e.getMessage());
        }
        catch (NoSuchMethodException e)
        {
            Log.d("DCPortableGameClient", "Firebase Module is Off (NoSuchMethod");
            Log.d("DCPortableGameClient", "Firebase Module is Off "+ e.getMessage());
        }
        catch (IllegalAccessException e)
        {
            Log.d("DCPortableGameClient", "Firebase Module is Off (IllegalAccess)");
            Log.d("DCPortableGameClient", "Firebase Module is Off "+ e.getMessage());
        }
        catch (InvocationTargetException e)
        {
            Log.d("DCPortableGameClient", "Firebase Module is Off (InvocationTarget)");
            Log.d("DCPortableGameClient", "Firebase Module is Off "+ e.getMessage());
        }
        
        // APKExpansion
        try
        {
            // mExpansionClass is used later by onStop, onResume and onRequestPermissionsResult. As
            // in the earlier blocks, these catches leave the field as it was assigned.
            mExpansionClass = Class.forName("com.velvovan.DCPortableGameClient.APKExpansion.ExpansionManager");
            Method setActivityRefMethod = mExpansionClass.getMethod("setActivityRef", Activity.class);
            setActivityRefMethod.invoke(null, this);

            Log.d("DCPortableGameClient", "APKExpansion Module is Ready");
        }
        catch (ClassNotFoundException e)
        {
            Log.d("DCPortableGameClient", "APKExpansion Module is Off (ClassNotFound)");
        }
        catch (NoSuchMethodException e)
        {
            Log.d("DCPortableGameClient", "APKExpansion Module is Off (NoSuchMethod)");
        }
        catch (IllegalAccessException e)
        {
            Log.d("DCPortableGameClient", "APKExpansion Module is Off (IllegalAccess)");
        }
        catch (InvocationTargetException e)
        {
            Log.d("DCPortableGameClient", "APKExpansion Module is Off (InvocationTarget)");
        }
        
        // TextToSpeech
        try
        {
        	// The text-to-speech class is started with init(Activity), and every failure path
        	// resets mTextToSpeechClass to null.
        	mTextToSpeechClass = Class.forName("com.velvovan.DCPortableGameClient.TextToSpeech.TextToSpeechManager");
            Method initMethod = mTextToSpeechClass.getMethod("init", Activity.class);
            initMethod.invoke(null, this);

            Log.d("DCPortableGameClient", "TextToSpeech is Ready");
        }
        catch (ClassNotFoundException e)
        {
            Log.d("DCPortableGameClient", "TextToSpeech is Off (ClassNotFound)");
            mTextToSpeechClass = null;
        }
        catch (NoSuchMethodException e)
        {
            Log.d("DCPortableGameClient", "TextToSpeech is Off (NoSuchMethod)");
            mTextToSpeechClass = null;
        }
        catch (IllegalAccessException e)
        {
            Log.d("DCPortableGameClient", "TextToSpeech is Off (IllegalAccess)");
            mTextToSpeechClass = null;
        }
        catch (InvocationTargetException e)
        {
            Log.d("DCPortableGameClient", "TextToSpeech is Off (InvocationTarget)");
            mTextToSpeechClass = null;
        }

    }

    /**
     * Teardown runs before super.onDestroy so the modules are released while the activity is still
     * whole; each step is guarded on its own so one failure does not skip the rest.
     */
    @Override
    protected void onDestroy()
    {
        // Clean up of the accelerometer observer
        {
            ContentResolver contentResolver = getContentResolver();

            // Both checks are needed: the observer is null when the resolver was null during
            // onCreate, and unregistering here stops setting changes from calling back into a
            // destroyed activity.
            if ((contentResolver != null) && (accelerometerObserver != null))
            {
                contentResolver.unregisterContentObserver(accelerometerObserver);
            }
        }

        // Facebook
        {
            // This module's teardown method is handleDestroy, not onDestroy, and it takes no
            // arguments. Catching Exception also covers runtime exceptions thrown by getMethod or
            // invoke.
            if (mFacebookClass != null)
            {
                try
                {
                    Method onDestroyMethod = mFacebookClass.getMethod("handleDestroy");
                    onDestroyMethod.invoke(null);
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Facebook Module onDestroy failed");
                    e.printStackTrace();
                }
            }
            else
            {
                Log.d("DCPortableGameClient", "Facebook Module is null");
            }
        }
        
        // Muneris
        {
            // Unlike the block above, no message is logged when mMunerisClass is null.
            if (mMunerisClass != null)
            {
                try
                {
                    Method onDestroyMethod = mMunerisClass.getMethod("onDestroy");
                    onDestroyMethod.invoke(null);

                    Log.d("DCPortableGameClient", "Muneris Module is destroyed");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Muneris Module onDestroy failed");
                    e.printStackTrace();
                }
            }
        }
        
        // The superclass teardown runs last, after every module has been told.
        super.onDestroy();
    }

    /**
     * The modules are started after super.onStart, in a fixed order; each failure is logged with a
     * stack trace and does not stop the remaining modules.
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        // Google Play
        {
            // The method is looked up again on every call rather than cached, so a module that
            // lacks onStart simply logs a failure each time the activity starts.
            if (mGooglePlayClass != null)
            {
                try
                {
                    Method onStartMethod = mGooglePlayClass.getMethod("onStart");
                    onStartMethod.invoke(null);

                    Log.d("DCPortableGameClient", "Google Play Module is Started");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Google Play Module start failed");
                    e.printStackTrace();
                }
            }
        }

		// CloudSave
        {
            if (mCloudSaveClass != null)
            {
                try
                {
                    Method onStartMethod = mCloudSaveClass.getMethod("onStart");
                    onStartMethod.invoke(null);

                    Log.d("DCPortableGameClient", "Cloud Save Module is Started");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Cloud Save Module start failed");
                    e.printStackTrace();
                }
            }
        }

        // Muneris
        {
            if (mMunerisClass != null)
            {
                try
                {
                    Method onStartMethod = mMunerisClass.getMethod("onStart");
                    onStartMethod.invoke(null);

                    Log.d("DCPortableGameClient", "Muneris Module is Started");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Muneris Module start failed");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * super.onStop runs first here, the reverse of onPause, which notifies the modules before
     * calling the superclass.
     */
    @Override
    protected void onStop()
    {
        super.onStop();

        // GooglePlay
        {
            if (mGooglePlayClass != null)
            {
                try
                {
                    Method onStopMethod = mGooglePlayClass.getMethod("onStop");
                    onStopMethod.invoke(null);

                    Log.d("DCPortableGameClient", "Google Play Module is Stopped");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Google Play Module stop failed");
                    e.printStackTrace();
                }
            }
        }

		// CloudSave
        {
            if (mCloudSaveClass != null)
            {
                try
                {
                    Method onStopMethod = mCloudSaveClass.getMethod("onStop");
                    onStopMethod.invoke(null);

                    Log.d("DCPortableGameClient", "Cloud Save Module is Stopped");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Cloud Save Module stop failed");
                    e.printStackTrace();
                }
            }
        }
        
        // Muneris
        {
            if (mMunerisClass != null)
            {
                try
                {
                    Method onStopMethod = mMunerisClass.getMethod("onStop");
                    onStopMethod.invoke(null);

                    Log.d("DCPortableGameClient", "Muneris Module is Stopped");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Muneris Module stop failed");
                    e.printStackTrace();
                }
            }
        }

        // APKExpansion
        {
            // The expansion module takes part in onStop and onResume but not in onStart or
            // onPause.
            if (mExpansionClass != null)
            {
                try
                {
                    Method onStopMethod = mExpansionClass.getMethod("onStop");
                    onStopMethod.invoke(null);

                    Log.d("DCPortableGameClient", "APKExpansion Module is Stopped");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "APKExpansion Module stop failed");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only one module takes part in onRestart, which Android calls before onStart when a stopped
     * activity returns.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();

        // Muneris
        {
            if (mMunerisClass != null)
            {
                try
                {
                    Method onRestartMethod = mMunerisClass.getMethod("onRestart");
                    onRestartMethod.invoke(null);
                    
                    Log.d("DCPortableGameClient", "Muneris Module is Restarted");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Muneris Module restarted failed");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The camera, sensor and one more module are paused before super.onPause, so they stop while
     * the GL view is still running.
     */
    @Override
    protected void onPause()
    {
        // Camera
        {
            if (mCameraClass != null)
            {
                try
                {
                    Method onPauseMethod = mCameraClass.getMethod("onPause");
                    onPauseMethod.invoke(null);

                    Log.d("DCPortableGameClient", "Camera Module is Paused");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Camera Module pause failed");
                    e.printStackTrace();
                }
            }
        }
        
        // Sensor
        {
            if (mSensorClass != null)
            {
                try
                {
                    Method onPauseMethod = mSensorClass.getMethod("onPause");
                    onPauseMethod.invoke(null);
                    
                    Log.d("DCPortableGameClient", "SensorModule is Paused");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "SensorModule pause failed");
                    e.printStackTrace();
                }
            }
        }

      	// Muneris
        {
            if (mMunerisClass != null)
            {
                try
                {
                    Method onPauseMethod = mMunerisClass.getMethod("onPause");
                    onPauseMethod.invoke(null);

                    Log.d("DCPortableGameClient", "Muneris Module is Paused");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Muneris Module pause failed");
                    e.printStackTrace();
                }
            }
        }

        // The superclass pause comes after every module has been paused.
        super.onPause();
    }

    /**
     * Resume runs in the opposite order to pause: the superclass resumes first, then the modules
     * in order, camera first.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        // Camera
        {
            if (mCameraClass != null)
            {
                try
                {
                    // The camera resume method gets the overlay layout and the GL surface view
                    // through the static mGameClient, not this, so it uses the most recently
                    // created activity.
                    Method onResumeMethod = mCameraClass.getMethod("onResume", RelativeLayout.class, View.class);
                    onResumeMethod.invoke(null, mGameClient.mRelativeLayout, mGameClient.getGLSurfaceView());

                    Log.d("DCPortableGameClient", "CameraModule is Resumed");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "CameraModule resume failed");
                    e.printStackTrace();
                }
            }
        }
        
        // Sensor
        {
            if (mSensorClass != null)
            {
                try
                {
                    Method onResumeMethod = mSensorClass.getMethod("onResume");
                    onResumeMethod.invoke(null);  
                    
                    Log.d("DCPortableGameClient", "SensorModule is Resumed");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "SensorModule resume failed");
                    e.printStackTrace();
                }
            }
        }
        
        // Native Ad
        {
            if (mNativeAdsManagerClass != null)
            {
                try
                {
                    Method onResumeMethod = mNativeAdsManagerClass.getMethod("onResume");
                    onResumeMethod.invoke(null);

                    Log.d("DCPortableGameClient", "PlacementAdModule is Resumed");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "PlacementAdModule resume failed");
                    e.printStackTrace();
                }
            }
        }
        
        // Muneris
        {
            if (mMunerisClass != null)
            {
                try
                {
                    Method onResumeMethod = mMunerisClass.getMethod("onResume");
                    onResumeMethod.invoke(null);
                    
                    Log.d("DCPortableGameClient", "Muneris Module is Resumed");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Muneris Module resume failed");
                    e.printStackTrace();
                }
            }
        }

		//APKExpansion
        {
            if (mExpansionClass != null)
            {
                try
                {
                    Method onResumeMethod = mExpansionClass.getMethod("onResume");
                    onResumeMethod.invoke(null);
                    
                    Log.d("DCPortableGameClient", "APKExpansion Module is Resumed");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "APKExpansion Module resume failed");
                    e.printStackTrace();
                }
            }
        }
   }

    /**
     * Every loaded module receives every result, whatever its request code, so each module has to
     * check whether nRequestCode belongs to it.
     */
    @Override
    protected void onActivityResult(int nRequestCode, int nResultCode, Intent data)
    {
        super.onActivityResult(nRequestCode, nResultCode, data);

        // GooglePlay
        {
            if (mGooglePlayClass != null)
            {
                try
                {
                    // The signature uses primitive int.class for the two codes; the Integer values
                    // created by autoboxing at invoke are unboxed to match it.
                    Method onActivityResultMethod = mGooglePlayClass.getMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResultMethod.invoke(null, nRequestCode, nResultCode, data);

                    Log.d("DCPortableGameClient", "Google Play Module has received activityResult");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Google Play Module receive activityResult failed");
                    e.printStackTrace();
                }
            }
        }
	
	    // CloudSave
        {
            if (mCloudSaveClass != null)
            {
                try
                {
                    Method onActivityResultMethod = mCloudSaveClass.getMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResultMethod.invoke(null, nRequestCode, nResultCode, data);

                    Log.d("DCPortableGameClient", "Cloud Save Module has received activityResult");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Cloud Save Module receive activityResult failed");
                    e.printStackTrace();
                }
            }
        }
        
        // Facebook
        {
            if (mFacebookClass != null)
            {
                try
                {
                    // As in onDestroy, this module's entry point is named with a handle prefix,
                    // here handleActivityResult.
                    Method onActivityResultMethod = mFacebookClass.getMethod("handleActivityResult", int.class, int.class, Intent.class);
                    onActivityResultMethod.invoke(null, nRequestCode, nResultCode, data);

                    Log.d("DCPortableGameClient", "Facebook Module has received activityResult");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Facebook Module receive activityResult failed");
                    e.printStackTrace();
                }
            }
        }
        
        // Muneris
        {
            if (mMunerisClass != null)
            {
                try
                {
                    Method onActivityResultMethod = mMunerisClass.getMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResultMethod.invoke(null, nRequestCode, nResultCode, data);
                    
                    Log.d("DCPortableGameClient", "Muneris Module has received activityResult");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Muneris Module receive activityResult failed");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Permission results go only to the three modules that may request permissions from here:
     * FileKit, camera and expansion. super is not called.
     */
    @Override
    public void onRequestPermissionsResult(int nRequestCode, String[] sPermission, int[] nGrantResult)
    {
        // = FileKit
        {
            if (mFileKitExtClass != null)
            {
                try
                {
                    // The parameter types int, String[] and int[] must match the module's static
                    // method exactly; the arrays are handed over as they are.
                    Method onRequestPermissionResultMethod = mFileKitExtClass.getMethod("onRequestPermissionsResult", int.class, String[].class, int[].class);
                    onRequestPermissionResultMethod.invoke(null, nRequestCode, sPermission, nGrantResult);

                    Log.d("DCPortableGameClient", "FileKit Extension Module is received onRequestPermissionResult");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "FileKit Extension Module onRequestPermissionResult failed");
                    e.printStackTrace();
                }
            }
        }

        // = Camera
        {
            if (mCameraClass != null)
            {
                try
                {
                    Method onRequestPermissionResultMethod = mCameraClass.getMethod("onRequestPermissionsResult", int.class, String[].class, int[].class);
                    onRequestPermissionResultMethod.invoke(null, nRequestCode, sPermission, nGrantResult);

                    Log.d("DCPortableGameClient", "Camera Module is received onRequestPermissionResult");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "Camera Module received onRequestPermissionResult failed");
                    e.printStackTrace();
                }
            }
        }

		// = APKExpansion
        {
            if (mExpansionClass != null)
            {
                try
                {
                    Method onRequestPermissionResultMethod = mExpansionClass.getMethod("onRequestPermissionsResult", int.class, String[].class, int[].class);
                    onRequestPermissionResultMethod.invoke(null, nRequestCode, sPermission, nGrantResult);

                    Log.d("DCPortableGameClient", "APKExpansion Module is received onRequestPermissionResult");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "APKExpansion Module received onRequestPermissionResult failed");
                    e.printStackTrace();
                }
            }
        }
    }  
	  
    /**
     * init() is expected to run before the module blocks in onCreate read mRelativeLayout. It
     * wraps the superclass frame layout in a RelativeLayout so modules can add views on top of the
     * game.
     */
    @Override
    // Override this method to add RelativeLayout on top of mFrameLayout
    public void init()
    {
        super.init();

        // Add a relative layout on top of the original frame layout
        mRelativeLayout = new RelativeLayout(this);

        // The RelativeLayout becomes the activity's root content view, replacing whatever content
        // view the superclass had set.
        setContentView(mRelativeLayout);

        // mFrameLayout comes from Cocos2dxActivity and holds the GL view, so the game renders
        // inside the new root as its first child.
        mRelativeLayout.addView(mFrameLayout);

        // Request focus after adding mFrameLayout into mRelativeLayout so that 
        // focus event will work correctly.
        getGLSurfaceView().requestFocus(); 
    }

    // ======================================
    // Static methods call within the application
    // ======================================

    public static void setLocalNotificationPriority(int nPriority)
    {
        // The priority value is handed to the broadcast receiver unchanged and unchecked.
        NotificationBroadcastReceiver.setNotificationPriority(nPriority);
    }

    /**
     * The dialog is not built here. The arguments are packed into a Message with what set to
     * SHOW_DIALOG and sent to the handler, which shows the dialog on the thread the handler was
     * created on, so this static method can be called from other threads.
     */
    public static void showDCAlertDialog(final int nAlertID, final String sTitle, final String sMsg,
                                         final String sOKBtnText, final String sCancelBtnText, final String sNeutralBtnText)
    {
        // Send a message to the handler to show the dialog
        Message msg = new Message();
        msg.what = DCAlertDialogHandler.SHOW_DIALOG;
        msg.obj = new DCAlertDialogHandler.DCAlertDialogMessage(nAlertID,
                                                                sTitle,
                                                                sMsg,
                                                                sOKBtnText,
                                                                sCancelBtnText,
                                                                sNeutralBtnText);

        // Before onCreate has built the handler, the message is dropped and only a log line is
        // written; nothing is queued for later.
        if (mDCAlertDialogHandler == null)
        {
            Log.d("DCPortableGameClient", "DCAlertDialogHandler is not ready");
        }
        else
        {
            mDCAlertDialogHandler.sendMessage(msg);
        }
    }
    
    // Assign the view component of the camera
    public static void setupCameraView(int type, int position)
    {
        // With no camera module loaded, the call does nothing and no failure callback is sent.
        if (mCameraClass != null)
        {
            // isSurfaceViewInUse allows at most one camera view at a time; a second request while
            // the flag is set is refused through onCameraLayerLoadFailed instead of being set up.
            if (isSurfaceViewInUse)
            {
                try
                {
                    Method onCameraLayerLoadFailedMethod = mCameraClass.getMethod("onCameraLayerLoadFailed", String.class);
                    onCameraLayerLoadFailedMethod.invoke(null, "SurfaceView In use");
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "setupCameraView failed with surfaceview in use");
                    e.printStackTrace();
                }
            }
            else
            {
                // The flag is raised before the reflective call so a second request made during
                // setup is refused, and it is lowered again in the catch if setup fails.
                isSurfaceViewInUse = true;
                
                try
                {
                    Method setupCameraViewMethod = mCameraClass.getMethod("setupCameraView", int.class, int.class, RelativeLayout.class, View.class);
                    setupCameraViewMethod.invoke(null, type, position, mGameClient.mRelativeLayout, mGameClient.getGLSurfaceView());
                }
                catch (Exception e)
                {
                    Log.d("DCPortableGameClient", "setupCameraView failed with invocation");
                    e.printStackTrace();
                    // Resetting the flag after a failed setup lets a later setupCameraView call
                    // try again.
                    isSurfaceViewInUse = false;
                }
            } 
        }
    }
    
    /**
     * The isForceDestroy value is passed to the module unchanged; this class does not read it.
     */
    public static void destroyCameraView(boolean isForceDestroy)
    {
        if (mCameraClass != null)
        {
            try
            {
                Method destroyCameraViewMethod = mCameraClass.getMethod("destroyCameraView", boolean.class);
                destroyCameraViewMethod.invoke(null, isForceDestroy);
                    
                // The flag is cleared only after destroyCameraView returns normally. If the call
                // throws, isSurfaceViewInUse stays true and later setupCameraView calls keep being
                // refused until a destroy succeeds.
                isSurfaceViewInUse = false;
            }
            catch (Exception e)
            {
                Log.d("DCPortableGameClient", "destroyCameraView failed with invocation");
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the orientation manager with an orientation constant. A rotation is applied only
     * when it differs from the last applied value, auto-rotate is on, and it fits the side family
     * of the default orientation.
     */
    @Override
    public void onOrientationChanged(int newOrientation)
    {
        // Configure the screen orientation
        if (newOrientation == currentScreenOrientation)
        {
            // A repeated report of the orientation already applied is ignored; the observer resets
            // currentScreenOrientation, which makes the next report count again.
            return;
        }

        // When auto-rotate is off or the setting is missing (read as 0), every report is ignored
        // and the orientation stays where the observer locked it.
        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1)
        {
            // Valid the orientation and update the screen layout
            switch (defaultScreenOrientation)
            {
                // Example: with a SENSOR_LANDSCAPE default, a report of REVERSE_LANDSCAPE is
                // applied and stored, while a report of PORTRAIT falls through, leaving both the
                // screen and currentScreenOrientation unchanged.
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                    if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || newOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                    {
                        setRequestedOrientation(newOrientation);

                        currentScreenOrientation = newOrientation;
                    }
                    break;
                // The portrait family works the same way, accepting only PORTRAIT and
                // REVERSE_PORTRAIT.
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                    if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || newOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                    {
                        setRequestedOrientation(newOrientation);

                        currentScreenOrientation = newOrientation;
                    }
                    break;
                // A default that is not one of the two sensor values accepts no report, so the
                // screen orientation is never changed here.
                default:
                    break;
            }
        }
    }
}
