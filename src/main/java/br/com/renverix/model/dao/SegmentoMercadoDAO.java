package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.SegmentoMercado;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta classe realiza a persistência dos dados da classe SegmentoMercado utilizando
 * o banco SQLite
 */
public class SegmentoMercadoDAO {
	private SQLiteDatabase db;
	public static String TABLE = "SegmentosMercados";
	
	public static String _ID = "_id";
	
	/**Nome das colunas*/ 
	public static String ID = "ID";	
	public static String Nome = "Nome";	
	
	public SegmentoMercadoDAO(Context context) {
		db = new DbHelper(context).getWritableDatabase();
	}

	/**Cria a tabela SegmentosMercados */ 
	public static String Create() { 
		return "CREATE TABLE " + TABLE + " ( "
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ID +  " INTEGER, " 
				+ Nome + " TEXT) ";
	}
	
	/**Inicia a transação no banco de dados. Deve ser chamada antes do metódo Persistir */
	public void BeginTransaction(){
		// Pairs with EndTransaction for callers that call Persistir(false, ...) several times
		// inside one transaction.
		db.beginTransaction();
	}

	/** Finaliza a transação no banco de dados */
	public void EndTransaction(){
		// Always marks success before ending, so everything written since BeginTransaction is
		// committed. Call it only after the writes have all succeeded.
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**Grava no banco de dados SQLite os segmentos de mercado
	 * @param segmentosMercado */
	public void Persistir(boolean controleTransacao, SegmentoMercado... segmentosMercado) throws PedidoException {
		try {
			// With controleTransacao false the caller owns the transaction; an exception
			// propagates with no rollback done here.
			if (controleTransacao) db.beginTransaction();
			for (SegmentoMercado segmentoMercado : segmentosMercado) {
				ContentValues contentValues = new ContentValues();

				contentValues.put(ID, segmentoMercado.getID());
				contentValues.put(Nome, segmentoMercado.getNome());

				// A positive _id updates the local row; otherwise a new row is inserted. A failed
				// insert throws instead of returning -1.
				if (segmentoMercado.get_id() > 0)
					db.update(TABLE, contentValues, _ID + " = ? ", new String[] { String.valueOf(segmentoMercado.get_id()) });
				else
					db.insertOrThrow(TABLE, null, contentValues);
			}
			if (controleTransacao) db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e(this.getClass().getSimpleName(), e.getMessage());
			throw new PedidoException(e.getMessage(), e);
		} finally {
			if (controleTransacao) db.endTransaction();
		}
	}

	/** Exclui todos os segmentos de mercado da base SQLite */
	public void ExcluirTodos() {
		db.delete(TABLE, null, null);
	}

	/**Exclui o segmento de mercado pelo ID
	 * @param id */
	public void Excluir(long id) {
		db.delete(TABLE, _ID + " = ?", new String[] { String.valueOf(id) });
	}
	
	/** Retorna um cursor com todos os registro dos segmentos de mercado da base SQLite
	 * @return Cursor */
	public Cursor Listar() {
		return db.query(TABLE, new String[] { _ID, ID, Nome }, null, null, null, null, Nome + " ASC");
	}
	
	/**Retorna um cursor com os segmentos de mercado da base SQLite, filtrando pelo ID quando informado
	 * @param id
	 * @param causaComercialID
	 * @return Cursor */ 
	public Cursor Listar(long id, long causaComercialID) {
		// Autoincrement _id values are positive, so "_id > 0" matches every row and gives a base
		// for appending " AND". An id of zero or less lists all segments. The id is concatenated
		// as a number, e.g. 7 gives "_id > 0  AND ID=7".
		String whereCondicional = _ID + " > 0 " 
				+ (id > 0 ?  " AND " + ID + "=" + id : ""); 
		
		return db.query(TABLE, new String[] { _ID, ID, Nome }, whereCondicional, null, null, null, Nome + " asc");
	}

	/** Retorna um cursor da tabela de segmento pelo ID
	 * @param id
	 * @return Cursor */ 
	public Cursor Listar(long id) {
		// Filters by the local _id, not by the ID column. For example, 5 gives "_id > 0  AND
		// _id=5".
		String whereCondicional = _ID + " > 0 "  + (" AND " + _ID + "=" + id);
		return db.query(TABLE, new String[] { _ID, ID, Nome }, whereCondicional, null, null, null, Nome + " asc");
	}
	
	/**Retorna o total de registros na tabela */
	public int TotalRegistros() {
		int total = 0;
		// count(*) returns a single row, so total is 0 for an empty table.
		Cursor c = db.rawQuery("select count(*) as TotalRegistros from " + TABLE, null);
		if (c.getCount() <= 0) {
			total = 0;
		} else {
			while (c.moveToNext()) {
				total = c.getInt(c.getColumnIndex("TotalRegistros"));
			}
		}
		c.close();
		return total; 
	}
	
	/**Faz um select dos segmentos do banco e retorna uma lista de segmentos de mercado com as seguintes informações:<br>
	 *	-codigo<br> 
	 *	-Nome<br> 	 
	 * @return lista de segmentos de mercado
	 */ 
	public List<SegmentoMercado> ListarTodosSegmentos() {
		Cursor segmentosSQLite = Listar();
		SegmentoMercado segmento = null;
		List<SegmentoMercado> segmentos = new ArrayList<SegmentoMercado>();
		int count = segmentosSQLite.getCount();
		
		if (count > 0) {
			segmentosSQLite.moveToFirst();
			do {
				segmento = new SegmentoMercado();
				segmento.set_id(segmentosSQLite.getLong(segmentosSQLite.getColumnIndex(_ID)));
				segmento.setID(segmentosSQLite.getLong(segmentosSQLite.getColumnIndex(ID)));
				
				segmento.setNome(segmentosSQLite.getString(segmentosSQLite.getColumnIndex(Nome)));
				segmentos.add(segmento);
			} while (segmentosSQLite.moveToNext());
		}
		segmentosSQLite.close();

		return segmentos;
	}

}
