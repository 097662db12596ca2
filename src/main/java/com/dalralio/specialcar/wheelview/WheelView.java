/*
 * Draws a vertical picker: rows of adapter texts, with the current item in the middle row between
 * two lines, and lets a drag move that item one row at a time. initWheel must run before the first
 * draw with an adapter, since onDraw uses its paints. The row height comes from onSizeChanged, and
 * until then drawing and touches are skipped. Dragging keeps a sub-row offset in scrollOffset,
 * steps currentItem as the offset passes half a row and tells the listeners on each step; lifting
 * the finger drops the offset so the wheel rests on the current item.
 */
package com.dalralio.specialcar.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts, drawn in rows with the current item in the middle one; dragging it up or down
 * moves the current item.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private ArrayWheelAdapter adapter;
	private int currentItem;

	private Paint textPaint;
	private Paint linePaint;
	private int itemHeight;
	// How far the rows are dragged from their rest place, downwards positive
	private float scrollOffset;
	private float lastTouchY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets up the paints; needs no adapter.
	 */
	public void initWheel() {
		float density = getResources().getDisplayMetrics().density;
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(16 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(density);
	}

	public void setViewAdapter(ArrayWheelAdapter adapter) {
		this.adapter = adapter;
		// Only clamps from above and tells no listener: a wheel at item 7 given a five-item
		// adapter moves to item 4.
		currentItem = Math.min(currentItem, adapter.getItemsCount() - 1);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void resetCurrentItem() {
		scrollOffset = 0;
		setCurrentItem(0);
	}

	/**
	 * Listeners run, in the order they were added, only when the item really changes; the redraw
	 * happens in every case, so a reset of the offset alone still shows.
	 */
	private void setCurrentItem(int item) {
		if (item != currentItem) {
			currentItem = item;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this);
			}
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 40 dp per visible row, for example 400 px at density 2; resolveSize gives way
		// to an exact or smaller limit from the parent.
		int height = (int) (VISIBLE_ITEMS * 40 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With 400 px the rows are 80 px high; integer division drops any remainder.
		itemHeight = h / VISIBLE_ITEMS;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || itemHeight == 0) {
			return;
		}
		// The two lines half a row above and below the centre frame the current item. The baseline
		// is moved by half of ascent plus descent (ascent is negative), so the glyphs sit centred
		// on each row.
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

		// One row more on each side, for the rows dragged half into view.
		float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
		// Rows run from -3 to 3 around the current item; indices outside the adapter are skipped,
		// so fewer texts show near either end.
		for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
			int index = currentItem + row;
			if (index >= 0 && index < adapter.getItemsCount()) {
				textPaint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(adapter.getItemText(index), getWidth() / 2f,
						baseline + row * itemHeight + scrollOffset, textPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false before an adapter and a size exist lets the parent take the touch; after
		// that every event is consumed, so the rest of the drag keeps coming here.
		if (adapter == null || itemHeight == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			dragBy(event.getY() - lastTouchY);
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Settles on the current item.
			scrollOffset = 0;
			invalidate();
			break;
		}
		return true;
	}

	// Dragging down by a row shows the item before, dragging up the item after.
	private void dragBy(float deltaY) {
		// With 80 px rows at item 3, a 50 px drag down gives offset 50, which rounds to one row,
		// so the item becomes 2. The offset becomes -30, leaving item 2's text where it was. At
		// item 0 the same drag cannot step, and the offset is held to half a row, 40 px.
		scrollOffset += deltaY;
		int item = currentItem - Math.round(scrollOffset / itemHeight);
		item = Math.max(0, Math.min(item, adapter.getItemsCount() - 1));
		scrollOffset -= (currentItem - item) * itemHeight;
		scrollOffset = Math.max(-itemHeight / 2f, Math.min(scrollOffset, itemHeight / 2f));
		setCurrentItem(item);
	}
}
