/*
 * Pairs a direction code with a count, both ints fixed at construction and changeable through
 * setters.
 */
package com.melmetec.tchat.contacts.message;

public class InBatches {
    private int direction;
    private int times;

    /**
     * The only constructor, so both values must be given; neither is range-checked.
     */
    public InBatches(int direction, int times) {
        this.direction = direction;
        this.times = times;
    }

    public int getDirection() {
        return direction;
    }

    public int getTimes() {
        return times;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public String toString() {
        return "InBatches [direction=" + direction + ", times=" + times + "]";
    }

}
