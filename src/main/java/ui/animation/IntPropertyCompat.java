package ui.animation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

import androidx.annotation.NonNull;

@TargetApi(14)
public abstract class IntPropertyCompat<T> extends Property<T, Integer> {

    public IntPropertyCompat() {
        // The name passed to Property is null, so this property has no name to look it up by.
        super(Integer.class, null);
    }

    public abstract void setValue(@NonNull T object, int value);

    @NonNull
    @Override
    public Integer get(T object) {
        // This always returns 0 and does not read the object, so anything that reads the
        // property's current value sees 0.
        return 0;
    }

    /**
     * If running on API level 19 or newer, return a property compatible with this one
     * that forwards to it.
     *
     * Otherwise, return this.
     */
    @SuppressLint("NewApi")
    @NonNull
    public Property<T, Integer> toCompat() {
        // Only API levels 19 and above get the wrapper; on older levels the caller receives this
        // property unchanged.
        if (Build.VERSION.SDK_INT > 18) {
            // The anonymous wrapper sends get back to the outer get, which returns 0, and sends c
            // to setValue, so setting the outer property and setting the wrapper have the same
            // effect.
            return new android.util.IntProperty<T>(null) {
                @NonNull
                @Override
                public Integer get(@NonNull T object) {
                    return IntPropertyCompat.this.get(object);
                }

                @Override
                public void setValue(@NonNull T object, int value) {
                    IntPropertyCompat.this.setValue(object, value);
                }
            };
        }
        return this;
    }

    /**
     * You cannot override {@link #set(Object, Object)} directly. You must implement
     * {@link #setValue(Object, int)} instead.
     */
    @Override
    public final void set(@NonNull T object, @NonNull Integer value) {
        // The Integer is unboxed here, so a null value throws NullPointerException before setValue
        // is called.
        setValue(object, value);
    }

}
