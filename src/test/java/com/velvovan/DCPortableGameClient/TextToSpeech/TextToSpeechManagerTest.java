package com.velvovan.DCPortableGameClient.TextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextToSpeechManagerTest.ShadowTextToSpeechManager.class)
public class TextToSpeechManagerTest
{
    /** Plays the native game's part: counts the reports that speech has finished. */
    @Implements(TextToSpeechManager.class)
    public static class ShadowTextToSpeechManager
    {
        static int nFinished = 0;

        @Implementation
        protected static void nativeOnSpeechFinished()
        {
            nFinished++;
        }
    }

    @Test
    public void newTextInterruptsAndEachLastCompletionReachesNative()
    {
        Robolectric.buildActivity(DCPortableGameClient.class).setup();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        ShadowTextToSpeechManager.nFinished = 0;

        // Not spoken before the engine is ready
        TextToSpeechManager.speechString("early");
        assertTrue(tts.getSpokenTextList().isEmpty());

        // The engine reports success, then completes each utterance it was given
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        TextToSpeechManager.setLanguageWithRegion("en", "GB");
        TextToSpeechManager.speechString("first");
        TextToSpeechManager.speechString("second");
        assertEquals(Arrays.asList("first", "second"), tts.getSpokenTextList());
        assertEquals("GB", tts.getCurrentLanguage().getCountry());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowTextToSpeechManager.nFinished);

        // An interruption leaves the count right for the next text
        TextToSpeechManager.speechString("third");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowTextToSpeechManager.nFinished);
    }
}
