package com.google.android.gms.internal.c;

import android.os.RemoteException;

public final class r extends g.a_2 {
    private final g d;
    private final aq c;

    public r(g client, aq callback) {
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

        d.m.c(c);
    }
}
