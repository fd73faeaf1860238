/*
 * Subclass of the client's g.a_2: b() passes the stored Bundle, the callback and the inherited
 * field a to the client's m.a, and a() calls the callback's a with null.
 */
package com.google.android.gms.internal.c;

import android.os.Bundle;
import android.os.RemoteException;

final class y extends g.a_2 {
    private final g e;
    private final Bundle c;
    private final aq d;

    y(g client, Bundle extras, aq callback) {
        client.super();
        e = client;
        c = extras;
        d = callback;
    }

    @Override
    protected final void a() {
        d.a(null);
    }

    @Override
    final void b() throws RemoteException {

        e.m.a(this.c, this.d, this.a);
    }
}
