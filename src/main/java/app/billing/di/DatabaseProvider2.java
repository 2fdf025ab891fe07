/*
 * Supplies the BillingDatabase through javax.inject: get() takes the Context from the wrapped
 * instance factory and builds a Room database named "billing".
 */
package app.billing.di;

import android.content.Context;

import androidx.room.Room;
import com.ixtenix.felis.billing.core.database.BillingDatabase;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class DatabaseProvider2 implements Provider<BillingDatabase> {
    public final InstanceFactory<Context> provider;

    public DatabaseProvider2(InstanceFactory<Context> instance) {
        this.provider = instance;
    }

    @Override
    public BillingDatabase get() {
        Context ctx = this.provider.get();
        // Nothing is cached here, so each get() call builds a separate database object.
        return Room.databaseBuilder(ctx, BillingDatabase.class, "billing").build();
    }
}
