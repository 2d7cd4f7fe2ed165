package com.velravex.bannerview.holder;

/**
 * Makes a new SimpleHolder for each banner page.
 */
public interface SimpleHolderCreator {

    Object createHolder();
}
