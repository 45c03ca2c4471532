package Emula;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class Sound {

    /**
     * Clip.loop repeats after the first play, so 0 plays once and Clip.LOOP_CONTINUOUSLY never
     * stops.
     */
    public   void tryOnce (File fileS, int loop) {
        try {
            AudioInputStream in = AudioSystem.getAudioInputStream(fileS);
            Clip clip = AudioSystem.getClip();
            clip.open(in);
            clip.loop(loop);
        } catch (Exception e) {
        }
    }
}
