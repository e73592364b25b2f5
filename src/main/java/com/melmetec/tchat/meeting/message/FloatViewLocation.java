package com.melmetec.tchat.meeting.message;

/**
 * Where the call float view was last dragged to; moved tells a saved place from the default one.
 */
public class FloatViewLocation {
    private int x;
    private int y;
    private boolean moved;

    /**
     * moved starts as false, so a new location counts as the default until setMoved(true) is
     * called. x and y have no setters.
     */
    public FloatViewLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isMoved() {
        return moved;
    }

    public void setMoved(boolean moved) {
        this.moved = moved;
    }
}
