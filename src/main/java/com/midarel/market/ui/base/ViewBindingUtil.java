/*
 * Creates a ViewBinding by reflection. It walks up the superclasses to the first parameterized
 * one, takes its first type argument as the binding class, and calls that class's static inflate.
 * The shorter overloads default to no parent and attachToRoot false.
 */
package com.midarel.market.ui.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class ViewBindingUtil {

    public static <Binding extends ViewBinding> Binding create(Class<?> clazz, LayoutInflater layoutInflater) {
        return create(clazz, layoutInflater, null);
    }

    public static <Binding extends ViewBinding> Binding create(Class<?> clazz, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return create(clazz, layoutInflater, viewGroup, false);
    }

    public static <Binding extends ViewBinding> Binding create(Class<?> clazz, LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        ViewBinding binding = null;
        Class<?> bindingClass = getBindingClass(clazz);
        if (bindingClass != null) {
            try {
                // generated binding classes expose a static inflate(LayoutInflater, ViewGroup, boolean)
                Method method = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                binding = (ViewBinding) method.invoke(null, layoutInflater, viewGroup, attachToRoot);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any reflection failure above leaves binding null, so callers get a NullPointerException
        // here rather than a null binding.
        Objects.requireNonNull(binding);
        return (Binding) binding;
    }

    private static Class<?> getBindingClass(Class<?> clazz) {
        final Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            final Type[] types = pt.getActualTypeArguments();
            // For a class extending BaseTitleViewBindingFragment<FooBinding>, this returns
            // FooBinding. The binding must be the first type argument, and a type variable there
            // fails this cast.
            return (Class<?>) types[0];
        }
        // If no class in the chain is parameterized, the walk reaches Object, passes null here,
        // and throws NullPointerException.
        return getBindingClass(clazz.getSuperclass());
    }
}
