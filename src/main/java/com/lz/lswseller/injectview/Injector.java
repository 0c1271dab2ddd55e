/*
 * Reflection-based setup for an Activity. inject() first sets the layout from the class's
 * ContentView annotation, then fills each InjectView field using findViewById with the annotated
 * id.
 */
package com.lz.lswseller.injectview;

import android.app.Activity;

import java.lang.reflect.Field;

/**
 * 注解注入：{@link ContentView} 设置布局，{@link InjectView} 标注的字段赋值为布局中对应 id 的 View
 */
public class Injector {
    private final Activity activity;

    private Injector(Activity activity) {
        this.activity = activity;
    }

    public static Injector get(Activity activity) {
        return new Injector(activity);
    }

    public void inject() {
        Class<?> clazz = activity.getClass();
        ContentView contentView = clazz.getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        // getDeclaredFields covers only fields declared on the activity's own class, not its
        // superclasses. The layout must already be set, or every lookup returns null.
        for (Field field : clazz.getDeclaredFields()) {
            InjectView injectView = field.getAnnotation(InjectView.class);
            if (injectView != null) {
                // Needed so that private fields can be written.
                field.setAccessible(true);
                try {
                    field.set(activity, activity.findViewById(injectView.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
