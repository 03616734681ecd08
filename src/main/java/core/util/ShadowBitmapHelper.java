/*
 * Both public drawing methods go through drawBlurredShape, which takes a bitmap's alpha mask,
 * blurs it and paints it in one colour on a given canvas. They differ only in blur radius, blur
 * style, colour and vertical shift. createMediumDropShadow draws into a new bitmap that the caller
 * owns and can hand back to recycleShadowBitmap. applyExpensiveOutlineWithBlur draws on whatever
 * canvas the caller passes. The density read by the first getInstance call sets every radius and
 * shift.
 */
package core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Makes the shadow a dragged folder icon casts on the cell under the finger: a blurred, darkened
 * copy of the icon's shape, which can be given a blurred light outline.
 */
public final class ShadowBitmapHelper {

    private static final int SHADOW_COLOR = 0x88000000;
    private static final int OUTLINE_COLOR = 0xCCFFFFFF;

    private static ShadowBitmapHelper instance;

    private final float density;

    private ShadowBitmapHelper(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static ShadowBitmapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShadowBitmapHelper(context);
        }
        return instance;
    }

    /** A new mutable bitmap of the icon's size holding its shadow (4 dp blur, 2 dp down); null without an icon. */
    public Bitmap createMediumDropShadow(Bitmap icon) {
        if (icon == null) {
            return null;
        }
        Bitmap shadow = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        // Radius 4 dp and shift 2 dp: on a density-2 screen that is an 8 px blur moved 4 px down,
        // cut off at the icon's bounds.
        drawBlurredShape(icon, new Canvas(shadow), 4 * density, BlurMaskFilter.Blur.NORMAL, SHADOW_COLOR, 2 * density);
        return shadow;
    }

    /** Draws, on the canvas, a light outline blurred outward around the shape already in srcDst. */
    public void applyExpensiveOutlineWithBlur(Bitmap srcDst, Canvas canvas) {
        // The OUTER blur keeps only the glow outside the shape, so the shape itself is not painted
        // over; there is no shift.
        drawBlurredShape(srcDst, canvas, 3 * density, BlurMaskFilter.Blur.OUTER, OUTLINE_COLOR, 0);
    }

    /** Frees a shadow made by createMediumDropShadow; null or an already freed bitmap is ignored. */
    public void recycleShadowBitmap(Bitmap shadow) {
        if (shadow != null && !shadow.isRecycled()) {
            shadow.recycle();
        }
    }

    private static void drawBlurredShape(Bitmap source, Canvas canvas, float radius, BlurMaskFilter.Blur style, int color, float dy) {
        Paint blurPaint = new Paint();
        blurPaint.setMaskFilter(new BlurMaskFilter(radius, style));
        int[] offset = new int[2];
        // offset receives where the blurred mask starts relative to the source, so the drawing
        // below lines the mask up with the original shape.
        Bitmap shape = source.extractAlpha(blurPaint, offset);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // An alpha-only bitmap is drawn in the paint's colour, so this colour alone tints the
        // shadow or outline.
        paint.setColor(color);
        canvas.drawBitmap(shape, offset[0], offset[1] + dy, paint);
        // The mask is freed right after drawing; the source bitmap is left as it was.
        shape.recycle();
    }
}
