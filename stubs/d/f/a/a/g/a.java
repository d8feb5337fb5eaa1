package d.f.a.a.g;

import android.media.MediaPlayer;

import com.example.jean.jcplayer.service.JcPlayerService;

/** Part of the audio player stand-in: while the service plays, keeps its status's position current. */
public class a extends Thread {
    private final JcPlayerService service;

    public a(JcPlayerService service) {
        this.service = service;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (service.isPlaying) {
            MediaPlayer player = service.mediaPlayer;
            if (player == null) {
                return;
            }
            try {
                service.currentStatus.c = player.getCurrentPosition();
                Thread.sleep(1000);
            } catch (InterruptedException | RuntimeException e) {
                return;
            }
        }
    }
}
