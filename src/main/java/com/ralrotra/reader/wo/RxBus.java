/*
 * Process-wide event bus built on a single PublishSubject, so posts reach only subscribers already
 * attached, with no replay. Plain posts are delivered as the object itself. postWithCode wraps the
 * object in a BusEvent so that observeWithCode can match by both code and payload type.
 */
package com.ralrotra.reader.wo;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxBus {
    /**
     * Created lazily with double-checked locking; volatile makes the published instance visible to
     * other threads.
     */
    public static volatile RxBus instance;
    public final PublishSubject<Object> subject = PublishSubject.create();

    /**
     * 获取RxBus单例实例
     * 
     * @return RxBus实例
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 发送事件
     * 
     * @param event 事件对象
     */
    public void post(Object event) {
        // A null event fails, since RxJava 2 subjects reject null values.
        subject.onNext(event);
    }

    /**
     * 发送事件
     *
     * @param code 事件code
     * @param event 事件对象
     */
    public void postWithCode(int code, Object event) {
        BusEvent busEvent = new BusEvent(code, event);
        subject.onNext(busEvent);
    }

    /**
     * 获取事件观察者
     * 
     * @return 事件观察者
     */
    public Observable getObservable() {
        return subject;
    }

    /**
     * 获取特定类型的事件观察者
     * 
     * @param eventType 事件类型
     * @return 特定类型的事件观察者
     */
    public <T> Observable<T> observe(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    /**
     * 获取特定code和类型的事件观察者
     *
     * @param code 事件code
     * @param eventType 事件类型
     * @return 特定类型的事件观察者
     */
    public <T> Observable<T> observeWithCode(int code, Class<T> eventType) {
        // Only BusEvent items pass, so events sent with post are skipped. A null payload never
        // matches, since isInstance(null) is false.
        return subject.ofType(BusEvent.class).filter(event -> event.code == code && eventType.isInstance(event.payload)).map(event -> (T) event.payload);
    }


    public class BusEvent {
       public int code;
      public   Object payload;

        public BusEvent(int code, Object payload) {
            this.code = code;
            this.payload = payload;
        }
    }
}
