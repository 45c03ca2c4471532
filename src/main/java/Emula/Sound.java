package Emula;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

public class Sound {

    /**
     * Clip.loop repeats after the first play, so 0 plays once and Clip.LOOP_CONTINUOUSLY never
     * stops.
     */
    public   void tryOnce (File fileS, int loop) {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(fileS)) {
            Clip clip = AudioSystem.getClip();
            clip.open(in);
            // The clip is closed when it stops, so every play releases its line
            clip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) clip.close(); });
            clip.loop(loop);
        } catch (Exception e) {
        }
    }
}
