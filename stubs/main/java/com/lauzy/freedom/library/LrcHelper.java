// Stand-in for com.lauzy.freedom.library.LrcHelper of the LyricView library (Lauzy/LyricView, not
// served here): the .lrc parser the app calls (LyricsLoadTask).
package com.lauzy.freedom.library;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only the stream parser exists in this stub; the library's LrcHelper also parses lyrics from
 * assets and from a file.
 */
public class LrcHelper {

    // [mm:ss], [mm:ss.x], [mm:ss.xx] or [mm:ss.xxx]; a line may carry several of them
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    private LrcHelper() {
    }

    /**
     * Reads an .lrc text (UTF-8) and returns its timed lines sorted by time. Lines without a time
     * tag ([ti:], [ar:], ...) are skipped. The stream is closed.
     */
    public static List<Lrc> parseInputStream(InputStream inputStream) throws IOException {
        List<Lrc> lrcs = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lrcs.addAll(parseLine(line));
            }
        }
        Collections.sort(lrcs, new Comparator<Lrc>() {
            @Override
            public int compare(Lrc a, Lrc b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        return lrcs;
    }

    private static List<Lrc> parseLine(String line) {
        List<Long> times = new ArrayList<>();
        Matcher matcher = TIME_TAG.matcher(line.trim());
        int end = 0;
        while (matcher.find() && matcher.start() == end) {
            String fraction = matcher.group(3) == null ? "0" : matcher.group(3);
            // ".5" is half a second, ".05" 50 ms, ".005" 5 ms
            long millis = Long.parseLong(fraction) * (long) Math.pow(10, 3 - fraction.length());
            times.add(Long.parseLong(matcher.group(1)) * 60000L + Long.parseLong(matcher.group(2)) * 1000L + millis);
            end = matcher.end();
        }
        List<Lrc> lrcs = new ArrayList<>();
        String text = line.trim().substring(end).trim();
        for (Long time : times) {
            lrcs.add(new Lrc(time, text));
        }
        return lrcs;
    }
}
