/*
 * Android Property for Float values; subclasses supply a primitive setter.
 */
package app.animation;

import android.util.Property;

public abstract class FloatProperty<T> extends Property<T, Float> {
    public FloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public void set(T object, Float value) {
        // Auto-unboxing here throws NullPointerException on a null value.
        setValue(object, value);
    }

    abstract public void setValue(T object, float value);
}
