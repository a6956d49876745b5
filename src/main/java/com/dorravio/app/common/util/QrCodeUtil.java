/*
 * Draws QR codes with ZXing's QRCodeWriter into bitmaps: createQrCode turns the writer's bit
 * matrix into black and white pixels, and createShareBitmap lays two lines of text over such a
 * code on a white canvas sized from the screen density.
 */
package com.dorravio.app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code pictures made with ZXing.
 */
public final class QrCodeUtil {

    /**
     * Side length in pixels of the public createQrCode result.
     */
    private static final int QR_SIZE = 500;

    private QrCodeUtil() {
    }

    /** A black-on-white QR code of the text, QR_SIZE pixels square; null for no text. */
    public static Bitmap createQrCode(String content) throws WriterException {
        return createQrCode(content, QR_SIZE);
    }

    private static Bitmap createQrCode(String content, int size) throws WriterException {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 keeps the quiet zone around the code small.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major order: the pixel at (x, y) goes to index y * size + x, which is how
                // setPixels reads it with stride size.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    /**
     * The picture shared for a waybill: plate number and waybill number over the QR code of the
     * tracking URL, on white.
     */
    public static Bitmap createShareBitmap(Context context, String plateNumber, String orderNo, String url) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density; at density 2, qrSize is 480, pad 32 and textSize 32,
        // so the bitmap is 544 wide and 480 + 96 + 96 = 672 high.
        int qrSize = (int) (240 * density);
        int pad = (int) (16 * density);
        float textSize = 16 * density;
        int width = qrSize + 2 * pad;
        int height = qrSize + 3 * pad + (int) (2 * textSize * 1.5f);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Baselines step by 1.5 text heights; at density 2 they fall at 64 and 112, and the code
        // starts one pad lower at 144.
        float y = pad + textSize;
        canvas.drawText("车牌号：" + (plateNumber == null ? "" : plateNumber), width / 2f, y, paint);
        y += textSize * 1.5f;
        canvas.drawText("运单号：" + (orderNo == null ? "" : orderNo), width / 2f, y, paint);
        try {
            Bitmap qr = createQrCode(url, qrSize);
            // An empty or null url gives no code, and a WriterException is only logged; in either
            // case the picture is returned with the text alone.
            if (qr != null) {
                canvas.drawBitmap(qr, pad, y + pad, null);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
