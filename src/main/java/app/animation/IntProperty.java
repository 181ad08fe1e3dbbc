/*
 * Android Property for Integer values; subclasses supply a primitive setter.
 */
package app.animation;

import android.util.Property;

public abstract class IntProperty<T> extends Property<T, Integer> {
    public IntProperty(String name) {
        super(Integer.class, name);
    }

    @Override
    public void set(T object, Integer value) {
        // Auto-unboxing here throws NullPointerException on a null value.
        setValue(object, value);
    }

    abstract public void setValue(T object, int value);
}
