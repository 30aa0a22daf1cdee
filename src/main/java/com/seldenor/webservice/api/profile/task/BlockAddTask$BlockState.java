/*
 * Numeric block action codes, read through getState: REMOVE is 0 and ADD is 1.
 */
package com.seldenor.webservice.api.profile.task;

public enum BlockAddTask$BlockState {
    REMOVE(0), ADD(1);

    private int state;

    BlockAddTask$BlockState(int state) {
        this.state = state;
    }

    final public int getState() {
        return state;
    }
}
