/*
 * Plays short UI effects through a SoundPool and the looping background music through a
 * MediaPlayer, shared through a lazily created singleton. loadSound caches effect ids in soundIds;
 * playSound calls it on a cache miss, and preload calls it on a background thread. unloadSound
 * drops a cached id again. Effects play only while the core's UI sound setting is on, whereas the
 * background music ignores that setting and runs until stopSound releases its player.
 */
package hu.telvirio.bookrkids;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import hu.renvilio.bookrcore2.log.LogManager;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plays sound effects over a {@link SoundPool} and the background music over a {@link MediaPlayer}.
 */
public class SoundManager
{
    /**
     * Created by the first getInstance call and keeps that call's context; contexts passed to
     * later calls are ignored.
     */
    private static SoundManager instance = null;

    public enum SoundEffect
    {
        SOUND_NYUSZI1,
        SOUND_NYUSZI2,
        SOUND_NYUSZI3,
        SOUND_NYUSZI4,
        SOUND_NYUSZI5,
        SOUND_NYUSZI6,
        SOUND_ENTER_STORE,
        SOUND_BOOK_FAV,
        SOUND_BOOK_DOWNLOAD,
        SOUND_BOOK_OPEN,
        SOUND_BOOK_PLAY,
        SOUND_GYAR_1,
        SOUND_GYAR_2,
        SOUND_GYAR_3,
        SOUND_GYAR_4,
        SOUND_GYAR_5,
        SOUND_GYAR_6,
        SOUND_GYAR_BG
    }

    /**
     * Holds at most one player per effect, and only SOUND_GYAR_BG is ever put here.
     */
    private HashMap<SoundEffect, MediaPlayer> musicPlayers = new HashMap<>();
    // Filled from preload's threads too.
    private ConcurrentHashMap<SoundEffect, Integer> soundIds = new ConcurrentHashMap<>();
    private SoundPool soundPool;

    private Context context;

    public SoundManager(Context context) {
        this.context = context;
        try
        {
            // At most 4 effects sound at once. If construction throws, soundPool stays null and
            // every later pool call is skipped.
            this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }

        return instance;
    }

    public void playSound(SoundEffect sound) {
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales playback to the current music stream level; for example, level 7 of 15 gives
        // about 0.47 for both channels.
        float volume = actualVolume / maxVolume;

        if (sound == SoundEffect.SOUND_GYAR_BG)
        {
            // A repeat call while the music is playing does nothing. A fresh player is created
            // only after stopSound has removed the old one.
            if (!musicPlayers.containsKey(sound))
            {
                MediaPlayer mp = MediaPlayer.create(context, R.raw.bk_ux_ff_background_music);
                mp.setLooping(true);
                mp.start();
                musicPlayers.put(sound, mp);
            }
        }
        else if (App.getInstance().getCore().isUISoundEnabled(true))
        {
            // On a cache miss the effect is loaded on the calling thread.
            int id = soundIds.containsKey(sound) ? soundIds.get(sound) : loadSound(sound);
            if (soundPool != null)
            {
                soundPool.play(id, volume, volume, 0, 0, 1f);
            }
        }

        LogManager.getInstance().logVerbose("d", "Play " + volume + " - " + sound);
    }

    public void preload(final SoundEffect sound)
    {
        // Skipped when sounds are off or the effect is already cached; otherwise each call starts
        // its own thread.
        if (App.getInstance().getCore().isUISoundEnabled(true) && !soundIds.containsKey(sound))
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    loadSound(sound);
                }
            }).start();
        }
    }

    public void stopSound(SoundEffect sound) {
        MediaPlayer mp = musicPlayers.get(sound);

        LogManager.getInstance().logVerbose("d", "Stop: " + sound + " - " + mp);

        if (mp != null) {
            mp.stop();
            mp.release();
            // Removing the entry lets the next playSound of the music create a new player.
            musicPlayers.remove(sound);
        }
    }

    public void unloadSound(SoundEffect sound)
    {
        if (soundIds.containsKey(sound))
        {
            if (soundPool != null)
            {
                // remove returns the cached id that unload needs. When soundPool is null, the
                // entry stays cached.
                soundPool.unload(soundIds.remove(sound));
            }
        }
    }

    /**
     * Loads the sound into the pool if it is not loaded yet.
     * @return The new sound id, or 0 if nothing was loaded.
     */
    public int loadSound(SoundEffect sound)
    {
        int resId = 0;
        // Only eleven effects have a resource. The SOUND_GYAR ones, including SOUND_GYAR_BG, keep
        // resId 0, so nothing is loaded or cached and 0 is returned.
        switch (sound)
        {
            case SOUND_NYUSZI1:
                resId = R.raw.bk_ux_bs_slider_a;
                break;
            case SOUND_NYUSZI2:
                resId = R.raw.bk_ux_bs_slider_b;
                break;
            case SOUND_NYUSZI3:
                resId = R.raw.bk_ux_bs_slider_c;
                break;
            case SOUND_NYUSZI4:
                resId = R.raw.bk_ux_bs_slider_d;
                break;
            case SOUND_NYUSZI5:
                resId = R.raw.bk_ux_bs_slider_e;
                break;
            case SOUND_NYUSZI6:
                resId = R.raw.bk_ux_bs_slider_f;
                break;
            case SOUND_BOOK_FAV:
                resId = R.raw.bk_ux_bp_add_to_fav;
                break;
            case SOUND_BOOK_DOWNLOAD:
                resId = R.raw.bk_ux_bp_book_download;
                break;
            case SOUND_BOOK_OPEN:
                resId = R.raw.bk_ux_bp_book_open;
                break;
            case SOUND_BOOK_PLAY:
                resId = R.raw.bk_ux_bp_book_play;
                break;
            case SOUND_ENTER_STORE:
                resId = R.raw.bk_ux_fl_enter;
                break;
        }

        int soundId = 0;
        if (resId != 0 && !soundIds.containsKey(sound))
        {
            if (soundPool != null)
            {
                soundId = soundPool.load(context, resId, 1);
            }
            // Without a pool the id 0 is still stored, so later calls do not retry the load.
            soundIds.put(sound, soundId);
        }

        return soundId;
    }
}
