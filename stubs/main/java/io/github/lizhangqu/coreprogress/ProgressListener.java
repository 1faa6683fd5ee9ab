// Stand-in for io.github.lizhangqu.coreprogress.ProgressListener of the CoreProgress library (not
// served here): told, on the reading thread, how far the reading of a body has got.
package io.github.lizhangqu.coreprogress;

public abstract class ProgressListener {

    /** Called once, on the first read; totalBytes is -1 when the length is not known. */
    public void onProgressStart(long totalBytes) {
    }

    /** percent is 0..1 (0 when the length is not known); speed is bytes per second. */
    public abstract void onProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    /** Called once, when the body has been read to its end. */
    public void onProgressFinish() {
    }
}
