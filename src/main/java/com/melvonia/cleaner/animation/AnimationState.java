/*
 * Holds one expanded flag, which ViewAnimator.updateExpandedState sets.
 */
package com.melvonia.cleaner.animation;

public class AnimationState {

    private static int counter=0;

    public boolean expanded;

}
