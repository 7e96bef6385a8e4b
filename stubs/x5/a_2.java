// Stand-in for a minified reactive subscription: c() ends it.
package x5;

public interface a_2 {
    void c();
}
