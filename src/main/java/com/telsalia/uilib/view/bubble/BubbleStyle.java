package com.telsalia.uilib.view.bubble;

import android.view.View;

/**
 * A bubble: a rounded box with an arrow on one side pointing at a target.
 */
public interface BubbleStyle {

    /**
     * Which side the arrow is on (Up: on the top edge, pointing up).
     */
    enum ArrowDirection {
        None,
        Auto,
        Left,
        Up,
        Right,
        Down;

        public boolean isLeft() {
            return this == Left;
        }

        public boolean isUp() {
            return this == Up;
        }

        public boolean isRight() {
            return this == Right;
        }

        public boolean isDown() {
            return this == Down;
        }
    }

    /**
     * Where along its side the arrow sits.
     */
    enum ArrowPosPolicy {
        /** facing the centre of the target view */
        TargetCenter,
        /** in the middle of the side */
        SelfCenter,
        /** near the start (left / top) of the side */
        SelfBegin,
        /** near the end (right / bottom) of the side */
        SelfEnd
    }

    void setArrowDirection(ArrowDirection arrowDirection);

    ArrowDirection getArrowDirection();

    void setArrowPosPolicy(ArrowPosPolicy policy);

    ArrowPosPolicy getArrowPosPolicy();

    void setArrowTo(View targetView);

    View getArrowTo();

    void setFillColor(int fillColor);

    void setBorderColor(int borderColor);

    void setBorderWidth(float borderWidth);

    void setCornerRadius(float radius);

    void setArrowHeight(float arrowHeight);

    void setArrowWidth(float arrowWidth);

    void requestUpdateBubble();
}
