/*
 * Payment-dialog layout that shows a game name, an item name and an amount in three TextViews
 * bound after XML inflation.
 */
package wo.game.zhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wo.game.zhui.R;

public class DialogView extends RelativeLayout {

    public TextView gameNameTv;

    public TextView commodityNameTv;

    public TextView centerMoneyTv;

    public DialogView(Context context) {
        super(context);
    }

    public DialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * These fields are set only here. setInfo therefore needs the view to have been inflated from
     * XML.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        gameNameTv = findViewById(R.id.dialog_pay_center_name);
        commodityNameTv = findViewById(R.id.dialog_pay_commodity_name);
        centerMoneyTv = findViewById(R.id.dialog_pay_center_money);

    }


    /**
     * Each string is written as given, with no formatting of the amount.
     */
    public void setInfo(String gameName, String commodityName, String centerMoney) {
        gameNameTv.setText(gameName);
        commodityNameTv.setText(commodityName);
        centerMoneyTv.setText(centerMoney);
    }
}
