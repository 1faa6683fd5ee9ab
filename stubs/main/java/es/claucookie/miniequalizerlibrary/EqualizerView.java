// Stand-in for es.claucookie.miniequalizerlibrary.EqualizerView of the Mini Equalizer library (not
// served here): three bars that bounce while a song plays. Usable from XML.
package es.claucookie.miniequalizerlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class EqualizerView extends View {

    private static final int BARS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    // bar heights as parts of the view's height; at rest the bars stand at different heights
    private final float[] levels = {0.4f, 0.8f, 0.6f};

    public EqualizerView(Context context) {
        this(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs go only to View, so in this stub the bars are always white and a cycle always lasts
     * 1200 ms. The library reads foregroundColor and animDuration from XML.
     */
    public EqualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (float) (animation.getAnimatedFraction() * 2 * Math.PI);
                for (int i = 0; i < BARS; i++) {
                    // each bar moves on its own speed and phase between 20% and 100% of the height
                    levels[i] = 0.6f + 0.4f * (float) Math.sin(phase * (i + 1) + i * 2.1);
                }
                invalidate();
            }
        });
    }

    /** Starts the bars moving. */
    public void animateBars() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /** Stops the bars where they are. */
    public void stopBars() {
        animator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) BARS;
        float gap = slot * 0.2f;
        for (int i = 0; i < BARS; i++) {
            float top = getHeight() * (1f - levels[i]);
            canvas.drawRect(i * slot + gap / 2, top, (i + 1) * slot - gap / 2, getHeight(), paint);
        }
    }
}
