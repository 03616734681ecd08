/*
 * Renders an icon with a drop shadow into a fresh bitmap and leaves the input as it was. The first
 * getInstance call fixes the screen density used for every later shadow, so the blur and the shift
 * scale with the screen. Each recreateIcon call builds a blurred alpha mask, paints it offset
 * beneath the icon, then frees the mask.
 */
package core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Gives a desktop icon a soft shadow: the icon is redrawn over a blurred, darkened copy of its
 * shape moved 1 dp down.
 */
public final class IconShadowHelper {

    private static final int SHADOW_COLOR = 0x66000000;

    private static IconShadowHelper instance;

    private final float density;

    private IconShadowHelper(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static IconShadowHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IconShadowHelper(context);
        }
        return instance;
    }

    /** A new bitmap of the icon's size: the shadow, then the icon over it. */
    public Bitmap recreateIcon(Bitmap icon) {
        Paint blurPaint = new Paint();
        // The blur radius is 2 dp, for example 6 px on a density-3 screen.
        blurPaint.setMaskFilter(new BlurMaskFilter(2 * density, BlurMaskFilter.Blur.NORMAL));
        int[] offset = new int[2];
        // extractAlpha keeps only the shape, grown by the blur, and writes into offset where that
        // grown mask starts relative to the icon, so the shadow lines up with it.
        Bitmap shape = icon.extractAlpha(blurPaint, offset);

        // The result keeps the icon's size, so any blur spreading past the icon's edges is cut
        // off.
        Bitmap result = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        shadowPaint.setColor(SHADOW_COLOR);
        canvas.drawBitmap(shape, offset[0], offset[1] + density, shadowPaint);
        canvas.drawBitmap(icon, 0, 0, null);
        // The mask is only an intermediate and is freed as soon as it has been drawn.
        shape.recycle();
        return result;
    }
}
