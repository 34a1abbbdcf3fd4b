package util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import utils.AppUtils;

/**
 * Logs what a player does (state, loading, errors, and the tracks each renderer was given), with
 * the time since the logger was made.
 */
public class PlayerEventLogger implements Player.EventListener {
    private static final String TAG = "PlayerEventLogger";

    @Nullable
    private final MappingTrackSelector trackSelector;
    private final long startTimeMs = android.os.SystemClock.elapsedRealtime();

    public PlayerEventLogger(@Nullable MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        log("state [" + playWhenReady + ", " + stateName(playbackState) + "]");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        log("loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        log("playerFailed [" + error.getMessage() + "]");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        MappingTrackSelector.MappedTrackInfo info =
                trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            log("tracks [] (no mapped info)");
            return;
        }
        StringBuilder sb = new StringBuilder("tracks [");
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            TrackGroupArray groups = info.getTrackGroups(renderer);
            for (int g = 0; g < groups.length; g++) {
                TrackGroup group = groups.get(g);
                for (int t = 0; t < group.length; t++) {
                    Format format = group.getFormat(t);
                    sb.append(" r").append(renderer).append(':').append(format.sampleMimeType);
                }
            }
        }
        log(sb.append(" ]").toString());
    }

    private static String stateName(int state) {
        switch (state) {
            case Player.STATE_IDLE:
                return "IDLE";
            case Player.STATE_BUFFERING:
                return "BUFFERING";
            case Player.STATE_READY:
                return "READY";
            case Player.STATE_ENDED:
                return "ENDED";
            default:
                return "?";
        }
    }

    private void log(String msg) {
        long elapsed = android.os.SystemClock.elapsedRealtime() - startTimeMs;
        AppUtils.logDebug(TAG, String.format(java.util.Locale.US, "%.2f ", elapsed / 1000f) + msg);
    }
}
