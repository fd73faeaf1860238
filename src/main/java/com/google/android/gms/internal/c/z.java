/*
 * Built through the client's g.a_2 constructor with false, with c fixed at 5; b() passes c, the
 * name, then the value and two nulls, each wrapped by com.google.android.gms.a.b.a, to the
 * client's m.a.
 */
package com.google.android.gms.internal.c;

import android.os.RemoteException;

final class z extends g.a_2 {
    private final g h;
    private final int c;
    private final String d;
    private final Object e;
    private final Object f;
    private final Object g_3;

    z(g client, String name, Object value) {
        client.super(false);
        h = client;
        c = 5;
        d = name;
        e = value;
        f = null;
        g_3 = null;
    }

    @Override
    final void b() throws RemoteException {
        h.m.a(c, d, com.google.android.gms.a.b.a(e), com.google.android.gms.a.b.a((Object) null),
                com.google.android.gms.a.b.a((Object) null));
    }
}
