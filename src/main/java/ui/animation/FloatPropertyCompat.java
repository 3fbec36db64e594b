/*
 * Abstract FloatProperty base with a null name; get returns 0f for any object unless a subclass
 * overrides it.
 */
package ui.animation;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

@SuppressLint("NewApi, Override")
public abstract class FloatPropertyCompat<T> extends android.util.FloatProperty<T> {
    public FloatPropertyCompat() {
        super(null);
    }

    @NonNull
    @Override
    public Float get(@NonNull T object) {
        return 0f;
    }
}
