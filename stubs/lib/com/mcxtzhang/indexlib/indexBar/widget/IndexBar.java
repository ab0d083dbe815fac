// Stand-in for IndexBar (com.mcxtzhang.indexlib.indexBar.widget.IndexBar): the letter column beside
// a list. Given the list's items it turns each target into pinyin (Chinese characters through ICU's
// Han-Latin transliteration), tags each item with its initial (A-Z, else "#"), sorts the list in
// place by tag and pinyin (items that need no pinyin stay first, in their order) and shows the tags
// present (or A-Z and # without the real index). Touching a letter scrolls the list to its section.
package com.mcxtzhang.indexlib.indexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.mcxtzhang.indexlib.indexBar.a.b;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IndexBar extends View {
    private static final String OTHER_TAG = "#";
    private static Transliterator toPinyin;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> indexDatas = new ArrayList<>();
    private boolean needRealIndex;
    private LinearLayoutManager layoutManager;
    private List<? extends b> sourceDatas;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        fillDefaultIndex();
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        if (!needRealIndex) {
            fillDefaultIndex();
        }
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends b> sourceDatas) {
        this.sourceDatas = sourceDatas;
        for (b item : sourceDatas) {
            if (!item.isNeedToPinyin()) continue;
            String pinyin = pinyinOf(item.getTarget());
            item.setBaseIndexPinyin(pinyin);
            char initial = pinyin.isEmpty() ? ' ' : Character.toUpperCase(pinyin.charAt(0));
            item.setBaseIndexTag(initial >= 'A' && initial <= 'Z' ? String.valueOf(initial) : OTHER_TAG);
        }
        sourceDatas.sort(ORDER);
        if (needRealIndex) {
            indexDatas.clear();
            for (b item : sourceDatas) {
                String tag = item.getBaseIndexTag();
                if (item.isNeedToPinyin() && tag != null && !indexDatas.contains(tag)) {
                    indexDatas.add(tag);
                }
            }
        }
        requestLayout();
        return this;
    }

    private static final Comparator<b> ORDER = (left, right) -> {
        if (!left.isNeedToPinyin() || !right.isNeedToPinyin()) {
            return Boolean.compare(left.isNeedToPinyin(), right.isNeedToPinyin());
        }
        boolean leftOther = OTHER_TAG.equals(left.getBaseIndexTag());
        boolean rightOther = OTHER_TAG.equals(right.getBaseIndexTag());
        if (leftOther != rightOther) {
            return leftOther ? 1 : -1;
        }
        return left.getBaseIndexPinyin().compareTo(right.getBaseIndexPinyin());
    };

    /** The text in Latin letters: Chinese characters become their pinyin, upper case. */
    private static synchronized String pinyinOf(String text) {
        if (text == null) return "";
        if (toPinyin == null) {
            toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toPinyin.transliterate(text).replace(" ", "").toUpperCase(Locale.ROOT);
    }

    private void fillDefaultIndex() {
        indexDatas.clear();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            indexDatas.add(String.valueOf(letter));
        }
        indexDatas.add(OTHER_TAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexDatas.isEmpty()) return;
        float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexDatas.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = cellHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int index = 0; index < indexDatas.size(); index++) {
            canvas.drawText(indexDatas.get(index), getWidth() / 2f, getPaddingTop() + cellHeight * index + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (indexDatas.isEmpty()) return true;
                float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexDatas.size();
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                index = Math.max(0, Math.min(indexDatas.size() - 1, index));
                scrollToTag(indexDatas.get(index));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollToTag(String tag) {
        if (layoutManager == null || sourceDatas == null) return;
        for (int position = 0; position < sourceDatas.size(); position++) {
            if (tag.equals(sourceDatas.get(position).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(position, 0);
                return;
            }
        }
    }
}
