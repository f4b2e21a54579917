/*
 * Stores and reads Peca records in the SQLite table "Pecas". The static Create and Alter_v10
 * methods return the SQL that defines the table and adds its size sort column. The constructor
 * opens one writable database that every method shares. Persistir inserts or updates rows by the
 * local _id key, and the delete methods remove them. The Listar* queries return Cursors that the
 * caller must close, while CarregaLista turns a full-column cursor into Peca objects and closes
 * it. A transaction is opened either by Persistir itself or by the caller, around several calls,
 * with BeginTransaction and EndTransaction.
 */
package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.Peca;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class PecaDAO {

	/**
	 * Opened once in the constructor and used by every query, write and transaction in this
	 * instance.
	 */
	private SQLiteDatabase db;
	
	/**
	 * These names are concatenated straight into the DDL and query text, so renaming one changes
	 * both the schema and every query. _ID is the local autoincrement key; ID is the separate
	 * external identifier used by the lookups.
	 */
	public static String TABLE = "Pecas";	 
	public static String _ID  = "_id";
	public static String ID = "ID";
    public static String ItemId = "ItemId";
    public static String CorId = "CorId";
    public static String CorNome = "CorNome";
    public static String TamanhoId = "TamanhoId";
    public static String TamanhoNome = "TamanhoNome";
    public static String TamanhoNomeParaOrdenacao  = "TamanhoNomeParaOrdenacao";
    public static String Grade = "Grade";
    public static String Inativo = "Inativo";
    public static String CodigoComposto = "CodigoComposto";
    public static String Estoque = "Estoque";
    
	
	
	public PecaDAO(Context context) 
	{	  
		DbHelper dbHelp = new DbHelper(context);
		this.db = dbHelp.getWritableDatabase();
	}
	
	/**
	 * TamanhoNomeParaOrdenacao is REAL so that size ordering in the queries below is numeric
	 * rather than textual.
	 */
	public static String Create()
	{
		StringBuilder s = new StringBuilder()
		.append("CREATE TABLE ").append(TABLE)
		.append( " ( " + _ID ).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append( " " + ID ).append(" INTEGER, ")
	    .append( " " + ItemId ).append(" INTEGER, ")
	    .append( " " + CorId ).append(" INTEGER, ")
	    .append( " " + CorNome ).append(" TEXT, ")
	    .append( " " + TamanhoId ).append(" INTEGER, ")
	    .append( " " + TamanhoNome ).append(" TEXT, ")
	    .append( " " + TamanhoNomeParaOrdenacao ).append(" REAL, ")
	    .append( " " + Grade ).append(" TEXT, ")
	    .append( " " + Inativo ).append(" INTEGER, ")
	    .append( " " + CodigoComposto ).append(" TEXT, ")
	    .append( " " + Estoque ).append(" REAL) ");
		return s.toString();
	}

	/**
	 * Adds the sort column to a table created without it; existing rows get NULL in that column
	 * because no default is given.
	 */
	public static String Alter_v10() {
		return new StringBuilder()
		.append("ALTER TABLE ").append(TABLE)
	    .append(" ADD ").append(" " + TamanhoNomeParaOrdenacao)
	    .append(" REAL ")
	    .toString();
	}
	
	
	public void BeginTransaction()
	{
		db.beginTransaction();
	}
	
	/**
	 * Marks the transaction successful before ending it, so all work done since BeginTransaction
	 * is committed. The two calls must be paired on the same instance.
	 */
	public void EndTransaction()
	{
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * With inTransaction true, all objects are written in one transaction. If any statement
	 * throws, setTransactionSuccessful is skipped and endTransaction in finally rolls back every
	 * object. With false, each statement commits on its own unless the caller already holds a
	 * transaction.
	 */
	public void Persistir(boolean inTransaction, Peca... objetos) throws PedidoException
	{
		try {
			
			if (inTransaction) 
			    db.beginTransaction();
			
			for(Peca obj : objetos)
			{				
				ContentValues values = new ContentValues();
				
				values.put(ID, obj.getID());
		        values.put(ItemId, obj.getItemId());
		        values.put(CorId, obj.getCorId());
		        values.put(CorNome, obj.getCorNome());
		        values.put(TamanhoId, obj.getTamanhoId());
		        values.put(TamanhoNome, obj.getTamanhoNome());
		        values.put(TamanhoNomeParaOrdenacao, obj.getTamanhoNomeParaOrdenacao());
		        values.put(Grade, obj.getGrade());
		        values.put(Inativo, obj.getInativo());
		        values.put(CodigoComposto, obj.getCodigoComposto());
		        values.put(Estoque, obj.getEstoque());	        
		        
				// A positive _id means the row already exists and is updated by its local key.
				// Zero or a negative value inserts a new row; the key that insertOrThrow returns
				// is not copied back into obj.
				if (obj.get_id() > 0)
					db.update(TABLE, values, _ID + " = ? ", new String[] {String.valueOf(obj.get_id())});
				else
					db.insertOrThrow(TABLE, null, values);
			}
			
			if (inTransaction) 
			{
				db.setTransactionSuccessful();
			}		
			
		} catch (SQLException ex) {
			
			Log.e(getClass().getSimpleName(), ex.getMessage());
			
			// SQL failures are logged and rethrown as PedidoException, so callers handle only the
			// domain exception.
			throw new PedidoException(ex.getMessage(),ex);
			
		}
		finally {
			// Runs on both success and failure so the transaction opened above is always closed.
			if (inTransaction) 
				db.endTransaction();
		}	
	}
	
	/**
	 * A null where clause deletes every row in the table.
	 */
	public void ExcluirTodos()
	{
		db.delete(TABLE, null, null);
	}
	
	public void Excluir(long idInterno)
	{
		db.delete(TABLE, _ID + " = ?", new String[] { String.valueOf(idInterno)});
	}
	
	public Cursor Listar()
	{
		return db.query(TABLE, 
				new String[] { _ID, 
				ID, 
		        ItemId, 
		        CorId, 
		        CorNome, 
		        TamanhoId, 
		        TamanhoNome, 
		        TamanhoNomeParaOrdenacao,
		        Grade, 
		        Inativo, 
		        CodigoComposto, 
		        Estoque},
				null, null, null, null, CodigoComposto + " ASC");
	}
	
	/**
	 * _ID > 0 matches every row with a generated key; the real filter is the external ID, which is
	 * concatenated in as a number.
	 */
	public Cursor Listar(long idExterno)
	{
		return db.query(TABLE, 
				new String[] { _ID, 
				ID, 
		        ItemId, 
		        CorId, 
		        CorNome, 
		        TamanhoId, 
		        TamanhoNome, 
		        TamanhoNomeParaOrdenacao,
		        Grade, 
		        Inativo, 
		        CodigoComposto, 
		        Estoque},
				_ID + " > 0 " +
				" AND " + ID  + "=" + idExterno ,
				null, null, null, CodigoComposto + " asc");
	}
	
	/**
	 * The ID filter is added only when idExterno is positive. For example, Listar(0, 1) yields
	 * "_id > 0  AND Inativo = 1 ", which returns every inactive-flag-1 row for any ID.
	 */
	public Cursor Listar(long idExterno, long idInativo)
	{
		
		
		return db.query(TABLE, 
				new String[] { _ID, 
				ID, 
		        ItemId, 
		        CorId, 
		        CorNome, 
		        TamanhoId, 
		        TamanhoNome, 
		        TamanhoNomeParaOrdenacao,
		        Grade, 
		        Inativo, 
		        CodigoComposto, 
		        Estoque},
				_ID + " > 0 " +
				(idExterno > 0 ? 
				" AND " + ID  + "=" + idExterno : "") +
				" AND " + Inativo  + " = " + idInativo + " ",
				null, null, null, CodigoComposto + " asc");
	}

	/**
	 * Sorts by color name, then by the numeric size key, so sizes within a color come out in
	 * numeric order.
	 */
	public Cursor ListarPorItem(long idExterno) {
		
		return db.query(TABLE, 
				new String[] { _ID, 
				ID, 
		        ItemId, 
		        CorId, 
		        CorNome, 
		        TamanhoId, 
		        TamanhoNome, 
		        TamanhoNomeParaOrdenacao,
		        Grade, 
		        Inativo, 
		        CodigoComposto, 
		        Estoque},
				_ID + " > 0 " +
				" AND " + ItemId  + "=" + idExterno ,
				null, null, null, CorNome +", " + TamanhoNomeParaOrdenacao);
	}
	
	/**
	 * GROUP BY CorId yields one row per color; in SQLite, the ungrouped ID column then comes from
	 * one arbitrary row of each group.
	 */
	public Cursor ListarCorPorItem(long idExterno) {
		
		return db.query(TABLE, 
				new String[] { 
				CorId, 
		        CorNome, 
		        ID},
				_ID + " > 0 " +
				" AND " + ItemId  + "=" + idExterno ,
				null, CorId, null, CorNome + " asc");
	}
	
	public Cursor ListarCor() {
		
		return db.query(TABLE, 
				new String[] { 
				CorId, 
		        CorNome },
				_ID + " > 0 ",
				null, CorId, null, CorNome);
	}
	
	/**
	 * Returns one row per size for the item and color, ordered by the numeric sort key; Inativo
	 * and Grade come from one row of each group.
	 */
	public Cursor ListarTamanhoPorItemCor(long idExternoItem, long idExternoCor) {
		
		return db.query(TABLE, 
				new String[] { 
				TamanhoId, 
		        TamanhoNome, 
		        TamanhoNomeParaOrdenacao,
		        ID,
		        Inativo,
		        Grade},
				_ID + " > 0 " +
				" AND " + ItemId  + "=" + idExternoItem  +
				" AND " + CorId  + "=" + idExternoCor
				,
				null, TamanhoId, null, TamanhoNomeParaOrdenacao);
	}
	
	/**
	 * Groups by size name rather than by TamanhoId, so sizes with equal names collapse into one
	 * row.
	 */
	public Cursor ListarTamanho() {
		
		return db.query(TABLE, 
				new String[] { 
				TamanhoId, 
		        TamanhoNome, 
		        TamanhoNomeParaOrdenacao,
		        ID,
		        Inativo,
		        Grade},
				_ID + " > 0 ",
				null, TamanhoNome, null, TamanhoNomeParaOrdenacao);
	}

	/**
	 * Returns one row per distinct Grade of the item.
	 */
	public Cursor ListarGradePorItem(long idExternoItem) {
		
		return db.query(TABLE, 
				new String[] { 
				Grade,				
				ID},
				_ID + " > 0 " +
				" AND " + ItemId  + "=" + idExternoItem ,
				null, Grade, null, TamanhoNomeParaOrdenacao);
	}


	/**
	 * Returns the first match in CodigoComposto order, or a new empty Peca when nothing matches,
	 * so the result is never null.
	 */
	public Peca BuscarPorIdExterno(long idExterno) {
		Peca peca = new Peca();
		
		for(Peca p : this.CarregaLista(Listar(idExterno)))
			return p;

		return peca;
	}
	
	public List<Peca> ListarTodasPecas() {
		return this.CarregaLista(this.Listar());
	}
	
	/**
	 * Columns are read by name, so the cursor must carry all twelve columns. Cursors from Listar,
	 * its overloads and ListarPorItem do; the grouped cursors do not. The cursor is closed after
	 * reading.
	 */
	private List<Peca> CarregaLista(Cursor cur)
	{
		List<Peca> lista = new ArrayList<Peca>();
		
		// Without this check, the do-while loop would read from an empty cursor.
		if (cur.getCount() > 0)
		{			
			cur.moveToFirst();
			do {
				Peca p = new Peca();

				p.set_id(cur.getLong(cur.getColumnIndex(_ID)));
				p.setID(cur.getLong(cur.getColumnIndex(ID)));
				p.setItemId(cur.getLong(cur.getColumnIndex(ItemId)));
				p.setCorId(cur.getLong(cur.getColumnIndex(CorId)));
				p.setCorNome(cur.getString(cur.getColumnIndex(CorNome)));
				p.setTamanhoId(cur.getLong(cur.getColumnIndex(TamanhoId)));
				p.setTamanhoNome(cur.getString(cur.getColumnIndex(TamanhoNome)));
				p.setTamanhoNomeParaOrdenacao(cur.getFloat(cur.getColumnIndex(TamanhoNomeParaOrdenacao)));
				p.setGrade(cur.getString(cur.getColumnIndex(Grade)));
				p.setInativo(cur.getLong(cur.getColumnIndex(Inativo)));
				p.setCodigoComposto(cur.getString(cur.getColumnIndex(CodigoComposto)));
				p.setEstoque(cur.getFloat(cur.getColumnIndex(Estoque)));
									
				lista.add(p);
				
			} while (cur.moveToNext());
				
		}
		cur.close();
						
		return lista;
		
	}

	/**
	 * grade is bound as an argument rather than concatenated. String.valueOf turns a null grade
	 * into the text "null", which is then matched literally.
	 */
	public Cursor ListarTamanhoPorItemCorGrade(long idExternoItem, long idExternoCor, String grade) {
		
		return db.query(TABLE, 
				new String[] { 
				TamanhoId, 
		        TamanhoNome, 
		        TamanhoNomeParaOrdenacao,
		        ID},
				_ID + " > 0 " +
				" AND " + ItemId  + "=" + idExternoItem  +
				" AND " + CorId  + "=" + idExternoCor +
				" AND " + Grade  + "=?"
				,
				new String[] { String.valueOf(grade) }, TamanhoId, null, TamanhoId + " asc");
	}

	public Cursor ListarTamanhoPorItemGrade(long idExternoItem, String grade) {
		
		return db.query(TABLE, 
				new String[] { 
				TamanhoId, 
		        TamanhoNome, 
		        TamanhoNomeParaOrdenacao,
		        ID},
				_ID + " > 0 " +
				" AND " + ItemId  + "=" + idExternoItem  +				
				" AND " + Grade  + "=?"
				,
				new String[] { String.valueOf(grade) }, TamanhoId, null, TamanhoId + " asc");
	}

	public int TotalRegistros() {
		
		int totalRegistros = 0;
		
		// count(*) always returns exactly one row, so the value read here is 0 for an empty table.
		Cursor cursor = db.rawQuery("select count(*) as TotalRegistros from " + TABLE, null);
		if (cursor.getCount() > 0){
			cursor.moveToNext();                                                                                   
			totalRegistros = cursor.getInt(cursor.getColumnIndex("TotalRegistros"));
		}
		
		cursor.close();
		return totalRegistros;
		
	}
}
