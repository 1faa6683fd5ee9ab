// Stand-in for com.lauzy.freedom.library.Lrc of the LyricView library (Lauzy/LyricView, not served
// here): one timed line of an .lrc lyric.
package com.lauzy.freedom.library;

public class Lrc {

    private long time;
    private String text;

    public Lrc(long time, String text) {
        this.time = time;
        this.text = text;
    }

    /** Start of the line in milliseconds. */
    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
