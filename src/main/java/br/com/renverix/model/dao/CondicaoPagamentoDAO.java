/*
 * Stores payment conditions in the local SQLite table CondicoesPagamento and reads them back as
 * cursors, lists or single values. Create supplies the table's DDL text, and the same column-name
 * constants drive the inserts, the queries and the cursor-to-object mapping. Persistir inserts or
 * updates a batch of CondicaoPagamento objects, either in its own transaction or inside one the
 * caller opened with BeginTransaction and closes with EndTransaction. RetornaPrazoMedio and
 * PercentualDesconto go through ListarPorIdInterno and read one column from its first row.
 */
package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.CondicaoPagamento;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class CondicaoPagamentoDAO {

    /**
     * ID is an ordinary column kept apart from _id, which is the local autoincrement key. Each
     * constant is shared by Create, the queries and the mapping, so changing a value renames that
     * column everywhere at once.
     */
    public static String ID = "ID";
    public static String _ID = "_id";
    public static String Nome = "Nome";
    public static String Inativo = "Inativo";
    public static String PrazoMedio = "PrazoMedio";
    public static String PercentualDesconto = "PercentualDesconto";
    public static String TABLE = "CondicoesPagamento";
    private SQLiteDatabase db;

    public CondicaoPagamentoDAO(Context context) {

        DbHelper dbHelper = new DbHelper(context);
        // Each instance opens its own writable handle from a new DbHelper. BeginTransaction and
        // EndTransaction act only on this instance's handle.
        db = dbHelper.getWritableDatabase();
    }


    /**
     * Only builds and returns the statement, starting "CREATE TABLE CondicoesPagamento ( _id
     * INTEGER PRIMARY KEY AUTOINCREMENT, ..."; it executes nothing.
     */
    public static String Create() {

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE);
        sb.append(" ( " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(" " + ID + " INTEGER, ");
        sb.append(" " + Nome + " TEXT, ");
        sb.append(" " + Inativo + " INTEGER, ");
        sb.append(" " + PrazoMedio + " INTEGER, ");
        sb.append(" " + PercentualDesconto + " REAL) ");

        return sb.toString();

    }

    public void BeginTransaction() {
        this.db.beginTransaction();
    }

    /**
     * Marks the transaction successful before ending it, so this always commits what was done
     * since BeginTransaction; no method here ends such a transaction with a rollback.
     */
    public void EndTransaction() {
        this.db.setTransactionSuccessful();
        this.db.endTransaction();
    }

    public void Persistir(boolean iniciarTransacao, CondicaoPagamento... condicaoPagamentoList) throws PedidoException {

        try {

            // When false, the statements run inside whatever transaction the caller already
            // opened, so several Persistir calls can commit together through EndTransaction.
            if (iniciarTransacao) {
                this.db.beginTransaction();
            }

            for (CondicaoPagamento condicaoPagamento : condicaoPagamentoList) {

                ContentValues values = new ContentValues();
                values.put(ID, condicaoPagamento.getID());
                values.put(Nome, condicaoPagamento.getNome());
                values.put(Inativo, condicaoPagamento.getInativo());
                values.put(PrazoMedio, condicaoPagamento.getPrazoMedio());
                values.put(PercentualDesconto, condicaoPagamento.getPercentualDesconto());

                // A positive _id means the row exists locally and is updated by that key; an
                // update that matches no row changes nothing and raises no error. Zero or a
                // negative value inserts a new row, and SQLite assigns its _id.
                if (condicaoPagamento.get_id() > 0) {
                    this.db.update(TABLE, values, _ID + " = ? ", new String[]{String.valueOf(condicaoPagamento.get_id())});
                } else {
                    this.db.insertOrThrow(TABLE, null, values);
                }

            }

            if (iniciarTransacao) {
                this.db.setTransactionSuccessful();
            }

        } catch (SQLException ex) {
            Log.e(this.getClass().getSimpleName(), ex.getMessage());
            throw new PedidoException(ex.getMessage(), ex);
        } finally {
            // endTransaction without a prior setTransactionSuccessful rolls back, so an
            // SQLException on any element discards every row written in this call.
            if (iniciarTransacao) {
                this.db.endTransaction();
            }
        }

    }

    public void ExcluirTodos() {
        this.db.delete(TABLE, null, null);
    }

    public void Excluir(long id) {
        this.db.delete(TABLE, _ID + " = ?", new String[]{String.valueOf(id)});
    }

    public Cursor Listar() {

        return db.query(TABLE, new String[]{_ID, ID,
                        Nome,
                        Inativo,
                        PrazoMedio,
                        PercentualDesconto},
                null,
                null,
                null,
                null,
                Nome + " ASC");
    }

    /**
     * Filters on the local _id key, so at most one row can match; the value is concatenated into
     * the SQL text rather than bound as an argument.
     */
    public Cursor Listar(long idInterno) {

        return db.query(TABLE, new String[]{_ID, ID,
                        Nome,
                        Inativo,
                        PrazoMedio,
                        PercentualDesconto},
                _ID + " > 0  AND " + _ID + "=" + idInterno,
                null,
                null,
                null,
                Nome + " asc");

    }

    /**
     * Matches the ID column, not _id, despite the method name. If several rows share that ID, the
     * first one by Nome comes first.
     */
    public Cursor ListarPorIdInterno(long codigo) {

        return db.query(TABLE, new String[]{_ID, ID,
                        Nome,
                        Inativo,
                        PrazoMedio,
                        PercentualDesconto},
                _ID + " > 0  AND " + ID + "=" + codigo,
                null,
                null,
                null,
                Nome + " asc");

    }

    /**
     * Example: codigo 0 and inativo 1 give "_id > 0  AND Inativo = 1 ", while codigo 5 adds " AND
     * ID=5" before the Inativo test. Any codigo of zero or less drops the ID filter.
     */
    public Cursor Listar(long codigo, long inativo) {

        return db.query(TABLE, new String[]{_ID, ID,
                        Nome,
                        Inativo,
                        PrazoMedio,
                        PercentualDesconto},
                _ID + " > 0 "
                        + (codigo > 0 ? " AND " + ID + "=" + codigo : "")
                        + " AND " + Inativo + " = " + inativo + " ",
                null,
                null,
                null,
                Nome + " asc");

    }

    /**
     * Reads every row in Nome order and copies each column into a new object. An empty table gives
     * an empty list, and the cursor is closed in both cases.
     */
    public List<CondicaoPagamento> ListarTodasCondicoes() {

        Cursor cursor = Listar();

        List<CondicaoPagamento> condicaoPagamentoList = new ArrayList<CondicaoPagamento>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CondicaoPagamento condicaoPagamento = new CondicaoPagamento();
                condicaoPagamento.set_id(cursor.getLong(cursor.getColumnIndex(_ID)));
                condicaoPagamento.setID(cursor.getLong(cursor.getColumnIndex(ID)));
                condicaoPagamento.setNome(cursor.getString(cursor.getColumnIndex(Nome)));
                condicaoPagamento.setInativo(cursor.getLong(cursor.getColumnIndex(Inativo)));
                condicaoPagamento.setPrazoMedio(cursor.getLong(cursor.getColumnIndex(PrazoMedio)));
                condicaoPagamento.setPercentualDesconto(cursor.getFloat(cursor.getColumnIndex(PercentualDesconto)));
                condicaoPagamentoList.add(condicaoPagamento);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return condicaoPagamentoList;
    }

    public int TotalRegistros() {

        int totalRegistros = 0;

        StringBuilder sb = new StringBuilder();
        sb.append("select").append(" count(*)").append(" as TotalRegistros").append(" from ").append(TABLE);
        // count(*) without GROUP BY always returns exactly one row, so the else branch runs and
        // moveToNext moves from before-first onto that row.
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

    /**
     * Looks the row up by the ID column through ListarPorIdInterno. It returns 0 when no row
     * matches, which cannot be told apart from a stored 0.
     */
    public long RetornaPrazoMedio(long id){

        long prazoMedio = 0;
        Cursor cursor = ListarPorIdInterno(id);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            prazoMedio  = cursor.getLong(cursor.getColumnIndex(PrazoMedio));
        }

        cursor.close();
        return prazoMedio;
    }

    /**
     * Works like RetornaPrazoMedio, but returns the discount column as a float, and 0 when no row
     * has that ID.
     */
    public float PercentualDesconto(long id){

        float percentualDesconto = 0;
        Cursor cursor = ListarPorIdInterno(id);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            percentualDesconto  = cursor.getFloat(cursor.getColumnIndex(PercentualDesconto));
        }

        cursor.close();
        return percentualDesconto;
    }
}
