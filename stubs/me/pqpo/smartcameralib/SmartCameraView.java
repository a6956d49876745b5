// Stand-in for smartcameralib's SmartCameraView: a plain view in place of the camera preview; takePicture()
// hands a generated picture (a document-like card on a plain background) to the registered callbacks.
package me.pqpo.smartcameralib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SmartCameraView extends View {
    public interface Callback {
        void onPictureTaken(SmartCameraView cameraView, Bitmap picture);
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;

    public SmartCameraView(Context context) {
        this(context, null);
    }

    public SmartCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the (simulated) camera: the preview is drawn. */
    public void start() {
        started = true;
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /** Takes a picture: shortly after, each callback gets a new generated bitmap. */
    public void takePicture() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onPictureTaken(SmartCameraView.this, picture());
                }
            }
        });
    }

    private Bitmap picture() {
        int w = getWidth() > 0 ? getWidth() : 1280;
        int h = getHeight() > 0 ? getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawScene(new Canvas(bitmap), w, h);
        return bitmap;
    }

    /** A grey background with a white card and a few text-like lines on it. */
    private void drawScene(Canvas canvas, int w, int h) {
        canvas.drawColor(0xFF5F6B73);
        RectF card = new RectF(w * 0.1f, h * 0.2f, w * 0.9f, h * 0.8f);
        paint.setColor(0xFFFAFAFA);
        canvas.drawRoundRect(card, 12, 12, paint);
        paint.setColor(0xFF9E9E9E);
        float line = card.height() / 8;
        for (int i = 1; i <= 5; i++) {
            float y = card.top + line * i + line / 2;
            canvas.drawRect(card.left + line, y, card.right - line * (i % 2 + 1), y + line / 3, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (started) {
            drawScene(canvas, getWidth(), getHeight());
        } else {
            canvas.drawColor(0xFF000000);
        }
    }
}
