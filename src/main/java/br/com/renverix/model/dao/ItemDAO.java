/*
 * Stores product items in the local SQLite table Itens and reads them back as cursors, single
 * objects or lists. Create and Alter_v11 produce DDL text, Persistir inserts or updates batches,
 * and AtualizarImagem sets an item's image file name by Referencia. Search methods build WHERE
 * clauses from the column constants; one raw query joins TabelaPrecos so that only priced items
 * appear. BuscarPor_Id, BuscarPorID and BuscarPorReferencia pass their cursor to CarregaLista,
 * which maps and closes it, and return the first element or null.
 */
package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.Item;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemDAO {

    /**
     * ID is an ordinary column kept apart from _id, the local autoincrement key. Each constant
     * feeds Create, the queries and CarregaLista alike, so changing a value renames that column
     * everywhere.
     */
    public static String ID = "ID";
    public static String _ID = "_id";
    public static String Nome = "Nome";
    public static String Inativo = "Inativo";
    public static String Referencia = "Referencia";
    public static String CodigoComposto = "CodigoComposto";
    public static String ReferenciaParaOrdenacao = "ReferenciaParaOrdenacao";
    public static String ProntaEntrega = "ProntaEntrega";
    public static String Terceirizado = "Terceirizado";
    public static String Unidade = "Unidade";
    public static String OrigemMercadoria = "OrigemMercadoria";
    /**
     * Holds an image file name. AtualizarImagem writes it, Listar(String, String) sorts on it, and
     * ListarProdutosSemFoto treats null or a given name as having no photo.
     */
    public static String Imagem = "Imagem";

    public static String TABLE = "Itens";
    private SQLiteDatabase db;
    private Context contexto;

    public ItemDAO(Context context) {

        DbHelper dbHelper = new DbHelper(context);
        // Each instance opens its own writable handle. BeginTransaction, EndTransaction and
        // Persistir with false all work on this same handle.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Only builds and returns the statement, starting "CREATE TABLE Itens ( _id INTEGER PRIMARY
     * KEY AUTOINCREMENT, ..." with Imagem as the last column; it executes nothing.
     */
    public static String Create() {

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE);
        sb.append(" ( " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(" " + ID + " INTEGER, ");
        sb.append(" " + Nome + " TEXT, ");
        sb.append(" " + Inativo + " INTEGER, ");
        sb.append(" " + Referencia + " TEXT, ");
        sb.append(" " + CodigoComposto + " TEXT, ");
        sb.append(" " + ReferenciaParaOrdenacao + " TEXT, ");
        sb.append(" " + ProntaEntrega + " INTEGER, ");
        sb.append(" " + Terceirizado + " INTEGER, ");
        sb.append(" " + Unidade + " TEXT, ");
        sb.append(" " + OrigemMercadoria + " INTEGER, ");
        sb.append(" " + Imagem + " TEXT) ");

        return sb.toString();

    }

    /**
     * Builds "ALTER TABLE Itens ADD  Imagem TEXT " for a table that lacks the Imagem column. Run
     * against a table from Create, which already has it, SQLite rejects the duplicate column.
     */
    public static String Alter_v11() {

        StringBuilder sb = new StringBuilder();
        sb.append("ALTER TABLE " + TABLE);
        sb.append(" ADD  " + Imagem + " TEXT ");

        return sb.toString();

    }

    public void BeginTransaction() {
        this.db.beginTransaction();
    }

    /**
     * Always marks success before ending, so this commits everything done since BeginTransaction;
     * there is no rollback path through these two methods.
     */
    public void EndTransaction() {
        this.db.setTransactionSuccessful();
        this.db.endTransaction();
    }

    /**
     * With iniciarTransacao false, the rows join a transaction the caller opened, letting many
     * batches commit together through EndTransaction.
     */
    public void Persistir(boolean iniciarTransacao, Item... itemList) throws PedidoException {

        try {

            if (iniciarTransacao) {
                this.db.beginTransaction();
            }

            for (Item item : itemList) {

                ContentValues values = new ContentValues();
                values.put(ID, item.getID());
                values.put(Nome, item.getNome());
                values.put(Inativo, item.getInativo());
                values.put(Referencia, item.getReferencia());
                values.put(CodigoComposto, item.getCodigoComposto());
                values.put(ReferenciaParaOrdenacao, item.getReferenciaParaOrdenacao());
                values.put(ProntaEntrega, item.getProntaEntrega());
                values.put(Terceirizado, item.getTerceirizado());
                values.put(Unidade, item.getUnidade());
                values.put(OrigemMercadoria, item.getOrigemMercadoria());
                values.put(Imagem, item.getImagem());

                // A positive _id updates that row, and a missing row is skipped silently.
                // Otherwise a new row is inserted and SQLite assigns _id. insertOrThrow raises
                // SQLException on failure, which the catch turns into PedidoException.
                if (item.get_id() > 0) {
                    this.db.update(TABLE, values, _ID + " = ? ", new String[]{String.valueOf(item.get_id())});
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
            // Ending without setTransactionSuccessful rolls back, so a failure on any element
            // discards the whole batch written in this call.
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

    /**
     * Sets Imagem on every row whose Referencia equals codigo. Zero rows match without error, and
     * several rows with the same Referencia all get the same file name.
     */
    public void AtualizarImagem(String codigo, String filename) throws PedidoException {

        try {

            ContentValues valores = new ContentValues();
            valores.put(Imagem, filename);
            db.update(TABLE, valores, " Referencia = ?", new String[]{String.valueOf(codigo)});

        } catch (SQLException ex) {
            Log.e(this.getClass().getSimpleName(), ex.getMessage());
            throw new PedidoException(ex.getMessage(), ex);
        }
    }

    /**
     * Looks up by the local _id key. The value is concatenated into the SQL, and the result is
     * null when no row exists.
     */
    public Item BuscarPor_Id(long _id){

        List<Item> itemList =  CarregaLista(db.query(TABLE, new String[]{_ID, ID,
                        Nome,
                        Inativo,
                        Referencia,
                        CodigoComposto,
                        ReferenciaParaOrdenacao,
                        ProntaEntrega,
                        Terceirizado,
                        Unidade,
                        OrigemMercadoria,
                        Imagem},
                _ID + "=" + _id,
                null,
                null,
                null,
                CodigoComposto + " asc"));

        // Returns the first mapped item, the lowest CodigoComposto among the matches. CarregaLista
        // has already closed the cursor, so returning early leaves nothing open.
        for (Item item : itemList) {
            return item;
        }

        return null;
    }

    /**
     * Same as BuscarPor_Id, but matches the ID column. If several rows share an ID, the one with
     * the lowest CodigoComposto is returned.
     */
    public Item BuscarPorID(long id){

        List<Item> itemList =  CarregaLista(db.query(TABLE, new String[]{_ID, ID,
                        Nome,
                        Inativo,
                        Referencia,
                        CodigoComposto,
                        ReferenciaParaOrdenacao,
                        ProntaEntrega,
                        Terceirizado,
                        Unidade,
                        OrigemMercadoria,
                        Imagem},
                ID + "=" + id,
                null,
                null,
                null,
                CodigoComposto + " asc"));

        for (Item item : itemList) {
            return item;
        }

        return null;
    }

    /**
     * Matches Referencia through a bound argument; the first match by CodigoComposto is returned,
     * or null if there is none.
     */
    public Item BuscarPorReferencia(String codigo){

        List<Item> itemList =  CarregaLista(db.query(TABLE, new String[]{_ID, ID,
                        Nome,
                        Inativo,
                        Referencia,
                        CodigoComposto,
                        ReferenciaParaOrdenacao,
                        ProntaEntrega,
                        Terceirizado,
                        Unidade,
                        OrigemMercadoria,
                        Imagem},
                Referencia + " = ?",
                new String[]{String.valueOf(codigo)},
                null,
                null,
                CodigoComposto + " asc"));

        for (Item item : itemList) {
            return item;
        }

        return null;
    }

    /**
     * Returns an open cursor over all rows in Nome order; the caller must close it.
     */
    public Cursor Listar() {

        return db.query(TABLE, new String[]{_ID, ID,
                        Nome,
                        Inativo,
                        Referencia,
                        CodigoComposto,
                        ReferenciaParaOrdenacao,
                        ProntaEntrega,
                        Terceirizado,
                        Unidade,
                        OrigemMercadoria,
                        Imagem},
                null,
                null,
                null,
                null,
                Nome + " ASC");
    }

    /**
     * Filters on the ID column, not _id, despite the parameter name.
     */
    public Cursor Listar(long id) {

        return db.query(TABLE, new String[]{_ID, ID,
                        Nome,
                        Inativo,
                        Referencia,
                        CodigoComposto,
                        ReferenciaParaOrdenacao,
                        ProntaEntrega,
                        Terceirizado,
                        Unidade,
                        OrigemMercadoria,
                        Imagem},
                _ID + " > 0  AND " + ID + "=" + id,
                null,
                null,
                null,
                Nome + " asc");

    }

    /**
     * Example: codigo 0 and inativo 0 give "_id > 0  AND Inativo = 0 ", listing all active items;
     * codigo 7 adds " AND ID=7". Any codigo of zero or less drops the ID filter.
     */
    public Cursor Listar(long codigo, long inativo) {

        return db.query(TABLE, new String[]{_ID, ID,
                        Nome,
                        Inativo,
                        Referencia,
                        CodigoComposto,
                        ReferenciaParaOrdenacao,
                        ProntaEntrega,
                        Terceirizado,
                        Unidade,
                        OrigemMercadoria,
                        Imagem},
                _ID + " > 0 "
                        + (codigo > 0 ? " AND " + ID + "=" + codigo : "")
                        + " AND " + Inativo + " = " + inativo + " ",
                null,
                null,
                null,
                Nome + " asc");

    }

    /**
     * Exact, case-sensitive equality on Nome through a bound argument; no pattern matching is done
     * here.
     */
    public Cursor Listar(String nome) {

        return db.query(TABLE, new String[]{_ID, ID,
                        Nome,
                        Inativo,
                        Referencia,
                        CodigoComposto,
                        ReferenciaParaOrdenacao,
                        ProntaEntrega,
                        Terceirizado,
                        Unidade,
                        OrigemMercadoria,
                        Imagem},
                _ID + " > 0  AND " + Nome + "= ? ",
                new String[]{String.valueOf(nome)},
                null,
                null,
                Nome + " asc");

    }

    /**
     * Searches active items that have at least one TabelaPrecos row, matching a substring of
     * either Nome or CodigoComposto. The cursor carries only six columns, so it cannot be passed
     * to CarregaLista, which also reads the others.
     */
    public Cursor Listar(String codigoPesquisa, String nomePesquisa) {

        StringBuilder query = new StringBuilder();
        query.append(" SELECT");
        query.append(" Itens._ID,");
        query.append(" Itens.ID,");
        query.append(" Itens.Nome,");
        query.append(" Itens.Referencia,");
        query.append(" Itens.CodigoComposto,");
        query.append(" Itens.Imagem ");

        query.append(" FROM ");

        query.append(" Itens");
        // The inner join drops items with no price row, and an item with several price rows
        // appears several times until GROUP BY merges them.
        query.append("   INNER JOIN TabelaPrecos ON Itens.ID = TabelaPrecos.ItemId");

        query.append(" WHERE");
        query.append(" Itens.Inativo = 0 ");
        // The two placeholders are OR-ed, so a row matching either the name or the code is
        // returned.
        query.append(" \tAND (Itens.Nome LIKE ?" + " OR Itens.CodigoComposto LIKE ?)");
        query.append(" GROUP BY ");
        query.append(" Itens._ID,");
        query.append(" Itens.ID,");
        query.append(" Itens.Nome,");
        query.append(" Itens.Referencia,");
        query.append(" Itens.CodigoComposto,");
        query.append(" Itens.Imagem ");

        // SQLite sorts NULL below every other value, so with DESC the items that have an image
        // come first and those without come last.
        query.append(" ORDER BY Imagem DESC ");

        // Argument order matches the placeholders: the first ? (Nome) receives nomePesquisa and
        // the second (CodigoComposto) receives codigoPesquisa. Example: nomePesquisa "cam" becomes
        // "%cam%", and an empty string becomes "%%", which matches any non-null value.
        return db.rawQuery(query.toString(), new String[]{"%" + nomePesquisa + "%", "%" + codigoPesquisa + "%"});
    }

    /**
     * Selects items whose Imagem is null or equal to filename, ordered by CodigoComposto. The
     * limit "10" caps the cursor at ten rows however many qualify.
     */
    public Cursor ListarProdutosSemFoto(String filename) {

        return db.query(TABLE, new String[]{_ID, ID,
                        Nome,
                        Inativo,
                        Referencia,
                        CodigoComposto,
                        ReferenciaParaOrdenacao,
                        ProntaEntrega,
                        Terceirizado,
                        Unidade,
                        OrigemMercadoria,
                        Imagem},
                _ID + " > 0  AND (Imagem IS NULL OR Imagem = ?)  ",
                new String[]{String.valueOf(filename)},
                null,
                null,
                CodigoComposto + " ASC", "10"); //mandar limite sempre aqui!!
    }

    /**
     * Maps each row into a new Item, reading every column by name, so the cursor must carry all
     * twelve columns. It always closes the cursor and returns an empty list when there are no
     * rows.
     */
    private List<Item> CarregaLista(Cursor cursor) {
        List<Item> itemList = new ArrayList<Item>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Item item = new Item();
                item.set_id(cursor.getLong(cursor.getColumnIndex(_ID)));
                item.setID(cursor.getLong(cursor.getColumnIndex(ID)));
                item.setNome(cursor.getString(cursor.getColumnIndex(Nome)));
                item.setInativo(cursor.getLong(cursor.getColumnIndex(Inativo)));
                item.setReferencia(cursor.getString(cursor.getColumnIndex(Referencia)));
                item.setCodigoComposto(cursor.getString(cursor.getColumnIndex(CodigoComposto)));
                item.setReferenciaParaOrdenacao(cursor.getString(cursor.getColumnIndex(ReferenciaParaOrdenacao)));
                item.setProntaEntrega(cursor.getLong(cursor.getColumnIndex(ProntaEntrega)));
                item.setTerceirizado(cursor.getLong(cursor.getColumnIndex(Terceirizado)));
                item.setUnidade(cursor.getString(cursor.getColumnIndex(Unidade)));
                item.setOrigemMercadoria(cursor.getLong(cursor.getColumnIndex(OrigemMercadoria)));
                item.setImagem(cursor.getString(cursor.getColumnIndex(Imagem)));

                itemList.add(item);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return itemList;
    }

    public int TotalRegistros() {

        int totalRegistros = 0;

        StringBuilder sb = new StringBuilder();
        sb.append("select").append(" count(*)").append(" as TotalRegistros").append(" from ").append(TABLE);
        // count(*) always yields one row, so the else branch runs and moveToNext moves from
        // before-first onto that row.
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
     * Maps all rows in Nome order in the same way as CarregaLista, but reads ProntaEntrega and
     * Terceirizado with getInt instead of getLong.
     */
    public List<Item> ListarTodosItens() {

        Cursor cursor = Listar();

        List<Item> itemList = new ArrayList<Item>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Item item = new Item();
                item.set_id(cursor.getLong(cursor.getColumnIndex(_ID)));
                item.setID(cursor.getLong(cursor.getColumnIndex(ID)));
                item.setNome(cursor.getString(cursor.getColumnIndex(Nome)));
                item.setInativo(cursor.getLong(cursor.getColumnIndex(Inativo)));
                item.setReferencia(cursor.getString(cursor.getColumnIndex(Referencia)));
                item.setCodigoComposto(cursor.getString(cursor.getColumnIndex(CodigoComposto)));
                item.setReferenciaParaOrdenacao(cursor.getString(cursor.getColumnIndex(ReferenciaParaOrdenacao)));
                item.setProntaEntrega(cursor.getInt(cursor.getColumnIndex(ProntaEntrega)));
                item.setTerceirizado(cursor.getInt(cursor.getColumnIndex(Terceirizado)));
                item.setUnidade(cursor.getString(cursor.getColumnIndex(Unidade)));
                item.setOrigemMercadoria(cursor.getLong(cursor.getColumnIndex(OrigemMercadoria)));
                item.setImagem(cursor.getString(cursor.getColumnIndex(Imagem)));
                itemList.add(item);

            } while (cursor.moveToNext());
            cursor.close();
        }
        return itemList;
    }

}
