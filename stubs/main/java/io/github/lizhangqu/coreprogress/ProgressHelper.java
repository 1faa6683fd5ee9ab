// Stand-in for io.github.lizhangqu.coreprogress.ProgressHelper of the CoreProgress library (not
// served here): wraps an OkHttp response body so that reading it reports progress.
package io.github.lizhangqu.coreprogress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public final class ProgressHelper {

    // progress is reported at most this often (ms), and always at the end
    private static final long REFRESH_INTERVAL = 100;

    private ProgressHelper() {
    }

    /** A body with the same type, length and bytes that tells the listener how far reading has got. */
    public static ResponseBody withProgress(final ResponseBody body, final ProgressListener listener) {
        final BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
            long read;
            long startTime;
            long lastReport;
            long lastReported = -1;
            boolean finished;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long total = body.contentLength();
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                    listener.onProgressStart(total);
                }
                long count = super.read(sink, byteCount);
                long now = System.currentTimeMillis();
                if (count != -1) {
                    read += count;
                }
                if (count == -1 || read == total || now - lastReport >= REFRESH_INTERVAL) {
                    if (!finished && read != lastReported) {
                        lastReport = now;
                        lastReported = read;
                        float percent = total > 0 ? read / (float) total : 0f;
                        float speed = read * 1000f / Math.max(1, now - startTime);
                        listener.onProgressChanged(read, total, percent, speed);
                    }
                    if (count == -1 && !finished) {
                        finished = true;
                        listener.onProgressFinish();
                    }
                }
                return count;
            }
        });
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                return source;
            }
        };
    }
}
