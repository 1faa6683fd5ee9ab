// Stand-in for com.lauzy.freedom.library.LrcView of the LyricView library (Lauzy/LyricView, not
// served here): a view that shows timed lyric lines, keeps the line being sung in the middle and
// reports a tap on a line to its OnPlayIndicatorLineListener. Usable from XML.
package com.lauzy.freedom.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LrcView extends View {

    /** Told the time and text of the lyric line the user tapped. */
    public interface OnPlayIndicatorLineListener {
        void onPlay(long time, String content);
    }

    private final List<Lrc> lrcs = new ArrayList<>();
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private int currentLine;
    private String emptyContent = "No lyrics";
    private OnPlayIndicatorLineListener listener;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs go only to View, so lyric styling set in XML has no effect in this stub, while the
     * library's LrcView reads its own styleable attributes. Here the text is always 15sp: gray for
     * other lines, and bold white for the current one.
     */
    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        normalPaint.setTextSize(textSize);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(Color.GRAY);
        currentPaint.setTextSize(textSize);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(Color.WHITE);
        currentPaint.setFakeBoldText(true);
        lineHeight = textSize * 2f;
    }

    /** Shows these lines (null or empty shows the empty text) from the first one. */
    public void setLrcData(List<Lrc> data) {
        lrcs.clear();
        if (data != null) {
            lrcs.addAll(data);
        }
        currentLine = 0;
        invalidate();
    }

    /** Text shown when there are no lyrics. */
    public void setEmptyContent(String text) {
        emptyContent = text;
        invalidate();
    }

    /** Moves the highlight to the last line that starts at or before this playback time (ms). */
    public void updateTime(long time) {
        int line = 0;
        for (int i = 0; i < lrcs.size(); i++) {
            if (lrcs.get(i).getTime() <= time) {
                line = i;
            } else {
                break;
            }
        }
        if (line != currentLine) {
            currentLine = line;
            invalidate();
        }
    }

    public void setOnPlayIndicatorLineListener(OnPlayIndicatorLineListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (lrcs.isEmpty()) {
            canvas.drawText(emptyContent, x, centerY, currentPaint);
            return;
        }
        for (int i = 0; i < lrcs.size(); i++) {
            float y = centerY + (i - currentLine) * lineHeight;
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            canvas.drawText(lrcs.get(i).getText(), x, y, i == currentLine ? currentPaint : normalPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !lrcs.isEmpty()) {
            // the line drawn nearest the tap
            int line = currentLine + Math.round((event.getY() - getHeight() / 2f) / lineHeight);
            if (line >= 0 && line < lrcs.size()) {
                if (listener != null) {
                    listener.onPlay(lrcs.get(line).getTime(), lrcs.get(line).getText());
                }
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
