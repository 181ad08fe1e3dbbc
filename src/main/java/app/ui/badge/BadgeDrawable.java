/*
 * Draws a filled circle with a short count near the top-right corner of its bounds, placed as one
 * layer of a toolbar icon. The static setCount finds the badge layer by id, reuses it if it
 * already is a BadgeDrawable and otherwise creates one, then sets it back into the mutated
 * LayerDrawable. The instance setCount decides whether anything is drawn and requests a redraw.
 */
package app.ui.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;

import aw.setar.pay.R;

/* count badge drawn on a toolbar icon (notifications, cart) */
public class BadgeDrawable extends Drawable {

    public final Paint badgePaint;
    public final Paint textPaint;
    public final Rect textRect = new Rect();
    public String count = "";
    public boolean willDraw;

    public BadgeDrawable(Context context) {
        badgePaint = new Paint();
        badgePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        badgePaint.setAntiAlias(true);
        badgePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // A size of 10 density-independent pixels, converted to pixels with the screen density.
        textPaint.setTextSize(context.getResources().getDisplayMetrics().density * 10);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static void setCount(Context context, LayerDrawable icon, String count) {
        BadgeDrawable badge;
        // Reuses an existing badge layer, so repeated updates keep one instance. While the layer
        // still holds something else, a new badge is made.
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setCount(count);
        // Mutated before the layer is changed, so the change does not reach other icons that share
        // the same drawable state.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    public void setCount(String count) {
        this.count = count;
        // Null, empty or "0" hide the badge. Any other text, including "00" or "-1", is drawn.
        willDraw = count != null && !count.isEmpty() && !count.equalsIgnoreCase("0");
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!willDraw) {
            return;
        }
        Rect bounds = getBounds();
        // The radius is a quarter of the larger side, so the circle touches the top and right
        // edges. Bounds of 48x48 give radius 12, centred 12 in from the right and 12 down from the
        // top.
        float radius = Math.max(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, badgePaint);
        textPaint.getTextBounds(count, 0, count.length(), textRect);
        // The baseline is moved down by half the text height, so the centred text sits about
        // mid-circle vertically.
        canvas.drawText(count, centerX, centerY + (textRect.bottom - textRect.top) / 2f, textPaint);
    }

    /**
     * Ignored, so alpha and colour filters have no effect on the badge.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
