/*
 * Stores address types in the SQLite table TiposEnderecos and reads them back. It uses one
 * writable database, opened in the constructor and shared by every method. Create returns the
 * CREATE TABLE statement, and Persistir inserts or updates rows. The Listar variants return raw
 * cursors, which CarregaLista turns into TipoEndereco lists for ListarTodosTipos and
 * BuscarPorIdExterno. A caller batching several saves can bracket Persistir(false, ...) calls with
 * BeginTransaction and EndTransaction.
 */
package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.TipoEndereco;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class TipoEnderecoDAO {
	/**
	 * PROPRIEDADES
	 */
	private SQLiteDatabase db;
	public static String TABLE = "TiposEnderecos";
	/**
	 * _id is the internal autoincrement key used by Persistir, Excluir and Listar(long); ID holds
	 * the external id searched by ListarPorIdExterno and BuscarPorIdExterno.
	 */
	public static String _ID = "_id";
	public static String ID = "ID";
	public static String Nome = "Nome";
	
	/**
	 * CONSTRUTOR
	 * @param context
	 */
	public TipoEnderecoDAO(Context context){
		// The helper's writable database is kept for the object's lifetime and serves both reads
		// and writes.
		DbHelper auxDbHelper = new DbHelper(context);
        db = auxDbHelper.getWritableDatabase();
	}
	
	public static String Create(){
		StringBuilder Sql = new StringBuilder();
		Sql.append("CREATE TABLE ");
		Sql.append(TipoEnderecoDAO.TABLE);
		Sql.append(" ( ");
		// Rows inserted without a _id get a key from AUTOINCREMENT starting at 1, which lets
		// Persistir tell new objects (_id 0) from stored ones.
		Sql.append(TipoEnderecoDAO._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		Sql.append(" ").append(TipoEnderecoDAO.ID).append(" INTEGER, ");
		Sql.append(" ").append(TipoEnderecoDAO.Nome).append(" TEXT) ");
		return Sql.toString();
	}
	
	public void BeginTransaction(){
		db.beginTransaction();
	}
	
	public void EndTransaction(){
		// EndTransaction always marks the transaction successful before ending it, so work done
		// since BeginTransaction is committed.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Objects are written in array order. With UsarTransacao true, a SQLException skips
	 * setTransactionSuccessful, so the endTransaction in finally rolls back the whole batch, and
	 * the error is logged and rethrown as PedidoException.
	 */
	public void Persistir(boolean UsarTransacao, TipoEndereco... tiposEndereco) throws PedidoException{
		try{
			if(UsarTransacao){
				db.beginTransaction();
			}
			
			for (TipoEndereco tipoEndereco : tiposEndereco){
				ContentValues values = new ContentValues();
				values.put(TipoEnderecoDAO.ID, tipoEndereco.getID());
				values.put(TipoEnderecoDAO.Nome, tipoEndereco.getNome());
				
				// A positive _id updates that row; for example, _id 7 updates the row where _id is
				// '7'. An _id of 0 or less inserts a new row, and the generated key is not copied
				// back to the object.
				if(tipoEndereco.get_id()>0){
					db.update(TipoEnderecoDAO.TABLE, values, TipoEnderecoDAO._ID + " = ? ", new String[]{String.valueOf(tipoEndereco.get_id())});		
				}else{
					db.insertOrThrow(TipoEnderecoDAO.TABLE, null, values);
				}
			}
			
			if(UsarTransacao){
				db.setTransactionSuccessful();
			}
		}catch(SQLException err){
			Log.e(getClass().getSimpleName(), err.getMessage());
			throw new PedidoException(err.getMessage(),err);
		}finally{
			if(UsarTransacao){
				db.endTransaction();
			}
		}
	}	

	/**
	 * Exclui todos Tipos
	 */
	public void ExcluirTodos(){
		db.delete(TABLE, null, null);
	}
	
	/**
	 * Exclui registro pelo ID interno
	 * @param Id
	 */
	public void Excluir(long Id){
		db.delete(TABLE, TipoEnderecoDAO._ID + " = ?", new String[]{String.valueOf(Id)});
	}	
	
	/**
	 * Retorna os tipos de endereços
	 * @return
	 */
	public Cursor Listar(){
    	// Returns every row, sorted by name.
    	return db.query(TABLE, new String[]{_ID,ID,Nome},null, null, null, null, Nome + " ASC");
	}
	
	/**
	 * 
	 * Retorna os tipos de endereços pelo ID interno
	 * @return
	 */
	public Cursor Listar(long Id){
		// _id > 0 holds for every autoincrement key, so in effect this selects the single row with
		// this _id, or none.
		return db.query(TABLE, 
				new String[]{_ID,ID,Nome},
				_ID + " > 0  AND " + _ID + "=" + Id, null, null, null, Nome +" asc");
		
	}
	
	/**
	 * 
	 * Retorna os tipos de endereços pelo ID externo
	 * @return
	 */
	public Cursor ListarPorIdExterno(long IdExterno){
		return db.query(TABLE, 
				new String[]{_ID,ID,Nome},
				_ID + " > 0  AND " + ID + "=" + IdExterno, null, null, null, Nome +" asc");
		
	}
	
	/**
	 * Retorna os tipos de endereços
	 * @return
	 */
	public Cursor Listar(long IdExterno, long IdInterno){
		String SQLAux = "";
		// An IdExterno of 0 or less leaves only _id > 0 in the filter, so every row is returned.
		if (IdExterno > 0){
			SQLAux = " AND " + ID + "=" + IdExterno;
		}
		return db.query(TABLE, 
				new String[]{TipoEnderecoDAO._ID,TipoEnderecoDAO.ID,TipoEnderecoDAO.Nome},
				TipoEnderecoDAO._ID + " > 0 " + SQLAux,
				null, null, null, TipoEnderecoDAO.Nome +" asc");
	}	

	/**
	 * Retorna o tipo de endereço pelo ID
	 * @param IDExterno
	 * @return
	 */
	public TipoEndereco BuscarPorIdExterno(long IDExterno){
		TipoEndereco TipoEnderecoFiltro = new TipoEndereco();
		// ListarPorIdExterno filters on the external ID. The first row is returned; with no match
		// the result is a new empty TipoEndereco, never null.
		for (TipoEndereco obj : CarregaLista(ListarPorIdExterno(IDExterno))){
			return obj;
		}
		return TipoEnderecoFiltro;
	}
	
	public int TotalRegistros(){
		StringBuilder Sql = new StringBuilder();
		Sql.append("select count(*) as TotalRegistros from ").append(TABLE);
        // count(*) yields one row, read through the TotalRegistros alias.
        Cursor Cursor = db.rawQuery(Sql.toString(), null);
        if (Cursor.getCount() > 0) {
           Cursor.moveToNext();
           return Cursor.getInt(Cursor.getColumnIndex("TotalRegistros")); 
        }else{
        	return 0;
        }
	}
	/**
	 * 
	 * METODOS AUXILIARES
	 */
	
	public List<TipoEndereco> ListarTodosTipos(){
		// Every row as a TipoEndereco, ordered by name.
		return CarregaLista(Listar());
	}
	
	/**
	 * 
	 * Carrega as informações
	 * 
	 * @param cursorTipoEndereco
	 * @return lista
	 */
	private List<TipoEndereco> CarregaLista(Cursor cursorTipoEndereco){
		// Builds one TipoEndereco per cursor row, in cursor order; an empty cursor gives an empty
		// list.
		List<TipoEndereco> lista = new ArrayList<TipoEndereco>();
        
        if(cursorTipoEndereco.getCount()>0){
            cursorTipoEndereco.moveToFirst();
            do
            {
            	TipoEndereco item = new TipoEndereco();
            	item.set_id(cursorTipoEndereco.getLong(cursorTipoEndereco.getColumnIndex(TipoEnderecoDAO._ID)));
            	item.setID(cursorTipoEndereco.getLong(cursorTipoEndereco.getColumnIndex(TipoEnderecoDAO.ID)));
            	item.setNome(cursorTipoEndereco.getString(cursorTipoEndereco.getColumnIndex(TipoEnderecoDAO.Nome)));
            	lista.add(item);
            }while(cursorTipoEndereco.moveToNext());
            cursorTipoEndereco.close();
        }

		return lista;
	}
}
