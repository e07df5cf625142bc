// Stand-in for the install-referrer client's listener: a(responseCode), 0 when it is ready.
package com.a.a.a;

public interface c_2 {
    void a(int responseCode);
}
