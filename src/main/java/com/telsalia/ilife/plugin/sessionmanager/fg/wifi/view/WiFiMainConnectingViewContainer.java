/*
 * Vertical group of four progress rows driven by numeric connection codes. setViewStyle inflates
 * the rows and puts each one into the lock state with its label. It must run before
 * updateConnectingState or showConnectedAnime, which use the first three rows without null checks.
 * updateConnectingState maps one code to a state per row, so earlier steps show done, the current
 * step shows progressing and later steps show the null state.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.wifi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telsalia.ilife.plugin.sessionmanager.R;

import uilib.components.QLinearLayout;

import unnamed.ResHelper;

public class WiFiMainConnectingViewContainer extends QLinearLayout {
    /**
     * These four row fields are assigned only in setViewStyle.
     */
    private WiFiMainConnectingCommonView preConnectingView;
    private WiFiMainConnectingCommonView authConnectingView;
    private WiFiMainConnectingCommonView ipConnectingView;


    protected QLinearLayout mRoot;
    private WiFiMainConnectingCommonView returnConnectingView;
    protected Context mContext;
    public static final int STYLE_DEFAULT = 0;

    public WiFiMainConnectingViewContainer(Context context) {
        this(context, null);
    }

    public WiFiMainConnectingViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setViewStyle(int style) {
        setViewStyle(style,0);
    }
    /**
     * style and extras are not read. Each call inflates layout_connectting_container with this
     * view as parent and rebinds the row fields.
     */
    public void setViewStyle(int style, int extras) {

        mRoot = (QLinearLayout) ResHelper.inflate(mContext, R.layout.layout_connectting_container, this);
        preConnectingView = (WiFiMainConnectingView) ResHelper.findView(mRoot, R.id.main_connecting_pre);
        authConnectingView = (WiFiMainConnectingView) ResHelper.findView(mRoot, R.id.main_connecting_acc);
        ipConnectingView = (WiFiMainConnectingView) ResHelper.findView(mRoot, R.id.main_connecting_ip);
        returnConnectingView = (WiFiMainConnectingView) ResHelper.findView(mRoot, R.id.main_connecting_return);
        // Uses updateCurrentStateAndText because new rows start at mPreState -1, so lock counts as
        // a change and the label is written; this is the only place the labels are set.
        preConnectingView.updateCurrentStateAndText(WiFiMainConnectingCommonView.STATLE_LOCK,ResHelper.getString(R.string.connecting_wifi_connecting));
        authConnectingView.updateCurrentStateAndText(WiFiMainConnectingCommonView.STATLE_LOCK,ResHelper.getString(R.string.connecting_wifi_authenticating));
        ipConnectingView.updateCurrentStateAndText(WiFiMainConnectingCommonView.STATLE_LOCK,ResHelper.getString(R.string.connecting_wifi_obtaing_ip));
        returnConnectingView.updateCurrentStateAndText(WiFiMainConnectingCommonView.STATLE_LOCK,ResHelper.getString(R.string.connecting_wifi_checking));
    }

    /**
     * Calls updateCurrentState directly, so the labels keep their text; only the last row is
     * null-checked.
     */
    public void showConnectedAnime(){
        preConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_DONE);
        authConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_DONE);
        ipConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_DONE);
        if(returnConnectingView != null){
            returnConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_DONE);
        }
    }

    /**
     * Codes not listed are ignored and leave every row unchanged.
     */
    public void updateConnectingState(int state) {
        switch (state) {
            // Codes 2 and 3 put the first row in progressing and the other rows in null.
            case 2:
            case 3:
                preConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_PROGRESSING);
                authConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_NULL);
                ipConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_NULL);
                if(returnConnectingView != null){
                    returnConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_NULL);
                }
                break;
            // 101 marks the first row done and the second row progressing.
            case 101:
                preConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_DONE);
                authConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_PROGRESSING);
                ipConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_NULL);
                if(returnConnectingView != null){
                    returnConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_NULL);
                }
                break;
            // Example: code 4 gives done, done, progressing, null across the four rows.
            case 4:
                preConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_DONE);
                authConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_DONE);
                ipConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_PROGRESSING);
                if(returnConnectingView != null){
                    returnConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_NULL);
                }
                break;
            // 4098 marks the first three rows done and sets the last row to progressing.
            case 4098:
                preConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_DONE);
                authConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_DONE);
                ipConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_DONE);
                if(returnConnectingView != null){
                    returnConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_PROGRESSING);
                }
                break;
            // 4097 and 4101 change only the last row, so the other rows keep whatever state the
            // previous code gave them.
            case 4097:
            case 4101:
                if(returnConnectingView != null){
                    returnConnectingView.updateCurrentState(WiFiMainConnectingCommonView.STATLE_DONE);
                }

                break;
        }
    }

    /**
     * Each row is null-checked, so a call before setViewStyle does nothing.
     */
    public void recycle() {
        if(preConnectingView!=null)
            preConnectingView.recycle();
        if(authConnectingView!=null)
            authConnectingView.recycle();
        if(ipConnectingView!=null)
            ipConnectingView.recycle();
        if(returnConnectingView!=null)
            returnConnectingView.recycle();
    }
}
