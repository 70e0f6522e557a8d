/*
 * A horizontal toolbar that creates one equally weighted QButton per GuideItemActionView in its
 * data model. setDataModel and notifyDataChanged rebuild every button from the model, keeping
 * buttons and dataModel at the same indices, which both getButton overloads rely on. The XML and
 * plain constructors start with no model, so the bar stays empty until setDataModel is called.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.tencent.uilib.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;
import unnamed.GuideItemActionView;

public  class QOperationBar extends QLinearLayout {
	private List<GuideItemActionView> dataModel;
	private Context mContext;
	private ArrayList<QButton> buttons = new ArrayList<QButton>();
	
	public QOperationBar(Context context){
		super(context);
		this.mContext = context;
		initBar(context, null);
	}

	public QOperationBar(Context context, AttributeSet attrs){
		super(context, attrs);
		this.mContext = context;
		initBar(context, null);
	}

	public QOperationBar(Context context, List<GuideItemActionView> dataModel){
		super(context);
		this.mContext = context;
		initBar(context, dataModel);
	}

	/**
	 * Sets the toolbar colour, 10dp side padding, a 75dp minimum height and vertical centring
	 * before any buttons are built.
	 */
	private void initBar(Context context, List<GuideItemActionView> dataModel){
		setBackgroundColor(ContextUtils.getColor(context,R.color.toolbar_bg));
		int pading = DisplayUtils.dip2px(context, 10);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(pading, 0, pading, 0);
		setMinimumHeight(DisplayUtils.dip2px(context, 75));
		setDataModel(dataModel);
	}
	
	@Override
	public void setBackgroundResource(int resid){
		Drawable drawable = ContextUtils.getDrawable(mContext,resid);
		setBackgroundDrawable(drawable);
	}
	
	public QButton getButton(int index)
	{
		return this.buttons.get(index);
	}

	/**
	 * Returns null when the model is not in the list; dataModel must not be null.
	 */
	public QButton getButton(GuideItemActionView model)
	{
		int index = this.dataModel.indexOf(model);
		if (index >= 0)
		{
			return getButton(index);
		}
		return null;
	}
	
	public void notifyDataChanged()
	{
		// Each existing button gets the model at its index, so dataModel must hold at least as
		// many entries as there are buttons.
		int l = this.buttons.size();
		for (int i = 0; i < l; i++)
		{
			this.buttons.get(i).setModel(this.dataModel.get(i));
		}
		layoutButtons(this);

	}
	
	public void setDataModel(List<GuideItemActionView> dataModel){
		this.dataModel = dataModel;
		layoutButtons(this);
	}
	
	protected void layoutButtons(LinearLayout layout)
	{
		// A null model leaves the current buttons in place.
		if (this.dataModel != null)
		{
			layout.removeAllViews();
			layout.setOrientation(LinearLayout.HORIZONTAL);
			
			this.buttons.clear();
			int l = this.dataModel.size();
			for (int i = 0; i < l; i++)
			{
				QButton btn = new QButton(mContext, this.dataModel.get(i));
				int margin = DisplayUtils.dip2px(mContext,5);
				
				android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	            // Weight 1 on every button shares the width equally, e.g. three buttons each get a
	            // third; the 5dp margins on each side leave a 10dp gap between neighbours.
	            lp.weight = 1f;
	            lp.leftMargin = margin;
	            lp.rightMargin = margin;
	            lp.topMargin = 0;
	            lp.bottomMargin = 0;
	            layout.addView(btn, lp);
				this.buttons.add(btn);
				
			}
		}
	}
	
	public List<GuideItemActionView> getDataModel()
	{
		return this.dataModel;
	}
}
