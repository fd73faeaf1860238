/*
 * Subclass of the client's g.a_2: b() passes the stored callback to the client's m.f, and a()
 * calls the callback's a with null.
 */
package com.google.android.gms.internal.c;

import android.os.RemoteException;

final class u extends g.a_2 {
    private final g d;
    private final aq c;

    u(g client, aq callback) {
        client.super();
        d = client;
        c = callback;
    }

    @Override
    protected final void a() {
        c.a(null);
    }

    @Override
    final void b() throws RemoteException {

        d.m.f(c);
    }
}
