/*
 * Empty holder with only a public no-argument constructor.
 */
package com.brinodor.common.state;

/**
 * Shared state holder for the view holders of one adapter. FirstCategoryAdapter creates one, but
 * nothing is read from it, so it has no members.
 */
public class StateHelper {

    public StateHelper() {
    }
}
