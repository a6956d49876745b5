/*
 * Shows its image cropped to a circle, with an optional ring border, and on touch release it can
 * open the image in a fullscreen zoomable dialog. Each image setter turns the drawable into a
 * bitmap and calls updateShader. updateShader scales a BitmapShader in center-crop style into the
 * area inside the border and stores the two radii that onDraw uses; size changes run it again.
 * Calls made before init, such as from the superclass constructor, only set pendingSetup, and init
 * then runs the deferred setup. The scale type is fixed to CENTER_CROP and adjustViewBounds cannot
 * be enabled.
 */
package com.dorravio.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorravio.app.common.R;
import uk.co.senab.photoview.PhotoView;

public class CircleImage extends AppCompatImageView implements View.OnClickListener{

    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Config BITMAP_CONFIG = Config.ARGB_8888;

    /**
     * Area inside the border on every side; the image circle is fitted to it.
     */
    private final RectF imageRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;

    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;

    /**
     * Radius of the border stroke's center line; circleRadius is the radius of the image disc.
     */
    private float borderRadius;
    private float circleRadius;

    private boolean initialized;
    /**
     * Set when updateShader is called before init; init consumes it.
     */
    private boolean pendingSetup;

    PhotoView photoView;

    /**
     * Read from the photo_view attribute with false as the default; the one-argument constructor
     * leaves it false.
     */
    private boolean photoViewEnabled;

    private Dialog fullscreenDialog;

    public CircleImage(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.CircleImageView, defStyle, 0);
        // A width of 0 means onDraw skips the ring.
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
        photoViewEnabled = a.getBoolean(R.styleable.CircleImageView_photo_view,false);
        a.recycle();
        init();
    }

    public CircleImage(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CircleImage(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Goes straight to the superclass, because the override below only validates and never
        // forwards.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        initialized = true;

        // Applies any image that was set while the superclass constructor was still running.
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any other type throws; passing CENTER_CROP is accepted and does nothing.
        if (scaleType != DEFAULT_SCALE_TYPE)
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // false is silently accepted; true throws.
        if (adjustViewBounds)
            throw new IllegalArgumentException("adjustViewBounds not supported.");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn, not even the border.
        if (getDrawable() == null)
            return;

        // imagePaint carries the shader, so this fills the disc with the bitmap; the center uses
        // integer division.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // New dimensions change the rects and radii, so the shader is rebuilt.
        updateShader();
    }

    /**
     * @return the color of the border.
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Set the color of the border.
     *
     * @param borderColor The new color value.
     */
    public void setBorderColor(int borderColor) {
        // Same color returns early, skipping a redraw.
        if (borderColor == this.borderColor)
            return;

        this.borderColor = borderColor;
        // A color change only needs the paint and a redraw, not a shader rebuild.
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * @return the width of the border.
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Set the width of the border.
     *
     * @param borderWidth The new width.
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth)
            return;

        this.borderWidth = borderWidth;
        // Width changes the inset image area, so the full setup runs again.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The superclass has already resolved the resource into a drawable, so that drawable is
        // converted.
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    /**
     * A BitmapDrawable hands back its own bitmap. A ColorDrawable is painted into a 2x2 bitmap
     * because a color has no size of its own. Any other drawable is rendered at its intrinsic
     * size. A null drawable gives null.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            try {
                if (drawable instanceof ColorDrawable) {
                    bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
                } else {
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                }

                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (OutOfMemoryError | IllegalArgumentException e) {
                bitmap = null;
            }
        }

        return bitmap;
    }

    private void updateShader() {
        if (!initialized) {
            pendingSetup = true;
            return;
        }

        // With no bitmap the paints, radii and matrix stay as they were.
        if (bitmap == null)
            return;

        float scale;
        float dx = 0, dy = 0;

        // CLAMP repeats the edge pixels when the disc extends past the scaled bitmap.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0f, 0f, getWidth(), getHeight());

        // The stroke is centered on its radius, so subtracting the border width keeps its outer
        // edge inside the view: a 100px view with a 4px border gives radius 48, and the stroke
        // covers 46 to 50.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);
        imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        // Same example: the image area is 92px wide, so the disc radius is 46 and meets the
        // stroke's inner edge.
        circleRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

        // Resets the matrix so scale and translation are not added to the previous setup.
        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. A 200x100 bitmap in a 92x92 area is
        // relatively wider, so it is scaled by 92/100 = 0.92 to 184px wide and shifted by dx =
        // (92-184)/2 = -46 to center it.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Rounds the offsets and adds the border width so the image starts inside the ring.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);

        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_UP){
            if(photoViewEnabled){
                Drawable mDrawable=getDrawable();
                // The dialog is inflated once and reused; later releases only put the current
                // drawable into the existing PhotoView.
                if (fullscreenDialog==null){
                    fullscreenDialog=new Dialog(getContext(), R.style.Dialog_Fullscreen);
                    View view=LayoutInflater.from(getContext()).inflate(R.layout.dialog_photo_viewer,null);
                    photoView=(PhotoView)view.findViewById(R.id.photo_show);
                    ImageView imageView=(ImageView)view.findViewById(R.id.iv_back_photoviewer);
                    photoView.setImageDrawable(mDrawable);
                    imageView.setOnClickListener(this);
                    // The content is sized to the full display in pixels.
                    view.setLayoutParams(new ViewGroup.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels));
                    fullscreenDialog.setContentView(view);
                    fullscreenDialog.getWindow().setGravity(Gravity.RIGHT);  //此处可以设置dialog显示的位置
                    fullscreenDialog.getWindow().setWindowAnimations(R.style.rightDialog_Animation);  //添加动画
                }else{
                    photoView.setImageDrawable(mDrawable);
                }
                fullscreenDialog.show();
            }
        }else if(ev.getAction()==MotionEvent.ACTION_DOWN){
        }
        // The event still goes to the superclass whether or not the dialog opened.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's back button registers this listener, so this dismisses the open
        // dialog.
        if(v.getId()==R.id.iv_back_photoviewer){
            fullscreenDialog.dismiss();
        }
    }
}
