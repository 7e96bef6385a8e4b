// Stand-in for a minified reactive subject: hands on to RxJava's PublishSubject.
package f6;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public final class a_2<T> {
    private final PublishSubject<T> subject = PublishSubject.create();

    public static <T> a_2<T> i() {
        return new a_2<>();
    }

    public void d(T value) {
        subject.onNext(value);
    }

    public x5.a_2 c(z5.c_2<? super T> consumer) {
        Disposable disposable = subject.subscribe(consumer::accept);
        return disposable::dispose;
    }
}
