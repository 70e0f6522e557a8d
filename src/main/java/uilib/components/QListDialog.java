/*
 * A dialog with a centred title that shows a list of GuideItem entries, either as a vertical
 * LinearLayout of views from ItemViewCreator (the default) or as a QListView backed by a
 * GuideItemAdapter. Each of setData, setItems and setEntries stores the list and rebuilds the
 * content at once, so setUseLinearLayout must be called before them to take effect. The list view
 * and adapter are created on first use and reused by later rebuilds.
 */
package uilib.components;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import uilib.components.list.QListView;

import unnamed.GuideItem;
import unnamed.GuideItemAdapter;
import unnamed.GuideItemData;
import unnamed.GuideItemChoice;
import unnamed.GuideItemEntry;
import unnamed.ItemViewCreator;

public class QListDialog extends QDialog
{
    private static final String TAG = QListDialog.class.getSimpleName();

    private QListView         listView;
    private Context mContext;

    /**
     * Starts empty, so indexOf returns -1 before any data is set.
     */
    private List<? extends GuideItem> dataList;

    private GuideItemAdapter  adapter;

    private boolean useLinearLayout = true;
    
    /**
     * Views made for dataList in the same order, cleared and refilled on every layout-mode
     * rebuild.
     */
    private ArrayList<View> itemViews;
    
    public QListDialog(Context context)
    {
        super(context);
        this.mContext = context;
        dataList = new ArrayList<GuideItem>();
        setTitleGravity(Gravity.CENTER);
    }
    
    /**
     * Affects only the next set call; content already shown is not rebuilt.
     */
    public void setUseLinearLayout(boolean use){
    	useLinearLayout = use;
    }

    public void setData(List<? extends GuideItemData> adapterData)
    {
        // This assignment compiles only because GuideItemData is a GuideItem subtype.
        dataList = adapterData;
        if(useLinearLayout) showAsLayout();
        else showAsList();
    }
    
    public void setItems(List<GuideItemChoice> adapterData)
    {
        dataList = adapterData;
        if(useLinearLayout) showAsLayout();
        else showAsList();
    }

    public void setEntries(List<GuideItemEntry> adapterData)
    {
        dataList = adapterData;
        if(useLinearLayout) showAsLayout();
        else showAsList();
    }

    public int indexOf(GuideItem item)
    {
        // Uses equals, so the result matches the item's position in the list view or layout, and
        // is -1 when the item is absent.
        return dataList.indexOf(item);
    }

    private void showAsList(){
    	if (listView == null)
    	{
    		listView = new QListView(mContext);
    		configureScrolling(listView);
    	}
    	
    	if(adapter == null){
    	    adapter = new GuideItemAdapter(mContext, null, null);
    	}
    	// The raw List cast lets the wildcard-typed list be passed to the adapter.
    	adapter.setData((List) dataList);
    	listView.setAdapter(adapter);
    	
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	addContentView(listView, lp,true);
    }
    
    // Disables over-scroll via reflection and removes the fading edge
    private void configureScrolling(View view)
    {
        // setOverScrollMode exists from API 9 on. A failure
        // is printed, and the fading edge is still cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            try
            {
                Method method = view.getClass().getMethod("setOverScrollMode", int.class);
                method.invoke(view, View.OVER_SCROLL_NEVER);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        view.setFadingEdgeLength(0);
    }
    
    private void showAsLayout(){
    	setContentFrameVisible(false);
    	
    	if(itemViews == null)
			itemViews = new ArrayList<View>();
		else
			itemViews.clear();
    	
    	LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < dataList.size(); i++)
        {
        	// Index i in itemViews and in the layout matches index i in dataList.
        	View itemView = ItemViewCreator.createItemView(mContext, dataList.get(i));
        	itemViews.add(itemView);
        	layout.addView(itemView);
        }
    	android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    	addContentView(layout, lp,true);
    }
    
    @Override
    protected void setTitleDividerVisible(boolean visible)
    {
    	// Whatever value callers pass, the divider under the title stays hidden.
    	super.setTitleDividerVisible(false);
    }
}
