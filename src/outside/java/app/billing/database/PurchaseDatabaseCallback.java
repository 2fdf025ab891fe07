/*
 * Describes the purchases table of BillingDatabase_Impl and checks a database against that
 * description. a() passes the statements that create the table with its eleven columns and three
 * indices, create room_master_table and store the identity string. b() drops the purchases table.
 * d() hands the database to BillingDatabase_Impl.n, f() passes it to w4.h_2.o, and c() and e() do
 * nothing. g() builds the expected table description from the same columns, indices and foreign
 * keys, reads the actual one back from the database and reports whether the two match.
 */
package app.billing.database;

import A3.u_2;
import A3.v_2;
import A3.y_2;

import com.ixtenix.felis.billing.core.database.BillingDatabase_Impl;

import io.bidmachine.c0_2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.media.Y_2;

public final class PurchaseDatabaseCallback extends Y_2 {
    public final BillingDatabase_Impl database;

    public PurchaseDatabaseCallback(BillingDatabase_Impl billingDatabase_Impl) {
        // The first string is the same value that a() writes as identity_hash into
        // room_master_table.
        super(3, "af92dc2423397fcf3eb0bcb8da8e1a9b", "12f0021dbc7f1533dc9b76cd5b816793");
        this.database = billingDatabase_Impl;
    }

    @Override
    public final void e(E3.a_2 supportSQLiteDatabase) {
    }

    @Override
    public final void f(E3.a_2 supportSQLiteDatabase) {
        w4.h_2.o(supportSQLiteDatabase);
    }

    @Override
    public final void a(E3.a_2 supportSQLiteDatabase) {
        // Column order, types and NOT NULL flags here must agree with the descriptors built in
        // g(), or g() reports a mismatch on a database this method created.
        final String _sql = "CREATE TABLE IF NOT EXISTS `purchases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pId` TEXT NOT NULL, `tId` TEXT, `t` TEXT NOT NULL, `p` TEXT, `prS` INTEGER NOT NULL, `vS` INTEGER NOT NULL, `vD` TEXT, `iP` INTEGER NOT NULL, `c` TEXT, `pT` TEXT)";
        wi.b_2.m(supportSQLiteDatabase, _sql);
        // IF NOT EXISTS lets these statements run against a database that already has the table or
        // indices without failing.
        wi.b_2.m(supportSQLiteDatabase, "CREATE INDEX IF NOT EXISTS `index_purchases_pId` ON `purchases` (`pId`)");
        wi.b_2.m(supportSQLiteDatabase, "CREATE INDEX IF NOT EXISTS `index_purchases_pId_t` ON `purchases` (`pId`, `t`)");
        wi.b_2.m(supportSQLiteDatabase, "CREATE INDEX IF NOT EXISTS `index_purchases_pId_prS` ON `purchases` (`pId`, `prS`)");
        wi.b_2.m(supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, overwriting any earlier hash instead of
        // adding a second row.
        wi.b_2.m(supportSQLiteDatabase, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af92dc2423397fcf3eb0bcb8da8e1a9b')");
    }

    @Override
    public final void b(E3.a_2 supportSQLiteDatabase) {
        // Only the purchases table is dropped, and SQLite drops its indices with it;
        // room_master_table and its hash row stay.
        final String _sql = "DROP TABLE IF EXISTS `purchases`";
        wi.b_2.m(supportSQLiteDatabase, _sql);
    }

    @Override
    public final void c(E3.a_2 supportSQLiteDatabase) {
    }

    @Override
    public final void d(E3.a_2 supportSQLiteDatabase) {
        this.database.n(supportSQLiteDatabase);
    }

    @Override
    public final S5.a_2 g(E3.a_2 supportSQLiteDatabase) {
        Map _columnsPurchases = new LinkedHashMap();
        final String idName = "id";
        final String integerType = "INTEGER";
        // Only id has 1 as the first argument, matching its PRIMARY KEY in a(). The not-null flags
        // are true exactly for the columns declared NOT NULL there: id, pId, t, prS, vS and iP.
        _columnsPurchases.put(idName, new u_2(1, idName, integerType, null, true, 1));
        final String pIdName = "pId";
        final String textType = "TEXT";
        final boolean notNull = true;
        _columnsPurchases.put(pIdName, new u_2(0, pIdName, textType, null, notNull, 1));
        final String tIdName = "tId";
        _columnsPurchases.put(tIdName, new u_2(0, tIdName, textType, null, false, 1));
        final String tName = "t";
        _columnsPurchases.put(tName, new u_2(0, tName, textType, null, notNull, 1));
        final String pName = "p";
        _columnsPurchases.put(pName, new u_2(0, pName, textType, null, false, 1));
        final String prSName = "prS";
        _columnsPurchases.put(prSName, new u_2(0, prSName, integerType, null, notNull, 1));
        final String vSName = "vS";
        _columnsPurchases.put(vSName, new u_2(0, vSName, integerType, null, notNull, 1));
        final String vDName = "vD";
        _columnsPurchases.put(vDName, new u_2(0, vDName, textType, null, false, 1));
        final String iPName = "iP";
        _columnsPurchases.put(iPName, new u_2(0, iPName, integerType, null, notNull, 1));
        final String cName = "c";
        _columnsPurchases.put(cName, new u_2(0, cName, textType, null, false, 1));
        final String pTName = "pT";
        _columnsPurchases.put(pTName, new u_2(0, pTName, textType, null, false, 1));
        // No foreign keys are declared, so the expected set stays empty.
        final LinkedHashSet _foreignKeysPurchases = new LinkedHashSet();
        final Set _indicesPurchases = new LinkedHashSet();
        // Index names and column lists mirror the three CREATE INDEX statements, with each column
        // ascending.
        _indicesPurchases.add(new y_2("index_purchases_pId", false, c0_2.N("pId"), c0_2.N("ASC")));
        _indicesPurchases.add(new y_2("index_purchases_pId_t", false, c0_2.O(new String[]{"pId", "t"}),
                c0_2.O(new String[]{"ASC", "ASC"})));
        _indicesPurchases.add(new y_2("index_purchases_pId_prS", false, c0_2.O(new String[]{"pId", "prS"}),
                c0_2.O(new String[]{"ASC", "ASC"})));
        final v_2 _infoPurchases = new v_2("purchases", _columnsPurchases, _foreignKeysPurchases, _indicesPurchases);
        final v_2 _info = v_2.a_2.a(supportSQLiteDatabase, "purchases");
        // Control reaches the success result at the end only when the built description equals the
        // one read back.
        if (_infoPurchases.equals(_info)) {
        } else {
            StringBuilder _sb = new StringBuilder();
            final String prefix = "purchases(com.ixtenix.felis.billing.core.database.Purchase).\n Expected:\n";
            _sb.append(prefix);
            v_2 tableInfo = _infoPurchases;
            _sb.append(tableInfo);
            _sb.append("\n Found:\n");
            _sb.append(_info);
            // The failure message names the table and entity class, then gives the expected
            // description after "Expected:" and the read-back one after "Found:".
            S5.a_2 validationResult = new S5.a_2(false, _sb.toString(), false);
            return validationResult;
        }
        return new S5.a_2(true, null, false);
    }

}
