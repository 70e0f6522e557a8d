/*
 * Builds a custom key panel from a layout, offering twelve letter keys, ten digit keys and delete,
 * query and hide keys. init inflates the layout into this LinearLayout and makes the view the
 * click handler of every key; onClick maps the clicked id to a key string or action. Letters,
 * digits, delete and query reach the KeyListener, while the hide key sets the view GONE and then
 * informs the HideListener. The key listener is cleared when the view leaves its window, so it
 * must be set again after reattaching.
 */
package com.telsalia.ilife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telsalia.uilib.R;

public class TrainKeyboardView extends LinearLayout implements View.OnClickListener {

    /**
     * Told after the hide key has hidden the panel; hide() does not call it.
     */
    public HideListener hideListener;

    public void setListener(KeyListener listener) {
        this.listener = listener;
    }

    /**
     * Receives key presses; null means presses are dropped.
     */
    public KeyListener listener;

    public TrainKeyboardView(Context context) {
        super(context);
        init(context);
    }

    public TrainKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrainKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {

        // Attaching to this view makes the layout's keys its children, so the findViewById calls
        // below can find them; each listed id must exist in the layout.
        LayoutInflater.from(context).inflate(R.layout.layout_train_keyboard, this, true);
        findViewById(R.id.text_c).setOnClickListener(this);
        findViewById(R.id.text_d).setOnClickListener(this);
        findViewById(R.id.text_g).setOnClickListener(this);
        findViewById(R.id.text_k).setOnClickListener(this);
        findViewById(R.id.text_t).setOnClickListener(this);
        findViewById(R.id.text_z).setOnClickListener(this);
        findViewById(R.id.text_y).setOnClickListener(this);
        findViewById(R.id.text_s).setOnClickListener(this);
        findViewById(R.id.text_x).setOnClickListener(this);
        findViewById(R.id.text_n).setOnClickListener(this);
        findViewById(R.id.text_v).setOnClickListener(this);
        findViewById(R.id.text_l).setOnClickListener(this);

        findViewById(R.id.text_1).setOnClickListener(this);
        findViewById(R.id.text_2).setOnClickListener(this);
        findViewById(R.id.text_3).setOnClickListener(this);
        findViewById(R.id.layout_del).setOnClickListener(this);
        findViewById(R.id.text_4).setOnClickListener(this);
        findViewById(R.id.text_5).setOnClickListener(this);
        findViewById(R.id.text_6).setOnClickListener(this);
        findViewById(R.id.text_0).setOnClickListener(this);
        findViewById(R.id.text_7).setOnClickListener(this);
        findViewById(R.id.text_8).setOnClickListener(this);
        findViewById(R.id.text_9).setOnClickListener(this);
        findViewById(R.id.text_query).setOnClickListener(this);
        findViewById(R.id.layout_hide).setOnClickListener(this);

    }

    /**
     * input, delete and query each do nothing while no KeyListener is set.
     */
    private void input(String value) {
        if (listener != null) {
            listener.input(this, value);
        }
    }

    private void delete() {
        if (listener != null) {
            listener.delete(this);
        }
    }

    private void query() {
        if (listener != null) {
            listener.query(this);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hide() {
        // Changes visibility only and does not notify hideListener.
        setVisibility(View.GONE);
    }

    /**
     * 显示键盘
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one id from init; the value is the key's printed character, and an
        // id with no branch is ignored.
        int id = v.getId();
        if (id == R.id.text_c) {
            input("C");

        } else if (id == R.id.text_d) {
            input("D");

        } else if (id == R.id.text_g) {
            input("G");

        } else if (id == R.id.text_k) {
            input("K");

        } else if (id == R.id.text_t) {
            input("T");

        } else if (id == R.id.text_z) {
            input("Z");

        } else if (id == R.id.text_y) {
            input("Y");

        } else if (id == R.id.text_s) {
            input("S");

        } else if (id == R.id.text_x) {
            input("X");

        } else if (id == R.id.text_n) {
            input("N");

        } else if (id == R.id.text_v) {
            input("V");

        } else if (id == R.id.text_l) {
            input("L");

        } else if (id == R.id.text_1) {
            input("1");

        } else if (id == R.id.text_2) {
            input("2");

        } else if (id == R.id.text_3) {
            input("3");

        } else if (id == R.id.layout_del) {
            delete();

        } else if (id == R.id.text_4) {
            input("4");

        } else if (id == R.id.text_5) {
            input("5");

        } else if (id == R.id.text_6) {
            input("6");

        } else if (id == R.id.text_0) {
            input("0");

        } else if (id == R.id.text_7) {
            input("7");

        } else if (id == R.id.text_8) {
            input("8");

        } else if (id == R.id.text_9) {
            input("9");

        } else if (id == R.id.text_query) {
            query();

        } else if (id == R.id.layout_hide) {
            // The hide key hides the view first, so the listener already sees it GONE.
            setVisibility(GONE);
            if (hideListener != null) {
                hideListener.hide(this);
            }

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the key listener is dropped here; hideListener is kept.
        listener = null;
    }

    public void setHideListener(HideListener hideListener) {
        this.hideListener = hideListener;
    }









    /**
     * Each callback passes the keyboard itself, so one listener can tell several keyboards apart.
     */
    public interface KeyListener {
        void input(View keyboardView, String s);

        void delete(View keyboardView);

        void query(View keyboardView);
    }

    /**
     * 键盘隐藏事件
     */
    public interface HideListener {
        /**
         * Called with the keyboard that was hidden.
         */
        void hide(View keyboardView);
    }


}
