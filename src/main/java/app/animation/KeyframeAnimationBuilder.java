/*
 * Collects settings for a keyframe animation on an AnimationTarget: timing, repeat count,
 * interpolator and per-key value holders.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.util.Property;
import android.view.animation.Interpolator;

import app.target.AnimationTarget;

import java.util.HashMap;
import java.util.Map;

public class KeyframeAnimationBuilder {

    public AnimationTarget target;

    public Interpolator interpolator;

    /**
     * Defaults to ValueAnimator.INFINITE, so the animation repeats without end.
     */
    public int repeatCount = ValueAnimator.INFINITE;

    public long duration = 2000;

    public int startDelay = 0;

    /**
     * A second holder put under the same key replaces the first.
     */
    public Map<String, ValuesHolder> valueHolders = new HashMap<>();

    public KeyframeAnimationBuilder(AnimationTarget target) {
        this.target = target;
    }

    /**
     * Non-static inner class, so each holder needs an enclosing builder instance.
     */
    public class ValuesHolder<T> {
        public float[] values;
        public Property property;
        public T[] valueArray;

        public ValuesHolder(float[] values, Property property, T[] valueArray) {
            this.values = values;
            this.property = property;
            this.valueArray = valueArray;
        }

    }

    public class FloatValues extends ValuesHolder<Float> {
        public FloatValues(float[] values, Property property, Float[] valuesArray) {
            super(values, property, valuesArray);
        }
    }
}
