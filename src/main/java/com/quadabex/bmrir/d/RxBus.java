/*
 * RxBus is one process-wide bus. send pushes a code and object pair into a serialized
 * PublishSubject, and register subscribes each annotated public method of an object with a filter
 * on its code. Handlers are called through reflection on the main thread, and unregister disposes
 * all of one object's subscriptions. An object must already be registered to see an event, since
 * none is replayed.
 */
package com.quadabex.bmrir.d;

import com.quadabex.bmrir.e.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * An event bus: send(code[, object]) calls every registered object's @RxBusSubscribe method with that
 * code on its threadMode's thread, with the object as argument when the method takes one.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets send be called from several threads at once without breaking the subject's
     * rules on order.
     */
    private final Subject<Object[]> bus = PublishSubject.<Object[]>create().toSerialized();
    /**
     * Keyed by the registered object, which the map holds until unregister.
     */
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public void send(int code) {
        send(code, null);
    }

    public void send(int code, Object object) {
        bus.onNext(new Object[]{code, object});
    }

    public synchronized void register(Object target) {
        CompositeDisposable disposables = new CompositeDisposable();
        // getMethods lists public methods, inherited ones included, so a non-public annotated
        // method is never subscribed.
        for (Method method : target.getClass().getMethods()) {
            RxBusSubscribe subscribe = method.getAnnotation(RxBusSubscribe.class);
            if (subscribe == null) continue;
            // event[0] holds the boxed int from send. Each annotated method gets its own
            // subscription, so two methods with code 5 both run on send(5).
            disposables.add(bus.filter(event -> (int) event[0] == subscribe.code())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> {
                        try {
                            // A method without parameters ignores the object; any other method
                            // gets event[1], which is null after send(code).
                            if (method.getParameterTypes().length == 0) method.invoke(target);
                            else method.invoke(target, event[1]);
                        } catch (Exception e) {
                            // Catching here keeps the subscription alive after a handler throws or
                            // is given an argument of the wrong type.
                            AppLogger.e("RxBus " + subscribe.code() + ": " + e);
                        }
                    }));
        }
        subscriptions.put(target, disposables);
    }

    public synchronized void unregister(Object target) {
        // An object that was never registered gives null, and nothing happens.
        CompositeDisposable disposables = subscriptions.remove(target);
        if (disposables != null) disposables.dispose();
    }
}
