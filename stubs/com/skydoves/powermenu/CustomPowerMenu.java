// Stand-in for skydoves PowerMenu (not served here): a popup list of the adapter's rows.
package com.skydoves.powermenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

public class CustomPowerMenu<T, E extends MenuBaseAdapter<T>> {
    private final Context context;
    private final E adapter;
    private final PopupWindow popupWindow;
    private final ListView listView;
    private OnMenuItemClickListener<T> onMenuItemClickListener;
    private float backgroundAlpha = 0.6f;

    protected CustomPowerMenu(Builder<T, E> builder) {
        this.context = builder.context;
        this.adapter = builder.adapter;
        this.onMenuItemClickListener = builder.listener;
        this.backgroundAlpha = builder.backgroundAlpha;
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(builder.menuRadius);
        listView.setBackground(bg);
        listView.setElevation(builder.menuShadow);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onMenuItemClickListener != null) {
                @SuppressWarnings("unchecked")
                T item = (T) adapter.getItem(position);
                onMenuItemClickListener.onItemClick(position, item);
            }
        });
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        if (builder.animation == MenuAnimation.FADE) {
            popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        } else if (builder.animation != MenuAnimation.NONE) {
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener<T> listener) {
        this.onMenuItemClickListener = listener;
    }

    public E getAdapter() {
        return adapter;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        dimBehind();
    }

    public void showAsAnchorRightTop(View anchor) {
        listView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAsDropDown(anchor, anchor.getWidth() - listView.getMeasuredWidth(),
                -anchor.getHeight() - listView.getMeasuredHeight());
        dimBehind();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void dimBehind() {
        if (backgroundAlpha <= 0f) {
            return;
        }
        View container = popupWindow.getContentView().getRootView();
        if (container.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) container.getLayoutParams();
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = backgroundAlpha;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.updateViewLayout(container, lp);
            }
        }
    }

    public static class Builder<T, E extends MenuBaseAdapter<T>> {
        private final Context context;
        private final E adapter;
        private OnMenuItemClickListener<T> listener;
        private MenuAnimation animation = MenuAnimation.DROP_DOWN;
        private float backgroundAlpha = 0.6f;
        private float menuRadius = 5f;
        private float menuShadow = 5f;

        public Builder(Context context, E adapter) {
            this.context = context;
            this.adapter = adapter;
        }

        public Builder<T, E> addItem(T item) {
            adapter.addItem(item);
            return this;
        }

        public Builder<T, E> setOnMenuItemClickListener(OnMenuItemClickListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T, E> setAnimation(MenuAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder<T, E> setBackgroundAlpha(float alpha) {
            this.backgroundAlpha = alpha;
            return this;
        }

        public Builder<T, E> setMenuRadius(float radius) {
            this.menuRadius = radius;
            return this;
        }

        public Builder<T, E> setMenuShadow(float shadow) {
            this.menuShadow = shadow;
            return this;
        }

        public CustomPowerMenu<T, E> build() {
            return new CustomPowerMenu<>(this);
        }
    }
}
