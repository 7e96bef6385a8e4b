// Stand-in for a minified reactive consumer: receives each emitted value.
package z5;

public interface c_2<T> {
    void accept(T o);
}
