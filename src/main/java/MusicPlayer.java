/*
 * Plays one MIDI stream loaded from a classpath resource through a single Player. load must run
 * before play, rewind or pause, since they all use player. play records a track id and starts a
 * new thread whose run restarts that same player looping endlessly. The id never selects different
 * audio. pause stops playback and remembers the id, so the next run resumes from where it stopped
 * instead of rewinding.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class MusicPlayer implements Runnable {

    public Player player;
    public String resourcePath = null;
    /**
     * play returns without starting anything while this is 0.
     */
    public int volume = 90;
    public int currentTrack = -1;
    public int pausedTrack = -1;

    public MusicPlayer(String resourceName) {
        this.resourcePath = resourceName;
    }

    public void setVolume(int vol) {
    }

    public void load() {

        try {

            player = Manager.createPlayer(getClass().getResourceAsStream(resourcePath), "audio/midi");
            player.realize();
            player.prefetch();

        } catch (Exception e) {
            ResourceLoader.log(e.getMessage());
        }
    }

    public void rewind(int channel) {

        try {
            player.setMediaTime(0);
        } catch (MediaException m) {
        }
    }

    public void play(int trackID, int loopCount) {

        // A looping request for the track already playing is dropped, so it is not restarted from
        // the beginning.
        if (loopCount == -1 && currentTrack == trackID && player.getState() == Player.STARTED) {
            return;
        }

        if (volume == 0) {
            return;
        }

        currentTrack = trackID;

        new Thread(this).start();
    }

    public void run() {

        try {
            player.stop();
            player.realize();
            // pausedTrack is -1 unless pause stopped playback; only then is the position kept, and
            // clearing it makes the following start rewind again.
            if (pausedTrack == -1) {
                player.setMediaTime(0);
            } else {
                pausedTrack = -1;
            }

            player.setLoopCount(-1);
            player.start();


        } catch (Exception e) {
            ResourceLoader.log(e.getMessage());
        }
    }

    public void pause() {

        if (currentTrack != -1) {
            // The id is recorded only when the player was actually running, so pausing a stopped
            // player does not make the next play resume.
            if (player.getState() == Player.STARTED) {
                try {
                    player.stop();
                    pausedTrack = currentTrack;
                } catch (Exception e) {
                    ResourceLoader.log(e.getMessage());
                }
            }
        }
    }
}
