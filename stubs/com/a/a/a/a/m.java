// Stand-in for the licensing library's callback (the library can't be had here).
package com.a.a.a.a;

/** The answer of a licence check: a() allowed, b() refused, c() the check failed. */
public interface m {
    void a();

    void b();

    void c();
}
