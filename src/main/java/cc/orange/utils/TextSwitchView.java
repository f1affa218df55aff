/*
 * A TextSwitcher that cycles through an array of strings by posting itself as a Runnable on its
 * own view queue. bindData sets the strings and shows the first, startSwitch begins the loop, and
 * detaching from the window stops it.
 */
package cc.orange.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/** Shows its texts in turn, one every startSwitch interval. */
public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory, Runnable {
    /**
     * Starts empty, so a run before bindData only reschedules.
     */
    private String[] texts = new String[0];
    /**
     * Position in texts of the text on screen; bindData resets it to 0.
     */
    private int index;
    private long interval;

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
    }

    public TextSwitchView setInAnimation(int animationResID) {
        setInAnimation(getContext(), animationResID);
        return this;
    }

    public TextSwitchView setOutAnimation(int animationResID) {
        setOutAnimation(getContext(), animationResID);
        return this;
    }

    public TextSwitchView bindData(String[] texts) {
        this.texts = texts;
        index = 0;
        // setCurrentText places the first text without the switch animation, and an empty array
        // shows an empty line.
        setCurrentText(texts.length > 0 ? texts[0] : "");
        return this;
    }

    public TextSwitchView startSwitch(long interval) {
        this.interval = interval;
        // Dropping any queued run first keeps repeated calls from stacking loops; the first switch
        // then comes one full interval later.
        removeCallbacks(this);
        postDelayed(this, interval);
        return this;
    }

    @Override
    public void run() {
        // With zero or one text nothing changes, but the loop still reschedules, so a later
        // bindData with more texts gets picked up.
        if (texts.length > 1) {
            // Wraps to the start: with three texts, index 2 becomes (2 + 1) % 3 = 0.
            index = (index + 1) % texts.length;
            setText(texts[index]);
        }
        postDelayed(this, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public View makeView() {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(24, 0, 24, 0);
        view.setTextColor(0xFFE65100);
        return view;
    }
}
