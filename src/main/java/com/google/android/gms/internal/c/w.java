/*
 * Subclass of the client's g.a_2 holding two strings, a flag and a callback: b() passes all four,
 * in that order, to the client's m.a, and a() calls the callback's a with null.
 */
package com.google.android.gms.internal.c;

import android.os.RemoteException;

public final class w extends g.a_2 {
    private final g g_3;
    private final String c;
    private final String d;
    private final boolean e;
    private final aq f;

    public w(g client, String firstValue, String secondValue, boolean flag, aq callback) {
        client.super();
        g_3 = client;
        c = firstValue;
        d = secondValue;
        e = flag;
        f = callback;
    }

    @Override
    protected final void a() {
        f.a(null);
    }

    @Override
    final void b() throws RemoteException {

        g_3.m.a(c, d, e, f);
    }
}
