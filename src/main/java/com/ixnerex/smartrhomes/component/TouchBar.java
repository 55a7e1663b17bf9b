/*
 * Keeps one selected slot per style, so switching style brings back the other bar's selection.
 * Touches map x to a slot with slotAt, change the selection through select and call the
 * communicator. onDraw repaints from that same state after every invalidate. Until
 * setMaxSlotAvailable is called, every slot may be chosen and the last one is selected.
 */
package com.ixnerex.smartrhomes.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixnerex.smartrhomes.R;

/**
 * The slider under the dashboard's hour or day labels. Its width is split into equal slots: 24
 * hour slots (style 0) or 7 day slots (style 1), so it must be as wide as the labels it lies
 * under (in the layouts it fills the width of the scrolling hour strip). A touch, a slide and a
 * release on a slot are reported to the communicator with barIndex 0 for hours and 1 for days.
 * Slots after the maximum (the current hour, today) are drawn dimmed and never reported.
 */
public class TouchBar extends View {

    private static final int HOUR_SLOTS = 24;
    private static final int DAY_SLOTS = 7;

    private TouchBarCommunicator communicator;
    private int style = 0;
    private int maxHourSlot = HOUR_SLOTS - 1;
    private int maxDaySlot = DAY_SLOTS - 1;
    private int selectedHourSlot = HOUR_SLOTS - 1;
    private int selectedDaySlot = DAY_SLOTS - 1;
    // Slot the current touch last reported, -1 while the touch has reached no available slot.
    private int touchedSlot = -1;
    private Paint paint = new Paint();

    public TouchBar(Context context) {
        super(context);
    }

    public TouchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchBarCommunicator(TouchBarCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * maxSlots[0] is the last hour slot that may be chosen, maxSlots[1] the last day slot. The
     * selection moves to them, as the screens start on the current hour and today.
     */
    public void setMaxSlotAvailable(int[] maxSlots) {
        maxHourSlot = maxSlots[0];
        maxDaySlot = maxSlots[1];
        // A larger maximum is clamped to the last slot (30 gives 23 hours); a maximum below 0 is
        // kept, which leaves no slot available.
        selectedHourSlot = Math.min(maxHourSlot, HOUR_SLOTS - 1);
        selectedDaySlot = Math.min(maxDaySlot, DAY_SLOTS - 1);
        invalidate();
    }

    /**
     * 0 splits the bar into 24 hour slots, 1 into 7 day slots.
     */
    public void changeStyle(int style) {
        this.style = style;
        // Stops a touch begun under the old style from being tracked as a slot of the new one.
        touchedSlot = -1;
        invalidate();
    }

    private int slotCount() {
        return style == 1 ? DAY_SLOTS : HOUR_SLOTS;
    }

    private int maxSlot() {
        return style == 1 ? maxDaySlot : maxHourSlot;
    }

    private int selectedSlot() {
        return style == 1 ? selectedDaySlot : selectedHourSlot;
    }

    private void select(int slot) {
        if (style == 1) {
            selectedDaySlot = slot;
        } else {
            selectedHourSlot = slot;
        }
        touchedSlot = slot;
        invalidate();
    }

    private int slotAt(float x) {
        // At width 480 with 24 slots, x 100 gives 100*24/480 = 5. x 480 gives 24, clamped to 23,
        // and a finger slid past either edge clamps to 0 or the last slot. The max of 1 avoids
        // dividing by zero before layout.
        int slot = (int) (x * slotCount() / Math.max(getWidth(), 1));
        return Math.max(0, Math.min(slot, slotCount() - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slot = slotAt(event.getX());
        // A touch on a dimmed slot changes nothing, but the event is still consumed.
        boolean available = slot <= maxSlot();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The bar lies in a horizontal scroll view: keep it from taking the slide.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Cleared first, so a down on an available slot always selects it and reports
                // barTouched, even on the slot already selected.
                touchedSlot = -1;
                if (available) {
                    select(slot);
                    if (communicator != null) {
                        communicator.barTouched(style, slot);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reports only when the finger crosses into a different available slot; over
                // dimmed slots the last reported slot stays selected.
                if (available && slot != touchedSlot) {
                    select(slot);
                    if (communicator != null) {
                        communicator.barEntered(style, slot);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A last slot reached between move events is selected without barEntered, and
                // barExited then gets the slot the selection ended on.
                if (available && slot != touchedSlot) {
                    select(slot);
                }
                // A touch that never reached an available slot ends without barExited.
                if (touchedSlot != -1 && communicator != null) {
                    communicator.barExited(style, touchedSlot);
                }
                touchedSlot = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // When the touch is cancelled nothing is reported and the selection stays.
                touchedSlot = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slotWidth = (float) getWidth() / slotCount();
        // One dp in pixels, left on every side of each slot, so neighbouring slots are two dp
        // apart.
        float gap = getResources().getDisplayMetrics().density;
        for (int i = 0; i < slotCount(); i++) {
            int color;
            // Checked first, so the selected slot is always drawn in the selected colour.
            if (i == selectedSlot()) {
                color = R.color.touchbar_selected;
            } else if (i <= maxSlot()) {
                color = R.color.touchbar_available;
            } else {
                color = R.color.touchbar_unavailable;
            }
            paint.setColor(ContextCompat.getColor(getContext(), color));
            canvas.drawRect(i * slotWidth + gap, gap, (i + 1) * slotWidth - gap, getHeight() - gap, paint);
        }
    }
}
