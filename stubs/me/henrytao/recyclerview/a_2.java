/*
 * Stand-in for the load-more listener of the henrytao recyclerview library (not served by any
 * registry), under the short names the app's code uses: a_2.a_3.a() is called when the list is
 * scrolled near its end and more rows should be loaded.
 */
package me.henrytao.recyclerview;

public final class a_2 {

    private a_2() {
    }

    public interface a_3 {
        void a();
    }
}
