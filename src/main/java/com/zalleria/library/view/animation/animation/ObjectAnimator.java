/*
 * Thin wrapper over the platform ObjectAnimator: build a float animation, set the duration in a
 * chain, then start it.
 */
package com.zalleria.library.view.animation.animation;

/**
 * 属性动画，交给系统的android.animation.ObjectAnimator执行
 */
public class ObjectAnimator {

    private final android.animation.ObjectAnimator animator;

    private ObjectAnimator(android.animation.ObjectAnimator animator) {
        this.animator = animator;
    }

    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        // Target, property name and values are passed through unchanged to the platform animator.
        return new ObjectAnimator(android.animation.ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public ObjectAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void start() {
        animator.start();
    }
}
