/*
 * Provides one shared publish/subscribe channel in which every event carries a string tag. Posting
 * wraps a tag and a body into an RxEvent and pushes it through a serialized PublishSubject, so
 * posts from several threads are delivered one at a time. SubscriptionBuilder collects a tag and
 * handlers and subscribes to a filtered view. Each subscriber therefore sees only its own tag, and
 * only events posted after it subscribed.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload.event;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    private static RxBus instance;
    private final Subject<RxEvent<?>, RxEvent<?>> subject;

    private RxBus() {
        subject = new SerializedSubject<>(PublishSubject.create());
    }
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
     * @param event 事件对象
     */
    public void post(RxEvent<?> event) {
        subject.onNext(event);
    }
    /**
     * 发送事件
     * @param tag 事件标记
     * @param event 事件对象
     */
    public void post(String tag, Object event) {
        RxEvent<Object> result = new RxEvent<>();
        result.tag = tag;
        result.body = event;
        post(result);
    }
    /**
     * 观察事件
     */
    public Observable<RxEvent<?>> observe() {
        return subject;
    }

    /**
     * 观察事件
     */
    public static SubscriptionBuilder newBuilder() {
        return new SubscriptionBuilder();
    }


    public static class SubscriptionBuilder {
        private String tag;
        private Action1<? super RxEvent<?>> nextAction;
        private Action1<Throwable> errorAction;

        public SubscriptionBuilder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public SubscriptionBuilder onNext(Action1<? super RxEvent<?>> action) {
            this.nextAction = action;
            return this;
        }

        public SubscriptionBuilder onError(Action1<Throwable> throwableAction) {
            this.errorAction = throwableAction;
            return this;
        }

        /**
         * Each call opens a new subscription, and the caller must keep the returned Subscription
         * and unsubscribe it to stop delivery. With no onError action set, errors are only
         * printed, and in RxJava an error also ends the subscription.
         */
        public Subscription subscribe() {
            return getInstance().observe().filter(new Func1<RxEvent<?>, Boolean>() {

                @Override
                public Boolean call(RxEvent<?> event) {
                    // Only events whose tag equals the builder's tag pass. The event's tag is
                    // dereferenced here, so every posted event needs a non-null tag, and a builder
                    // with no tag matches nothing.
                    return event.tag.equals(tag);
                }
            }).subscribe(nextAction, (this.errorAction == null) ? new Action1<Throwable>() {

                @Override
                public void call(Throwable throwable) {
                    handleError(throwable);
                }

                public void handleError(Throwable throwable) {
                    throwable.printStackTrace();
                }
            } : errorAction);
        }

        /**
         * The Subscription is discarded here, so it cannot be unsubscribed; use subscribe to keep
         * it.
         */
        public void register() {
            subscribe();
        }
    }
}
