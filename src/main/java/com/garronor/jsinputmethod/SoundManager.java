package com.garronor.jsinputmethod;

import android.content.Context;
import android.media.AudioManager;

/**
 * Plays the default key click (sound type 0). The callers check their own sound switch first, so the
 * click uses the playSoundEffect variant that ignores the system touch-sound setting.
 */
class SoundManager
{
	AudioManager mAudioManager;

	SoundManager(Context context)
	{
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * A volume of -1 plays at the music stream volume minus 3 dB.
	 */
	void playKeyDown()
	{
		mAudioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, -1.0f);
	}
}
