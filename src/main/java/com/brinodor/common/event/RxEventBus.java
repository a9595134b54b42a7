package com.brinodor.common.event;

import com.brinodor.common.base.BaseActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.b.e;
import io.reactivex.b.h;
import io.reactivex.c_2;
import io.reactivex.processors.PublishProcessor;

/**
 * Process-wide bus: every post goes through one publish processor, and subscribers receive only
 * messages posted after they subscribe.
 */
public class RxEventBus {

    private static RxEventBus instance;
    private io.reactivex.processors.a subject = PublishProcessor.f().e();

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

    /**
     * Drops every item that is not a Message before matching its code, so two posts with the same
     * code reach the same listeners whatever their value types.
     */
    public <T> c_2<Message<T>> filterByCode(final int code) {
        return subject.b(Message.class).a(new h<Message<T>>() {
            @Override
            public boolean a(Message<T> message) throws Exception {
                return message.getCode() == code;
            }
        });
    }

    public <T> void post(int code, T value) {
        subject.onNext(new Message<>(code, value));
    }

    @SuppressWarnings("unchecked")
    public <T> void subscribe(BaseActivity activity, int eventCode, final OnMessageListener<T> listener) {
        // Subscription ends when the activity is destroyed; the listener runs on the main thread.
        RxEventBus.getInstance().filterByCode(eventCode)
                .a(activity.bindToLifecycle(ActivityEvent.DESTROY))
                .b(io.reactivex.d.a.a())
                .a(io.reactivex.a.b.a.a())
                .a(new e<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {
                        // Unchecked cast: a value whose type differs from the listener's T fails
                        // only when the listener uses it.
                        if (listener != null) listener.onReceive((T) message.getValue());
                    }
                });
    }

    public interface OnMessageListener<T> {
        void onReceive(T message);
    }
}
