/*
 * Accumulates styled text in one SpannableStringBuilder by holding a single pending piece (text,
 * image or fixed-width gap) plus its style fields, and writing it out through apply() whenever the
 * next append or create() arrives. apply() picks a writer by the piece type; the writer appends
 * real or placeholder characters and attaches the matching spans, and then reset() clears every
 * piece and style field so nothing leaks into the next piece. Style setters only record values, so
 * they must come after the append they style. The nested span classes measure and draw aligned
 * text, aligned images, gaps and typefaces.
 */
package com.elledor.webtv.basiclib.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

/**
 * Builds styled text piece by piece. Each append starts a new piece; the set* calls that follow
 * style that piece, and the piece is written into the text at the next append or at create().
 * Vertical alignments: 0 bottom, 1 baseline, 2 centre, 3 top.
 */
public final class SpanUtils {

    /**
     * Shared by setVerticalAlign, the image appends, VerticalAlignSpan and AlignImageSpan; any
     * other value falls to each span's final else branch.
     */
    private static final int ALIGN_BOTTOM = 0;
    private static final int ALIGN_BASELINE = 1;
    private static final int ALIGN_CENTER = 2;
    private static final int ALIGN_TOP = 3;

    /**
     * Kind of the pending piece; TYPE_NONE means nothing waits to be written, so apply() only
     * resets.
     */
    private static final int TYPE_NONE = -1;
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_SPACE = 2;

    /**
     * Used only to load a drawable when an image was appended by resource id.
     */
    private final Context context;
    /**
     * create() returns this object itself, so appends made after create() still change it.
     */
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private int type = TYPE_NONE;
    private CharSequence text;
    private Drawable imageDrawable;
    /**
     * imageDrawable wins over imageResId: the id is loaded only when no drawable was given, and 0
     * means no id.
     */
    private int imageResId;
    private int imageAlign;
    private int spaceSize;

    /**
     * -1, set in reset(), means no size span; fontSizeIsDp is passed to AbsoluteSizeSpan as its
     * dip flag.
     */
    private int fontSize;
    private boolean fontSizeIsDp;
    private boolean bold;
    private boolean underline;
    private Typeface typeface;
    /**
     * -1 means unset; only text pieces read it.
     */
    private int verticalAlign;
    private ClickableSpan clickSpan;
    private Object[] spans;

    public SpanUtils(Context context) {
        this.context = context;
        // Puts the -1 markers for size and alignment in place before the first piece.
        reset();
    }

    public SpanUtils append(CharSequence text) {
        // Writes out the previous piece with its styles before this one replaces the pending
        // fields.
        apply();
        type = TYPE_TEXT;
        this.text = text;
        return this;
    }

    public SpanUtils appendImage(int resourceId) {
        return appendImage(resourceId, ALIGN_BOTTOM);
    }

    public SpanUtils appendImage(int resourceId, int align) {
        apply();
        type = TYPE_IMAGE;
        imageResId = resourceId;
        imageAlign = align;
        return this;
    }

    public SpanUtils appendImage(Drawable drawable) {
        apply();
        type = TYPE_IMAGE;
        imageDrawable = drawable;
        // A drawable image always starts bottom-aligned; this overload takes no alignment.
        imageAlign = ALIGN_BOTTOM;
        return this;
    }

    /** An empty gap of the given width in pixels. */
    public SpanUtils appendSpace(int size) {
        apply();
        type = TYPE_SPACE;
        spaceSize = size;
        return this;
    }

    /**
     * Applies only to the pending piece and is cleared at the next append; calling it twice keeps
     * the last value.
     */
    public SpanUtils setFontSize(int size, boolean isDp) {
        fontSize = size;
        fontSizeIsDp = isDp;
        return this;
    }

    public SpanUtils setBold() {
        bold = true;
        return this;
    }

    public SpanUtils setUnderline() {
        underline = true;
        return this;
    }

    public SpanUtils setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public SpanUtils setVerticalAlign(int align) {
        verticalAlign = align;
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        this.clickSpan = clickSpan;
        return this;
    }

    /** Extra spans (e.g. TextAppearanceSpan) laid over the current piece. */
    public SpanUtils setSpans(Object... spans) {
        // A null or empty argument is ignored and leaves any spans set earlier for this piece.
        if (spans != null && spans.length > 0) {
            this.spans = spans;
        }
        return this;
    }

    public SpannableStringBuilder create() {
        // Calling create() again with no new append writes nothing, since the pending type is
        // already TYPE_NONE.
        apply();
        return builder;
    }

    private void apply() {
        // The writer runs while the fields still hold the piece, and only then are they cleared;
        // setCommonSpans also reads the type, so resetting first would drop the piece and all its
        // styles.
        if (type == TYPE_TEXT) {
            updateText();
        } else if (type == TYPE_IMAGE) {
            updateImage();
        } else if (type == TYPE_SPACE) {
            updateSpace();
        }
        reset();
    }

    private void reset() {
        type = TYPE_NONE;
        text = null;
        imageDrawable = null;
        imageResId = 0;
        imageAlign = ALIGN_BOTTOM;
        spaceSize = 0;
        fontSize = -1;
        fontSizeIsDp = false;
        bold = false;
        underline = false;
        typeface = null;
        verticalAlign = -1;
        clickSpan = null;
        spans = null;
    }

