/*
 * Four independent flags with plain setters; nothing prevents opposite directions, such as forward
 * and backward, from being true at the same time, so readers must handle that case.
 */
package com.norvira.robotgameandroid.bean.game;

/**
 * Which of the four direction buttons of the remote control are held down.
 */
public class RemoteButton {

    /**
     * All flags start false, so a new instance means no button is held.
     */
    private boolean forwardPressed;
    private boolean backwardPressed;
    private boolean leftPressed;
    private boolean rightPressed;

    public boolean isForwardPressed() {
        return forwardPressed;
    }

    /**
     * Sets only this flag; the other three keep their values.
     */
    public void setForwardPressed(boolean forwardPressed) {
        this.forwardPressed = forwardPressed;
    }

    public boolean isBackwardPressed() {
        return backwardPressed;
    }

    public void setBackwardPressed(boolean backwardPressed) {
        this.backwardPressed = backwardPressed;
    }

    public boolean isLeftPressed() {
        return leftPressed;
    }

    public void setLeftPressed(boolean leftPressed) {
        this.leftPressed = leftPressed;
    }

    public boolean isRightPressed() {
        return rightPressed;
    }

    public void setRightPressed(boolean rightPressed) {
        this.rightPressed = rightPressed;
    }
}
