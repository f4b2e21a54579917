/*
 * Stores application parameters, currently the single ContinuarConectado flag, in the local SQLite
 * table Parametros. Create supplies the DDL text, and Persistir writes a batch of Parametro
 * objects inside its own transaction. ListarTodosParametros maps every row back into objects, and
 * TotalRegistros counts them.
 */
package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.Parametro;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class ParametroDAO {

    public static String _ID = "_id";
    public static String ContinuarConectado = "ContinuarConectado";

    public static String TABLE = "Parametros";
    private SQLiteDatabase db;

    public ParametroDAO(Context context) {

        DbHelper dbHelper = new DbHelper(context);
        // Each instance opens its own writable handle from a new DbHelper.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Returns "CREATE TABLE Parametros ( _id INTEGER PRIMARY KEY AUTOINCREMENT,
     * ContinuarConectado INTEGER) " without executing it.
     */
    public static String Create() {

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE);
        sb.append(" ( " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(" " + ContinuarConectado + " INTEGER) ");

        return sb.toString();

    }

    /**
     * Unlike the other DAOs, this always opens its own transaction, so the batch is
     * all-or-nothing. A positive _id updates that row; zero or a negative value inserts a new one.
     */
    public void Persistir(Parametro... parametroList) throws PedidoException {

        try {

            this.db.beginTransaction();

            for (Parametro parametro : parametroList) {

                ContentValues values = new ContentValues();
                values.put(ContinuarConectado, parametro.getContinuarConectado());

                if (parametro.get_id() > 0) {
                    this.db.update(TABLE, values, _ID + " = ? ", new String[]{String.valueOf(parametro.get_id())});
                } else {
                    this.db.insertOrThrow(TABLE, null, values);
                }
            }

            this.db.setTransactionSuccessful();

        } catch (SQLException ex) {
            Log.e(this.getClass().getSimpleName(), ex.getMessage());
            throw new PedidoException(ex.getMessage(), ex);
        } finally {
            // If an exception skipped setTransactionSuccessful, endTransaction rolls back every
            // row written in this call.
            this.db.endTransaction();
        }

    }

    public void ExcluirTodos() {
        this.db.delete(TABLE, null, null);
    }

    public void Excluir(long id) {
        this.db.delete(TABLE, _ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * No ORDER BY is given, so the row order is whatever SQLite returns.
     */
    public Cursor Listar() {

        return db.query(TABLE, new String[]{_ID, ContinuarConectado},
                null,
                null,
                null,
                null,
                null);
    }



    /**
     * Copies each row's _id and flag into a new Parametro. An empty table gives an empty list, and
     * the cursor is closed either way.
     */
    public List<Parametro> ListarTodosParametros() {

        Cursor cursor = Listar();

        List<Parametro> parametroList = new ArrayList<Parametro>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Parametro parametro = new Parametro();
                parametro.set_id(cursor.getLong(cursor.getColumnIndex(_ID)));
                parametro.setContinuarConectado(cursor.getInt(cursor.getColumnIndex(ContinuarConectado)));
                parametroList.add(parametro);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return parametroList;
    }

    public int TotalRegistros() {

        int totalRegistros = 0;

        StringBuilder sb = new StringBuilder();
        sb.append("select").append(" count(*)").append(" as TotalRegistros").append(" from ").append(TABLE);
        // count(*) always returns one row, so the else branch runs and moveToNext lands on it.
        Cursor c = this.db.rawQuery(sb.toString(), null);
        if (c.getCount() <= 0)
            totalRegistros = 0;
        else {
            c.moveToNext();
            totalRegistros = c.getInt(c.getColumnIndex("TotalRegistros"));
        }

        c.close();
        return totalRegistros;
    }
}
