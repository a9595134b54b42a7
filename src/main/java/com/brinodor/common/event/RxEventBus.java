/*
 * Process-wide message bus: post wraps a code and value in a Message and pushes it into one shared
 * processor, and filterByCode or subscribe hand each listener only the messages with its code.
 * Delivery is hot, so a subscriber sees only messages posted after it subscribed and nothing is
 * replayed.
 */
package com.brinodor.common.event;

import com.brinodor.common.base.BaseActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

public class RxEventBus {

    private static RxEventBus instance;
    /**
     * toSerialized lets post be called from several threads without overlapping onNext calls on
     * the processor.
     */
    private io.reactivex.processors.FlowableProcessor subject = PublishProcessor.create().toSerialized();

    private RxEventBus() {}

    public static RxEventBus getInstance() {
        if (instance == null) {
            synchronized (RxEventBus.class) {
                if (instance == null) {
                    instance = new RxEventBus();
                }
            }
        }
        return instance;
    }

    public <T> Flowable<Message<T>> filterByCode(final int code) {
        return subject.ofType(Message.class).filter(new Predicate<Message<T>>() {
            @Override
            public boolean test(Message<T> message) throws Exception {
                return message.getCode() == code;
            }
        });
    }

    public <T> void post(int code, T value) {
        subject.onNext(new Message<>(code, value));
    }

    @SuppressWarnings("unchecked")
    public <T> void subscribe(BaseActivity activity, int eventCode, final OnMessageListener<T> listener) {
        // bindUntilEvent ends the subscription when the activity is destroyed, and observeOn
        // delivers each message to the listener on the main thread.
        RxEventBus.getInstance().filterByCode(eventCode)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {
                        // The value is cast unchecked to T, so a listener registered for a code
                        // must expect the type posted under that code.
                        if (listener != null) listener.onReceive((T) message.getValue());
                    }
                });
    }

    public interface OnMessageListener<T> {
        void onReceive(T message);
    }
}
