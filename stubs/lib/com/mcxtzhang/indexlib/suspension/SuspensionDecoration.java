// Stand-in for IndexBar's SuspensionDecoration (com.mcxtzhang.indexlib.suspension): a RecyclerView
// decoration that draws a section title (the item's tag) above each item starting a section, and the
// current section's title pinned at the top, pushed up by the next one. Short names the app calls:
// d(int) = setTitleFontSize, a(int) = setmTitleHeight, c(int) = setColorTitleFont,
// b(int) = setColorTitleBg, a(List) = setmDatas.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mcxtzhang.indexlib.indexBar.a.b;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends b> datas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private int titleHeight;
    private final float titlePadding;
    private int colorTitleBg = Color.LTGRAY;
    private int colorTitleFont = Color.DKGRAY;

    public SuspensionDecoration(Context context, List<? extends b> datas) {
        this.datas = datas;
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        titleHeight = (int) (30 * density);
        titlePadding = 16 * density;
        paint.setTextSize(16 * density);
    }

    public SuspensionDecoration d(int titleFontSize) {
        paint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration a(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration c(int colorTitleFont) {
        this.colorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration b(int colorTitleBg) {
        this.colorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration a(List<? extends b> datas) {
        this.datas = datas;
        return this;
    }

    private String tagAt(int position) {
        return datas != null && position >= 0 && position < datas.size() ? datas.get(position).getSuspensionTag() : null;
    }

    private boolean startsSection(int position) {
        String tag = tagAt(position);
        if (tag == null || tag.isEmpty() || !datas.get(position).isShowSuspension()) return false;
        return position == 0 || !tag.equals(tagAt(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, startsSection(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int index = 0; index < parent.getChildCount(); index++) {
            View child = parent.getChildAt(index);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (startsSection(position)) {
                int bottom = child.getTop() - params.topMargin;
                drawTitle(canvas, left, bottom - titleHeight, right, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) return;
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        String tag = tagAt(position);
        if (tag == null || tag.isEmpty() || !datas.get(position).isShowSuspension()) return;
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        int top = parent.getPaddingTop();
        if (holder != null && !tag.equals(tagAt(position + 1)) && holder.itemView.getBottom() < top + titleHeight) {
            top = holder.itemView.getBottom() - titleHeight;
        }
        drawTitle(canvas, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, tag);
    }

    private void drawTitle(Canvas canvas, int left, int top, int right, int bottom, String tag) {
        paint.setColor(colorTitleBg);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setColor(colorTitleFont);
        paint.getTextBounds(tag, 0, tag.length(), textBounds);
        canvas.drawText(tag, left + titlePadding, bottom - (bottom - top) / 2f + textBounds.height() / 2f, paint);
    }
}
