/*
 * Checks how TextToSpeechManager starts the engine, speaks text and reports finished speech to
 * native code, with the native callback replaced by a shadow that counts calls. One engine shadow
 * reports a failed init from inside the engine's constructor. Another completes each utterance on
 * its own thread before speak returns. The default Robolectric engine covers ordering: speech only
 * after init succeeds, language setting, and interrupted utterances.
 */
package com.velvovan.DCPortableGameClient.TextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.velvovan.DCPortableGameClient.DCPortableGameClient;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextToSpeechManagerTest.ShadowTextToSpeechManager.class)
public class TextToSpeechManagerTest
{
    /** Plays the native game's part: counts the reports that speech has finished. */
    @Implements(TextToSpeechManager.class)
    public static class ShadowTextToSpeechManager
    {
        /**
         * Static, so each test resets it to 0 before counting.
         */
        static int nFinished = 0;

        @Implementation
        protected static void nativeOnSpeechFinished()
        {
            nFinished++;
        }
    }

    /** A device with no engine: the framework reports the failure before its constructor returns. */
    @Implements(TextToSpeech.class)
    public static class ShadowNoEngine extends ShadowTextToSpeech
    {
        @RealObject TextToSpeech engine;

        @Implementation
        protected int initTts()
        {
            // Delivers ERROR to the init listener from within initTts, which runs while the
            // TextToSpeech constructor is still executing.
            ReflectionHelpers.callInstanceMethod(engine, "dispatchOnInit", ClassParameter.from(int.class, TextToSpeech.ERROR));
            return TextToSpeech.ERROR;
        }
    }

    /** An engine that finishes short text at once and reports it from its own thread. */
    @Implements(TextToSpeech.class)
    public static class ShadowQuickEngine extends ShadowTextToSpeech
    {
        static Thread engine;

        @Implementation
        protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId)
        {
            // onDone runs on a new thread, and join waits at most one second, so the completion
            // arrives from another thread before speak returns to the manager.
            engine = new Thread(() -> getUtteranceProgressListener().onDone(utteranceId));
            engine.start();
            try
            {
                engine.join(1000);
            }
            catch (InterruptedException e)
            {
                throw new IllegalStateException(e);
            }
            return TextToSpeech.SUCCESS;
        }
    }

    @Test
    @Config(shadows = ShadowNoEngine.class)
    public void initWithoutAnEngineLeavesSpeechOff()
    {
        Activity activity = Robolectric.buildActivity(DCPortableGameClient.class).setup().get();
        TextToSpeechManager.init(activity);
        TextToSpeechManager.speechString("ignored");
        // An empty spoken list means the failed init left speech off for later calls.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().isEmpty());
    }

    @Test
    @Config(shadows = ShadowQuickEngine.class)
    public void completionOnTheEngineThreadDuringSpeakReachesNative() throws InterruptedException
    {
        Robolectric.buildActivity(DCPortableGameClient.class).setup();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowTextToSpeechManager.nFinished = 0;

        // Even this empty text must produce one completion at native, although the engine reports
        // it before speak returns.
        TextToSpeechManager.speechString("");
        // Joining the engine thread makes sure onDone has finished before the count is read.
        ShadowQuickEngine.engine.join();
        assertEquals(1, ShadowTextToSpeechManager.nFinished);
    }

    @Test
    public void newTextInterruptsAndEachLastCompletionReachesNative()
    {
        Robolectric.buildActivity(DCPortableGameClient.class).setup();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        ShadowTextToSpeechManager.nFinished = 0;

        // Not spoken before the engine is ready
        TextToSpeechManager.speechString("early");
        // Text given before the engine reports success is not passed to it.
        assertTrue(tts.getSpokenTextList().isEmpty());

        // The engine reports success, then completes each utterance it was given
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        TextToSpeechManager.setLanguageWithRegion("en", "GB");
        TextToSpeechManager.speechString("first");
        TextToSpeechManager.speechString("second");
        assertEquals(Arrays.asList("first", "second"), tts.getSpokenTextList());
        assertEquals("GB", tts.getCurrentLanguage().getCountry());
        shadowOf(Looper.getMainLooper()).idle();
        // Two texts were spoken but only one completion is reported: the second interrupted the
        // first, and only the last completion counts.
        assertEquals(1, ShadowTextToSpeechManager.nFinished);

        // An interruption leaves the count right for the next text
        TextToSpeechManager.speechString("third");
        shadowOf(Looper.getMainLooper()).idle();
        // The third text raises the count to 2, so the earlier interruption left nothing pending
        // that would miscount.
        assertEquals(2, ShadowTextToSpeechManager.nFinished);
    }
}
