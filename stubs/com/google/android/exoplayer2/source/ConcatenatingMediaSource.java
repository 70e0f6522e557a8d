// Stand-in for ExoPlayer 2 (not served here): plays several media sources one after another.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> sources = new ArrayList<>();

    public ConcatenatingMediaSource(MediaSource... sources) {
        this.sources.addAll(Arrays.asList(sources));
    }

    public void addMediaSource(MediaSource source) {
        sources.add(source);
    }

    public int getSize() {
        return sources.size();
    }

    public MediaSource getMediaSource(int index) {
        return sources.get(index);
    }

    @Override
    public void collectItems(List<UriMediaSource> out) {
        for (MediaSource s : sources) {
            s.collectItems(out);
        }
    }
}
