package app.billing.di;

import android.content.Context;

import be.c_2;
import be.d_2;

/**
 * Each call builds a new BillingDatabase; this provider keeps no instance.
 */
public final class DatabaseProvider2 implements c_2 {
    public final d_2 provider;

    public DatabaseProvider2(d_2 instance) {
        this.provider = instance;
    }

    @Override
    public Object get() {
        Context ctx = (Context) this.provider.a;
        return new BillingDatabase(ctx);
    }
}