    private void updateText() {
        // A null text becomes empty, so start equals end and setCommonSpans adds no spans, not
        // even a click span.
        if (text == null) {
            text = "";
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        setCommonSpans(start, end);
    }

    private void updateImage() {
        Drawable drawable = imageDrawable;
        if (drawable == null && imageResId != 0) {
            drawable = ContextCompat.getDrawable(context, imageResId);
        }
        // With neither a drawable nor a resource, or a resource that loads as null, the piece is
        // skipped along with all its styles.
        if (drawable == null) {
            return;
        }
        // Bounds of zero size get the intrinsic size, e.g. a 48x48 icon gets (0,0,48,48); bounds
        // already set are kept as given.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        int start = builder.length();
        // These placeholder characters are never drawn as text: AlignImageSpan replaces the whole
        // range, and its width comes from the drawable bounds.
        builder.append("<img>");
        int end = builder.length();
        builder.setSpan(new AlignImageSpan(drawable, imageAlign), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setCommonSpans(start, end);
    }

    private void updateSpace() {
        int start = builder.length();
        // Gap pieces get only SpaceSpan; styles set for them are never applied, since
        // setCommonSpans is not called.
        builder.append("< >");
        int end = builder.length();
        builder.setSpan(new SpaceSpan(spaceSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setCommonSpans(int start, int end) {
        // An empty piece gets no spans.
        if (start == end) {
            return;
        }
        // Exclusive on both ends, so text appended right after this piece does not take on its
        // styles.
        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (fontSize != -1) {
            builder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end, flag);
        }
        if (bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
        }
        if (underline) {
            builder.setSpan(new UnderlineSpan(), start, end, flag);
        }
        if (typeface != null) {
            builder.setSpan(new CustomTypefaceSpan(typeface), start, end, flag);
        }
        if (clickSpan != null) {
            builder.setSpan(clickSpan, start, end, flag);
        }
        if (spans != null) {
            for (Object span : spans) {
                builder.setSpan(span, start, end, flag);
            }
        }
        // The type is still the current piece's because apply() has not reset it yet; image pieces
        // align through AlignImageSpan instead.
        if (verticalAlign != -1 && type == TYPE_TEXT) {
            builder.setSpan(new VerticalAlignSpan(verticalAlign), start, end, flag);
        }
    }

    /** Draws a piece of text moved to the top, centre or bottom of its line. */
    static class VerticalAlignSpan extends ReplacementSpan {
        private final int align;

        VerticalAlignSpan(int align) {
            this.align = align;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Width is the plainly measured text; fm is left untouched, so the line height stays
            // as the font gives it.
            return (int) paint.measureText(text.subSequence(start, end).toString());
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            float baseline;
            if (align == ALIGN_CENTER) {
                // Centres ascent-to-descent in the line: top 0, bottom 40, ascent -30, descent 8
                // gives 20 + 11 = baseline 31, so the glyphs span 1 to 39.
                baseline = (top + bottom) / 2f - (fm.descent + fm.ascent) / 2f;
            } else if (align == ALIGN_TOP) {
                baseline = top - fm.ascent;
            } else if (align == ALIGN_BOTTOM) {
                baseline = bottom - fm.descent;
            } else {
                // ALIGN_BASELINE and any unknown value draw on the line's own baseline.
                baseline = y;
            }
            canvas.drawText(text.subSequence(start, end).toString(), x, baseline, paint);
        }
    }

    /** An image placed at the bottom, baseline, centre or top of its line. */
    static class AlignImageSpan extends ReplacementSpan {
        private final Drawable drawable;
        private final int align;

        AlignImageSpan(Drawable drawable, int align) {
            this.drawable = drawable;
            this.align = align;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Rect rect = drawable.getBounds();
            if (fm != null) {
                // The line grows only when the image is taller than it. E.g. image 60, top -32,
                // bottom 8 (height 40): ALIGN_CENTER sets top -40 and bottom 20, while bottom or
                // baseline alignment sets top -52 and keeps bottom 8.
                int lineHeight = fm.bottom - fm.top;
                if (lineHeight < rect.height()) {
                    if (align == ALIGN_TOP) {
                        fm.bottom = rect.height() + fm.top;
                    } else if (align == ALIGN_CENTER) {
                        fm.top = -rect.height() / 2 - lineHeight / 4;
                        fm.bottom = rect.height() / 2 - lineHeight / 4;
                    } else {
                        fm.top = -rect.height() + fm.bottom;
                    }
                    // Ascent and descent follow top and bottom so that the layout reserves the
                    // extra height.
                    fm.ascent = fm.top;
                    fm.descent = fm.bottom;
                }
            }
            // rect.right rather than the width, so a left offset in the bounds adds to the space
            // the image takes.
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            Rect rect = drawable.getBounds();
            float transY;
            if (align == ALIGN_TOP) {
                transY = top;
            } else if (align == ALIGN_CENTER) {
                // Centres the image between the line's top and bottom.
                transY = (top + bottom - rect.height()) / 2f;
            } else if (align == ALIGN_BASELINE) {
                // The image's bottom edge sits on the text baseline.
                transY = y - rect.height();
            } else {
                transY = bottom - rect.height();
            }
            // The drawable draws at its own bounds, so the canvas is moved to the piece's position
            // and then restored for the text that follows.
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /** A blank gap of a fixed width. */
    static class SpaceSpan extends ReplacementSpan {
        private final int width;

        SpaceSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width alone makes the gap; draw paints nothing.
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
        }
    }

    /** Draws a piece of text in the given typeface. */
    static class CustomTypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        CustomTypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Set in both paint states so the measured width matches the drawn glyphs.
            paint.setTypeface(typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }
}
