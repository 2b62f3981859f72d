// Stand-in for Forge 47: calls the @SubscribeEvent methods whose parameter takes the event.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private record Listener(Object target, Method method) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                listeners.add(new Listener(statics ? null : target, method));
            }
        }
    }

    public void post(Object event) {
        // Calls listeners in registration order; Forge orders them by EventPriority first.
        for (Listener listener : listeners) {
            if (listener.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    listener.method.invoke(listener.target, event);
                } catch (ReflectiveOperationException e) {
                    // A listener's own exception arrives wrapped here; Forge rethrows it
                    // unwrapped.
                    throw new IllegalStateException("Listener " + listener.method + " failed", e);
                }
            }
        }
    }
}
