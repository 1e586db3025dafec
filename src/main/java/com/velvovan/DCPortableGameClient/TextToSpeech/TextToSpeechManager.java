package com.velvovan.DCPortableGameClient.TextToSpeech;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Text Reading wrapper Class
 */
public class TextToSpeechManager implements TextToSpeech.OnUtteranceCompletedListener
{
	/**
	 * Sent with every utterance, because the completion listener only fires for utterances that
	 * carry an id.
	 */
	private static final String 					sUtteranceID = "TextToSpeechManagerUtterance";
	private static       TextToSpeechManager		TEXT_TO_SPEECH_MANAGER = null;
	private static       boolean					_bIsReady = false;
	private static       TextToSpeech				_pTextToSpeech = null;
	/**
	 * Utterances queued and not yet completed.
	 */
	private static       int						nSpeechCount = 0;
	private static final HashMap<String, String>	ttsParams = new HashMap<String, String>();
	private static       ReentrantLock			waitForInitLock = new ReentrantLock();
	
	public static synchronized TextToSpeechManager getInstance()
	{
		if(TEXT_TO_SPEECH_MANAGER == null)
			TEXT_TO_SPEECH_MANAGER = new TextToSpeechManager();
		return TEXT_TO_SPEECH_MANAGER;
	}
	
	/**
	  * @brief this function is called to initialize android text to speech library
	**/
	public static void init(Activity activity)
	{
		Log.d("TextToSpeechManager", "TextToSpeechManager::init");
		// Speech requests are ignored until the new engine reports success.
		_bIsReady = false;
		// Taken before the engine is created, because a missing engine reports its failure to
		// onInit before the constructor returns.
	    waitForInitLock.lock();
	    _pTextToSpeech = new TextToSpeech(activity, new TextToSpeech.OnInitListener()
	    {
			@Override
			public void onInit(int status)
			{
                if (status == TextToSpeech.SUCCESS)
				{
					_bIsReady = true;
					// The id parameter is only set when the engine initialized.
					ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, sUtteranceID);
				}
                waitForInitLock.unlock();
			}
	    	
	    });
	    _pTextToSpeech.setOnUtteranceCompletedListener(getInstance());
	}
	
	/**
	 * @brief this function is called to shutdown speech library
	 **/	
	public static void shutdown(boolean bCancelAllCurrentSpeech)
	{
		if(bCancelAllCurrentSpeech)
			_pTextToSpeech.stop();
		_pTextToSpeech.shutdown();
	}

	/**
	 * @brief this function is called to stop speaking
	 **/	
	public static synchronized void stopSpeaking()
	{
		// Stop is only called while a counted utterance is pending.
		if(nSpeechCount > 0)
			_pTextToSpeech.stop();	
	}
		
	/**
	  * @brief this function is used to set language
     *
     *	@param sLanguage - language code
	**/
	public static void setLanguage(String sLanguage)
	{
		// Calls made before init are ignored.
		if(_pTextToSpeech != null)
			_pTextToSpeech.setLanguage(new Locale(sLanguage));
	}
	
	/**
	  * @brief this function is used to set language
     *
     *	@param sLanguage - language code
     *	@param sRegion - region code
	**/
	public static void setLanguageWithRegion(String sLanguage, String sRegion)
	{
		if(_pTextToSpeech != null)
			_pTextToSpeech.setLanguage(new Locale(sLanguage,  sRegion));
	}

	/**
	  * @brief this function is used to set speech rate
     *
     *	@param fRate - the textspeech rate
	**/
	public static void setSpeechRate(float fRate)
	{
		if(_pTextToSpeech != null)
			_pTextToSpeech.setSpeechRate(fRate);
	}
	
	/**
	  * @brief this function is used to set pitch
	**/
	public static void setPitch(float fPitch)
	{
		if(_pTextToSpeech != null)
			_pTextToSpeech.setPitch(fPitch);
	}

	/**
	  * @brief this function is called to speech a string input 
	  * 
	  *	@param sSpeechText - text that is needed to read
	**/
	public static synchronized void speechString(String sSpeechText) 
	{
		if(_bIsReady) 
		{
			Log.d("TextToSpeechManager", "TextToSpeechManager::speechString");
			// New text interrupts the current utterance. The engine reports the interrupted one as
			// completed, which takes it off the count.
			if(nSpeechCount > 0)
			{
				_pTextToSpeech.stop();
			}
			int queue_res = _pTextToSpeech.speak(sSpeechText, TextToSpeech.QUEUE_ADD, ttsParams);
			// Only successfully queued text is counted.
			if(queue_res == TextToSpeech.SUCCESS)
			{
				Log.d("TextToSpeechManager", "TextToSpeechManager::add to queue");
				nSpeechCount++;
			}
		}
	}

	/**
	  * @brief this function is called when an utterance finishes;
	  * the native side is notified once no speech remains queued
	**/
	@Override
	public void onUtteranceCompleted(String utterance_id)
	{
		Log.d("TextToSpeechManager", "TextToSpeechManager::speech completed");
		// The engine calls this on its own thread, so the count is changed under the same lock as
		// in speechString.
		boolean bFinished;
		synchronized (TextToSpeechManager.class)
		{
			nSpeechCount--;
			// Native code hears only when the count reaches exactly zero.
			bFinished = (nSpeechCount == 0);
		}
		if(bFinished)
		{
			nativeOnSpeechFinished();
		}
	}

	// Native methods
	private native static void nativeOnSpeechFinished();
	}
