// Stand-in for Fabric API's Event: listeners kept in the order they register, called through one invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** invokerFactory turns the live list of listeners into the one listener that calls them all. */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }

    /**
     * Fabric API's Event has no way to count its listeners; only this stub offers one, which
     * Main.loadMods reports.
     */
    public int listenerCount() {
        return listeners.size();
    }
}
