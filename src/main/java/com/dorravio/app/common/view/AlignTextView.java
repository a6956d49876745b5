/*
 * Draws text as a grid of fixed-width cells, one character per cell, so lines break after a fixed
 * character count and not at word boundaries. A pre-draw listener measures one cell, works out how
 * many cells fit across the view and how many lines the text needs, and then sets the view's
 * height to fit them. onDraw reads those shared fields and paints each character in its own cell.
 * Layout runs on the first pre-draw pass and again whenever the text no longer matches the
 * characters last laid out.
 */
package com.dorravio.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 对齐文本框
 */
public class AlignTextView extends TextView {
    int startX;
    int topPos;
    int rightPos;
    /**
     * Line cap for drawing only; 0 means no cap.
     */
    int maxLines;
    /**
     * Characters from the last layout pass; onDraw indexes into this array, not into getText().
     */
    char[] chars;
    /**
     * Cell width: the measured width of one CJK ideograph plus lineSpacingExtra, so a larger extra
     * value widens the horizontal spacing, not the line height. onDraw also uses it as the x step.
     */
    float charWidth;
    int lineCount;
    int charsPerLine;
    float textSize;
    float lineHeight;
    /**
     * Added to the cell width during the next layout pass.
     */
    float lineSpacingExtra;
    boolean needsLayout = true;

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        textSize = getTextSize();
                        lineHeight = getLineHeight();
                        startX = 0;
                        rightPos = getRight();
                        topPos = 0;
                        TextPaint paint;

                        int width = getWidth();

                        String text = AlignTextView.this.getText().toString();
                        // Layout is redone when the text differs from the chars last laid out.
                        if (!TextUtils.isEmpty(text)&&(needsLayout || !text.equals(String.valueOf(chars)))) {
                            chars = text.toCharArray();
                            paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                            paint.density = getResources().getDisplayMetrics().density;
                            paint.setTextSize(textSize);
                            // Measured with a new paint at the view's text size and display
                            // density, so every character gets the same advance whatever its real
                            // width.
                            charWidth = paint.measureText("一")+lineSpacingExtra;
                            // At least one char per line, even if the view is narrower than one cell.
                            charsPerLine = Math.max(1, (int) (width / charWidth));
                            // Ceiling division: 25 chars at 10 per line gives 2 full lines, and
                            // the remainder of 5 adds a third.
                            lineCount = chars.length / charsPerLine;
                            if (chars.length % charsPerLine > 0) {
                                lineCount++;
                            }
                            needsLayout=false;
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                            // Adds two spare line heights, the vertical padding and both margins;
                            // for example 3 lines of 40px with 10px padding on each side and no
                            // margins gives 120+80+20 = 220px.
                            float height = lineCount * lineHeight + lineHeight * 2
                                    + getPaddingBottom() + getPaddingTop() + layoutParams.bottomMargin;
                            setHeight((int) (height + layoutParams.topMargin));
                        }

                        // Returning true lets the pending frame draw.
                        return true;
                    }
                });
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context) {
        this(context, null);
    }

    private int bottomPos;

    @Override
    protected void onDraw(Canvas canvas) {
        bottomPos = getBottom();
        int linesToDraw = lineCount;
        // With maxLines at 0 or not exceeded, every laid-out line is drawn.
        if (maxLines != 0
                && lineCount > maxLines) {
            linesToDraw = maxLines;
        }
        for (int lineIndex = 0; lineIndex < linesToDraw; lineIndex++) {
            try {
                int start = lineIndex * 1 * charsPerLine;
                int end = start + charsPerLine;
                int xPos = startX;
                if (end > chars.length) {
                    end = chars.length;
                }
                // 每绘制一行，基线下移一个行高
                topPos = (int) (topPos + lineHeight);
                for (int charIndex = start; charIndex < end; charIndex++) {
                    // Uses the view's own paint, not the measuring paint, so glyphs are placed at
                    // cell positions computed from the other paint.
                    canvas.drawText(String.valueOf(chars[charIndex]), xPos, topPos, getPaint());
                    // x is cast to int after each step.
                    xPos = (int) (xPos + charWidth);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Stores the cap locally without calling super, so TextView's own line limit is unchanged.
        this.maxLines = maxLines;
    }

    public void setLineSpacingExtra(int lineSpacingExtra)
    {
        // Takes effect on the next layout pass, which the pre-draw listener runs only when the
        // text changes.
        this.lineSpacingExtra = lineSpacingExtra;
    }
}
