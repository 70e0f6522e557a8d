package unnamed;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;

/**
 * Has no state and holds only static defaults.
 */
public final class SeekDefaults {

  // Default implementation of TimestampSeeker.onSeekFinished: does nothing.
  public static void onSeekFinished(BinarySearchSeeker.TimestampSeeker seeker) {
  }
}
