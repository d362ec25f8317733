// Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageView (not on Maven
// Central): shows a Bitmap with a crop window over it, rotates the image and crops it for real.
// The crop window starts, as the library's does, 10% inside the image on each side and, with a
// fixed aspect ratio, as the largest window of that ratio centred there; setCropRect moves it (in
// image pixels). The stand-in has no touch handles.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {
    private static final float INITIAL_PADDING_RATIO = 0.1f;

    private final ImageView imageView;
    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int rotatedDegrees;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixAspectRatio;
    private Rect cropRect;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shade.setColor(Color.argb(119, 0, 0, 0));
        border.setColor(Color.argb(170, 255, 255, 255));
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /** Sets the ratio of the crop window; with setFixedAspectRatio(true) the window keeps it. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetCropRect();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotatedDegrees = 0;
        imageView.setImageBitmap(bitmap);
        resetCropRect();
    }

    /** Rotates the image by the given degrees (clockwise when positive) and resets the crop window. */
    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360;
        imageView.setImageBitmap(bitmap);
        resetCropRect();
    }

    /** The total rotation of the image, in [0, 360). */
    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    /** The crop window in the (rotated) image's pixels; null without an image. */
    public Rect getCropRect() {
        return cropRect == null ? null : new Rect(cropRect);
    }

    /** Moves the crop window (image pixels), kept inside the image. */
    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) return;
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return;
        cropRect = r;
        invalidate();
    }

    /** The part of the image inside the crop window; null without an image. */
    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect == null) return null;
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bitmap == null || cropRect == null || getWidth() == 0 || getHeight() == 0) return;
        // where FIT_CENTER drew the image
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
        float dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
        RectF window = new RectF(dx + cropRect.left * scale, dy + cropRect.top * scale,
                dx + cropRect.right * scale, dy + cropRect.bottom * scale);
        canvas.drawRect(0, 0, getWidth(), window.top, shade);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, window.top, window.left, window.bottom, shade);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, shade);
        canvas.drawRect(window, border);
    }

    private void resetCropRect() {
        if (bitmap == null) {
            cropRect = null;
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float left = w * INITIAL_PADDING_RATIO;
        float top = h * INITIAL_PADDING_RATIO;
        float width = w - 2 * left;
        float height = h - 2 * top;
        if (fixAspectRatio) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            if (width / height > ratio) {
                float newWidth = height * ratio;
                left += (width - newWidth) / 2f;
                width = newWidth;
            } else {
                float newHeight = width / ratio;
                top += (height - newHeight) / 2f;
                height = newHeight;
            }
        }
        int l = Math.round(left);
        int t = Math.round(top);
        cropRect = new Rect(l, t, Math.max(l + 1, Math.round(left + width)), Math.max(t + 1, Math.round(top + height)));
        cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }
}
