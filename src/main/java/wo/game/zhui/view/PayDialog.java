/*
 * Payment confirmation dialog whose whole layout is a view supplied by the caller. A Builder
 * collects the context and root view, writes the title, item name and amount straight into that
 * view's text fields, and wires click handlers on its child views; create() then wraps the root
 * view in a PayDialog. Text is pushed into the view as each setter runs, so setRootView must come
 * before the text setters and before setButtonClickListener.
 */
package wo.game.zhui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatDialog;

import wo.game.zhui.R;
import wo.game.zhui.util.StringUtils2;

public class PayDialog extends AppCompatDialog {

    public Context context;

    public PayDialog(Context context) {
        super(context);
    }

    public PayDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Takes the context and content view from the builder; the view is only attached in onCreate,
     * which runs on first show.
     */
    public PayDialog(Builder builder) {
        super(Builder.getContext(builder));
        this.context = Builder.getContext(builder);
        contentView = Builder.getRootView(builder);
    }

    public View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    public interface OnButtonClickListener {
        void onClick(View view, PayDialog payDialog);
    }

    public static final class Builder {
        public Context context;
        public View rootView;
        /**
         * Set by create(). Click listeners read it at click time, so they get the most recently
         * created dialog, or null if create() has not run.
         */
        public PayDialog dialog;
        public String title;
        public String commodityName;
        public String centerMoney;

        public static Context getContext(Builder builder) {
            return builder.context;
        }


        public static View getRootView(Builder builder) {
            return builder.rootView;
        }

        public static PayDialog getDialog(Builder builder) {
            return builder.dialog;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 设置商品名称
         */
        public Builder setCommodityName(String commodityName) {
            // A null or empty name is skipped and leaves any earlier value and view text
            // unchanged.
            if (StringUtils2.isEmpty(commodityName)) {
                return this;
            }
            this.commodityName = commodityName;
            // Without a root view the name is only stored; create() does not apply it later.
            if (rootView != null) {
                TextView View = rootView.findViewById(R.id.dialog_pay_commodity_name);
                if (View != null) {
                    View.setText(commodityName);
                }
            }

            return this;
        }

        /**
         * 设置金额
         */
        public Builder setCenterMoney(String centerMoney) {
            if (StringUtils2.isEmpty(centerMoney)) {
                return this;
            }
            this.centerMoney = centerMoney;
            if (rootView != null) {
                TextView View = rootView.findViewById(R.id.dialog_pay_center_money);
                if (View != null) {
                    View.setText(centerMoney);
                }
            }

            return this;
        }

        public Builder setRootView(View rootView) {
            this.rootView = rootView;
            return this;
        }

        /**
         * 设置标题文字
         */
        public Builder setTitle(String title) {
            if (StringUtils2.isEmpty(title)) {
                return this;
            }
            this.title = title;
            if (rootView != null) {
                TextView View = rootView.findViewById(R.id.dialog_pay_center_name);
                if (View != null) {
                    View.setText(title);
                }
            }

            return this;
        }


        public Builder setButtonClickListener(@IdRes int id, final OnButtonClickListener l) {

            // rootView must already be set and must contain a view with this id. The listener may
            // be null, in which case clicks do nothing.
            rootView.findViewById(id).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (l != null) {
                        // getDialog is resolved at click time, not at registration, so handlers
                        // added before create() still receive the built dialog.
                        l.onClick(v, getDialog(Builder.this));
                    }
                }
            });
            return this;


        }

        public PayDialog create() {
            // Context and root view are both mandatory; a missing one fails fast with a
            // NullPointerException that names it.
            if (context == null) {
                throw new NullPointerException("context == null");
            }
            if (rootView == null) {
                throw new NullPointerException("rootView == null");
            }
            dialog = new PayDialog(this);
            return dialog;
        }
    }
}
