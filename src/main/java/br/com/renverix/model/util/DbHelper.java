/*
 * Opens the app's SQLite database and builds or migrates its schema from SQL text supplied by the
 * DAO classes. A new database runs onCreate, which executes the Create statement of each DAO. An
 * existing database with a lower stored version runs onUpgrade, which applies every step newer
 * than that version in ascending order. Raising VERSION is what makes SQLiteOpenHelper call
 * onUpgrade, so each schema change needs both a higher constant and a matching guarded step.
 */
package br.com.renverix.model.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.renverix.model.dao.CidadeDAO;
import br.com.renverix.model.dao.ClienteDAO;
import br.com.renverix.model.dao.CondicaoPagamentoDAO;
import br.com.renverix.model.dao.ItemDAO;
import br.com.renverix.model.dao.ParametroDAO;
import br.com.renverix.model.dao.PecaDAO;
import br.com.renverix.model.dao.PedidoDAO;
import br.com.renverix.model.dao.PedidoItemDAO;
import br.com.renverix.model.dao.RelatorioGeralDAO;
import br.com.renverix.model.dao.RepresentanteDAO;
import br.com.renverix.model.dao.SegmentoMercadoDAO;
import br.com.renverix.model.dao.TabelaPrecoDAO;
import br.com.renverix.model.dao.TipoEnderecoDAO;
import br.com.renverix.model.dao.TituloDAO;

public class DbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "Pedidos.db";

    /**
     * Versao do Banco de Dados
     */
    public static final int VERSION = 19;

    /**
     * Only records the file name and version; SQLiteOpenHelper opens the file and calls onCreate
     * or onUpgrade on the first getReadableDatabase or getWritableDatabase call.
     */
    public DbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet: these fourteen statements produce
        // the current schema directly, and none of the onUpgrade steps run on top of them.
        db.execSQL(ClienteDAO.Create());
        db.execSQL(TituloDAO.Create());
        db.execSQL(RepresentanteDAO.Create());
        db.execSQL(ParametroDAO.Create());
        db.execSQL(CidadeDAO.Create());
        db.execSQL(CondicaoPagamentoDAO.Create());
        db.execSQL(SegmentoMercadoDAO.Create());
        db.execSQL(TipoEnderecoDAO.Create());
        db.execSQL(ItemDAO.Create());
        db.execSQL(PecaDAO.Create());
        db.execSQL(TabelaPrecoDAO.Create());
        db.execSQL(PedidoDAO.Create());
        db.execSQL(PedidoItemDAO.Create());
        db.execSQL(RelatorioGeralDAO.Create());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onDowngrade, not this method, when the version falls, so this
        // check only matters for direct calls.
        if (newVersion > oldVersion) {
            // The steps are cumulative: a database at version 12 skips the blocks for versions 8
            // through 11 and then runs those for 13 through 19, in this order.
            if (oldVersion < 8) {
                db.execSQL(RelatorioGeralDAO.Create());
            }
            if (oldVersion < 9) {
                // SQLite adds one column per ALTER TABLE, so Alter_v9 holds two statements.
                for (String sql : PedidoDAO.Alter_v9().split(";")) db.execSQL(sql);
            }
            if (oldVersion < 10) {
                db.execSQL(PecaDAO.Alter_v10());
            }
            if (oldVersion < 11) {
                db.execSQL(ItemDAO.Alter_v11());
            }
            if (oldVersion < 13) {
                db.execSQL(PedidoDAO.Alter_v13());
            }
            if (oldVersion < 14) {
                // Version 14 adds the TituloDAO table through its full Create statement rather
                // than an ALTER.
                db.execSQL(TituloDAO.Create());
            }
            if (oldVersion < 15) {
                db.execSQL(RelatorioGeralDAO.Alter_v15());
            }
            if (oldVersion < 16) {
                db.execSQL(ClienteDAO.Alter_v16());
            }
            if (oldVersion < 17) {
                db.execSQL(RepresentanteDAO.Alter_v17());
            }
            if (oldVersion < 18) {
                db.execSQL(RepresentanteDAO.Alter_v18());
            }
            if (oldVersion < 19) {
                db.execSQL(TabelaPrecoDAO.Alter_v19());
            }
        }
    }
}
