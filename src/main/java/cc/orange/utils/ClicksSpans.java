/*
 * A clickable text span that does nothing when tapped and draws its text bold in a fixed blue with
 * no underline or shadow; subclasses supply the tap action.
 */
package cc.orange.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClicksSpans extends ClickableSpan {

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#4B82FF"));
        ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
