/*
 * Base for clickable video items. It stores an action type code, taken from the ACTION_JUMP
 * constants, and an untyped actionInfo payload that subclasses and callers fill.
 */
package com.telsalia.android.recreation.model.bean;

public class VideoActionBean {
    public static final int ACTION_JUMP_PLAY = 1;
    public static final int ACTION_JUMP_SUB_CHANNEL = 2;
    public static final int ACTION_JUMP_H5_NATIVE = 3;
    public static final int ACTION_JUMP_H5_THIRD = 4;
    public static final int ACTION_JUMP_CHANNEL = 5;


    /**
     * This is an inner, non-static class, so creating one needs an enclosing VideoActionBean
     * instance.
     */
    public class ActionInfo{
        public String h5Url;
    }

    public int actionType;
    /**
     * Typed as Object, so callers must cast it back to whatever type they stored.
     */
    public Object actionInfo;

    public VideoActionBean(int actionType){
        this.actionType = actionType;
    }

    public Object getActionInfo(){
        return actionInfo;
    }
    public int getActionType(){
        return  actionType;
    }
}
