// Stand-in for the EpMedia FFmpeg wrapper's callback (not served here).
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
