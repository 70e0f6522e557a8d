package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import uilib.components.item.QDLArrowItemView;
import uilib.components.item.QDLCheckItemView;
import uilib.components.item.QDLTextItemView;
import uilib.components.item.QSLArrowItemView;
import uilib.components.item.QSLHeadItemView;
import uilib.components.item.QSLTextArrowItemView;
import uilib.components.item.QTitleLineItemView;

/**
 * Builds the uilib row view that matches a model's type and fills it from the model.
 */
public final class ItemViewCreator {

    private ItemViewCreator() {
    }

    public static View create(Context context, ListItemModel model) {
        return createItemView(context, model);
    }

    public static View createItemView(Context context, GuideItem item) {
        if (item instanceof GuideItemView) {
            return ((GuideItemView) item).createRow(context);
        }
        if (item instanceof TitleLineModel) {
            QTitleLineItemView v = new QTitleLineItemView(context);
            v.updateView(item);
            return v;
        }
        if (item instanceof HeadItemModel) {
            QSLHeadItemView v = new QSLHeadItemView(context);
            v.updateView((HeadItemModel) item);
            return v;
        }
        if (item instanceof CheckItemModel) {
            QDLCheckItemView v = new QDLCheckItemView(context);
            v.updateView((CheckItemModel) item);
            return v;
        }
        if (item instanceof ArrowItemModel) {
            QDLArrowItemView v = new QDLArrowItemView(context);
            v.updateView((ArrowItemModel) item);
            return v;
        }
        if (item instanceof ArrowItemModel2) {
            QSLArrowItemView v = new QSLArrowItemView(context);
            v.updateView((ArrowItemModel2) item);
            return v;
        }
        if (item instanceof TextArrowItemModel) {
            QSLTextArrowItemView v = new QSLTextArrowItemView(context);
            v.updateView((TextArrowItemModel) item);
            return v;
        }
        if (item instanceof TextItemModel) {
            QDLTextItemView v = new QDLTextItemView(context);
            v.updateView((TextItemModel) item);
            return v;
        }
        TextView fallback = new TextView(context);
        if (item instanceof ListItemModel) {
            fallback.setText(((ListItemModel) item).getTitle());
        } else if (item != null) {
            fallback.setText(String.valueOf(item.getTag()));
        }
        return fallback;
    }
}
