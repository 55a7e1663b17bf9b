/*
 * Stand-in for android-simple-tooltip's SimpleTooltip (io.github.douglasjunior.androidSimpleTooltip),
 * the tooltip library of the dashboard tutorial, which cannot be fetched here.
 * A small working replacement: build() inflates the given content layout and puts the text in its
 * text view; show() puts it in a PopupWindow below the anchor (Gravity.BOTTOM, and any gravity
 * but TOP) or above it (Gravity.TOP), with a small arrow of the arrow colour pointing at the
 * anchor's middle. Until the anchor is attached and laid out, show() waits for it. No animation,
 * no modal overlay; touches inside and outside do not dismiss it. A shown tooltip is dismissed
 * when its anchor is detached from the window, as it then points at nothing.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    private final Context context;
    private final View anchorView;
    private final int gravity;
    private final int arrowColor;
    private final boolean focusable;
    private final LinearLayout container;
    private final View contentView;
    private final ArrowView arrowView;
    private PopupWindow popupWindow;
    private boolean showPending;

    private SimpleTooltip(Builder builder) {
        context = builder.context;
        anchorView = builder.anchorView;
        gravity = builder.gravity;
        arrowColor = builder.arrowColor;
        focusable = builder.focusable;

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // Needs contentView(...) to have been called: with no layout given, id 0 fails to inflate,
        // whereas the library builds a plain text view of its own when no content view is set.
        contentView = LayoutInflater.from(context).inflate(builder.contentLayoutId, container, false);
        TextView textView = contentView.findViewById(builder.textViewId);
        textView.setText(builder.text);
        arrowView = new ArrowView(context, gravity == Gravity.TOP);
        int arrowSize = (int) SimpleTooltipUtils.pxFromDp(10);
        if (gravity == Gravity.TOP) {
            container.addView(contentView);
            container.addView(arrowView, new LinearLayout.LayoutParams(arrowSize * 2, arrowSize));
        } else {
            container.addView(arrowView, new LinearLayout.LayoutParams(arrowSize * 2, arrowSize));
            container.addView(contentView);
        }
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    public boolean isShowing() {
        // Also true while show() still waits for the anchor to be attached or laid out, whereas
        // the library reports only a popup that is actually showing.
        return showPending || (popupWindow != null && popupWindow.isShowing());
    }

    /**
     * Shows the tooltip, at once when the anchor is on screen, otherwise as soon as it is attached
     * and laid out (the tutorial calls this from onCreateView).
     */
    public void show() {
        showPending = true;
        if (anchorView.getWindowToken() == null) {
            anchorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    anchorView.removeOnAttachStateChangeListener(this);
                    anchorView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (showPending) {
                                show();
                            }
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return;
        }
        if (!anchorView.isLaidOut()) {
            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!anchorView.isLaidOut()) {
                        return;
                    }
                    anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (showPending) {
                        show();
                    }
                }
            });
            return;
        }
        showPending = false;
        showNow();
    }

    private void showNow() {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        container.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = container.getMeasuredWidth();
        int height = container.getMeasuredHeight();

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorMiddle = location[0] + anchorView.getWidth() / 2;
        int x = Math.max(0, Math.min(anchorMiddle - width / 2, screenWidth - width));
        // START and END are placed below here like any gravity but TOP, whereas the library puts
        // the tooltip beside the anchor for them.
        int y = gravity == Gravity.TOP ? location[1] - height : location[1] + anchorView.getHeight();

        LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        arrowParams.leftMargin = Math.max(0, Math.min(anchorMiddle - x - arrowParams.width / 2, width - arrowParams.width));
        arrowView.setLayoutParams(arrowParams);

        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        anchorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                anchorView.removeOnAttachStateChangeListener(this);
                dismiss();
            }
        });
    }

    public void dismiss() {
        showPending = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The small triangle between the tooltip and its anchor.
     */
    private class ArrowView extends View {

        private final boolean pointsDown;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context, boolean pointsDown) {
            super(context);
            this.pointsDown = pointsDown;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            path.reset();
            if (pointsDown) {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2, h);
            } else {
                path.moveTo(0, h);
                path.lineTo(w, h);
                path.lineTo(w / 2, 0);
            }
            path.close();
            paint.setColor(arrowColor);
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {

        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private int arrowColor = Color.BLACK;
        private int contentLayoutId;
        private int textViewId;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean modal;
        private boolean animated;
        private long animationDuration;
        private float animationPadding;
        private boolean focusable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(int textRes) {
            text = context.getString(textRes);
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        /**
         * The tooltip's content layout and the id of the text view in it that gets the text.
         */
        public Builder contentView(int layoutId, int textViewId) {
            contentLayoutId = layoutId;
            this.textViewId = textViewId;
            return this;
        }

        /** Kept only: the stand-in never dismisses on a touch inside. */
        public Builder dismissOnInsideTouch(boolean dismiss) {
            dismissOnInsideTouch = dismiss;
            return this;
        }

        /** Kept only: the stand-in never dismisses on a touch outside. */
        public Builder dismissOnOutsideTouch(boolean dismiss) {
            dismissOnOutsideTouch = dismiss;
            return this;
        }

        /** Kept only: the stand-in never darkens the screen behind the tooltip. */
        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        /** Kept only: the stand-in does not animate. */
        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /** Kept only: the stand-in does not animate. */
        public Builder animationDuration(long duration) {
            animationDuration = duration;
            return this;
        }

        /** Kept only: the stand-in does not animate. */
        public Builder animationPadding(float padding) {
            animationPadding = padding;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
