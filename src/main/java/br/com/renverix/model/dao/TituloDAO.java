/*
 * Stores installment records in the SQLite table Titulos, through one writable database opened in
 * the constructor and shared by every method. Each record holds a representative's order number,
 * series, installment, issue and due dates, and amounts. Create returns the table DDL, and
 * Persistir inserts or updates rows by internal id. The Listar variants return raw cursors, and
 * CarregaLista turns a cursor into Titulo objects for BuscarPorIdExterno. ListarTodos joins with
 * the Clientes table on ClienteEnderecoID so titles can be filtered by client code or name.
 */
package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.Titulo;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class TituloDAO {
	/**
	 * PROPRIEDADES
	 */
	private SQLiteDatabase db;
	public static String TABLE = "Titulos";
	public static String _ID = "_id";
	/**
	 * ID holds the external id that BuscarPorIdExterno searches on; _id is the local autoincrement
	 * key used by Persistir, Excluir and Listar(long).
	 */
	public static String ID = "ID"; //idExterno
	public static String RepresentanteID = "RepresentanteID";
	public static String ClienteEnderecoID = "ClienteEnderecoID";
	public static String NumeroPedidoRepresentante = "NumeroPedidoRepresentante";
	public static String Serie = "Serie";
	public static String Parcela = "Parcela";
	public static String Emissao = "Emissao";
	public static String Vencimento = "Vencimento";
	public static String ValorParcela = "ValorParcela";
	public static String ValorJurosCalculados = "ValorJurosCalculados";
	public static String ValorAtualizado = "ValorAtualizado";
	
	/**
	 * 
	 * CONSTRUTOR
	 * 
	 * @param context
	 */
	public TituloDAO(Context context){
		DbHelper auxDbHelper = new DbHelper(context);
        // The writable database is opened once and used for both reads and writes for the object's
        // lifetime.
        db = auxDbHelper.getWritableDatabase();
	}
	
	/**
	 * Retorna a string de criação da tabela
	 * 
	 * @return
	 */
	public static String Create(){
		StringBuilder Sql = new StringBuilder();
		Sql.append("CREATE TABLE ");
		Sql.append(TituloDAO.TABLE);
		Sql.append(" ( ");
		Sql.append(TituloDAO._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		Sql.append(" ").append(TituloDAO.ID).append(" INTEGER, ");
		Sql.append(" ").append(TituloDAO.RepresentanteID).append(" INTEGER, ");
		Sql.append(" ").append(TituloDAO.ClienteEnderecoID).append(" INTEGER, ");
		// TEXT keeps these columns as typed, so numbers with leading zeros such as "001" stay.
		Sql.append(" ").append(TituloDAO.NumeroPedidoRepresentante).append(" TEXT, ");
		Sql.append(" ").append(TituloDAO.Serie).append(" TEXT, ");
		Sql.append(" ").append(TituloDAO.Parcela).append(" TEXT, ");
		// Dates are stored as text in whatever form the Titulo getters return, so ORDER BY
		// Vencimento compares them as strings.
		Sql.append(" ").append(TituloDAO.Emissao).append(" TEXT, ");
		Sql.append(" ").append(TituloDAO.Vencimento).append(" TEXT, ");
		Sql.append(" ").append(TituloDAO.ValorParcela).append(" REAL, ");
		Sql.append(" ").append(TituloDAO.ValorJurosCalculados).append(" REAL, ");
		Sql.append(" ").append(TituloDAO.ValorAtualizado).append(" REAL) ");
		
		return Sql.toString();
	}
	
	/**
	 * 
	 * Inicia a transação
	 */
	public void BeginTransaction(){
		db.beginTransaction();
	}
	
	/**
	 * 
	 * Finaliza a transação
	 */
	public void EndTransaction(){
		// Always commits, because the transaction is marked successful before it is ended.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * 
	 * Persiste os títulos no banco de dados.
	 * caso id > 0 realiza um update, caso contrario realiza um insert 
	 * 
	 * @param UsarTransacao
	 * @param titulos
	 * @throws PedidoException
	 */
	public void Persistir(boolean UsarTransacao, Titulo... titulos) throws PedidoException{
		// With UsarTransacao true, all titles commit together or none do: a SQLException skips
		// setTransactionSuccessful, the endTransaction in finally rolls back, and the error is
		// logged and rethrown as PedidoException. With false, each statement runs on its own or
		// inside a transaction the caller opened.
		try{
			if(UsarTransacao){
				db.beginTransaction();
			}
			for (Titulo obj : titulos){
				ContentValues values = new ContentValues();
				values.put(TituloDAO.ID, obj.getID());
				values.put(TituloDAO.RepresentanteID, obj.getRepresentanteID());
				values.put(TituloDAO.ClienteEnderecoID, obj.getClienteEnderecoID());
				values.put(TituloDAO.NumeroPedidoRepresentante, obj.getNumeroPedidoRepresentante());
				values.put(TituloDAO.Serie, obj.getSerie());
				values.put(TituloDAO.Parcela, obj.getParcela());
				values.put(TituloDAO.Emissao, obj.getEmissao());
				values.put(TituloDAO.Vencimento, obj.getVencimento());
				values.put(TituloDAO.ValorParcela, obj.getValorParcela());
				values.put(TituloDAO.ValorJurosCalculados, obj.getValorJurosCalculados());
				values.put(TituloDAO.ValorAtualizado, obj.getValorAtualizado());
				
				// For example, a Titulo with _id 12 updates row 12; if no such row exists, nothing
				// changes and no error is raised. A Titulo with _id 0 is inserted with a new key
				// that is not written back to the object, so persisting the same object again
				// inserts another row.
				if(obj.get_id()>0){
					db.update(TituloDAO.TABLE, values, TituloDAO._ID + " = ? ", new String[]{String.valueOf(obj.get_id())});		
				}else{
					db.insertOrThrow(TituloDAO.TABLE, null, values);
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
	 * Remove todos os registros
	 */
	public void ExcluirTodos(long RepresentanteID){
		// Deletes only rows whose RepresentanteID matches; titles of other representatives stay.
		db.delete(TABLE, TituloDAO.RepresentanteID + " = ?", new String[]{String.valueOf(RepresentanteID)});
	}
	
	/**
	 * Exclui registro pelo ID interno
	 * @param Id
	 */
	public void Excluir(long Id){
		db.delete(TABLE, TituloDAO._ID + " = ?", new String[]{String.valueOf(Id)});
	}	
	
	/**
	 * Returns one representative's titles whose ClienteEnderecoID matches a Clientes row. The
	 * inner join drops titles with no matching client and repeats a title once per matching client
	 * row. A null Filtro throws NullPointerException from equals; an empty Filtro applies no
	 * client filter.
	 */
	public Cursor ListarTodos(long RepresentanteID, String Filtro){
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT T._ID, T.ID, T.RepresentanteID, T.ClienteEnderecoID, T.NumeroPedidoRepresentante, T.Serie, T.Parcela, T.Emissao, T.Vencimento, T.ValorParcela, T.ValorJurosCalculados, T.ValorAtualizado  ");
		sb.append("  FROM "+ TituloDAO.TABLE +"  T   ");
		sb.append("   INNER JOIN Clientes ON Clientes.ClienteEnderecoID = T."+ ClienteEnderecoID);
		sb.append(" WHERE T." + TituloDAO.RepresentanteID + " = " + RepresentanteID);
		String[] args = null;
		if (!Filtro.equals("")){
			// filtro passado como parâmetro da consulta
			sb.append(" AND (CAST(Clientes.ID AS STRING) LIKE ? OR Clientes.RazaoSocial LIKE ?)");
			// For example, Filtro "12" becomes "%12%", matching client ids such as 1123 (cast to
			// text) or names containing 12; SQLite LIKE ignores case for ASCII letters.
			String padrao = "%" + Filtro + "%";
			args = new String[]{padrao, padrao};
		}
		// Sorted by internal id ascending, then by due date descending.
		sb.append(" ORDER BY T._id, T." + TituloDAO.Vencimento + " DESC ");
		return db.rawQuery(sb.toString(), args);
	}	
	 
	public Cursor Listar(long Id){
		// _id > 0 holds for every autoincrement key, so this selects the one row with this
		// internal id, or none.
		return db.query(TABLE, 
				new String[]{_ID,ID,RepresentanteID,ClienteEnderecoID,NumeroPedidoRepresentante,Serie,Parcela,Emissao,Vencimento,ValorParcela,ValorJurosCalculados,ValorAtualizado},
				_ID + " > 0  AND " + _ID + "=" + Id, null, null, null, NumeroPedidoRepresentante + " asc");
		
	}
	
	public Cursor ListarPorClienteEnderecoID(long IdClienteEndereco)
	{
		// All titles of one customer address, ordered by the representative's order number
		// compared as text.
		return db.query(TABLE, 
				new String[]{_ID,ID,RepresentanteID,ClienteEnderecoID,NumeroPedidoRepresentante,Serie,Parcela,Emissao,Vencimento,ValorParcela,ValorJurosCalculados,ValorAtualizado},
				_ID + " > 0  AND ClienteEnderecoID=" + IdClienteEndereco, null, null, null, NumeroPedidoRepresentante + " asc");	
	}
	
	public Cursor Listar(long IdExterno, long IdInterno){
		String SQLAux = "";
		// An IdExterno of 0 or less leaves only _id > 0 in the filter, so every title is returned.
		if (IdExterno > 0){
			SQLAux = " AND " + ID + "=" + IdExterno;
		}
		return db.query(TABLE, 
				new String[]{_ID,ID,RepresentanteID,ClienteEnderecoID,NumeroPedidoRepresentante,Serie,Parcela,Emissao,Vencimento,ValorParcela,ValorJurosCalculados,ValorAtualizado},
				_ID + " > 0 " + SQLAux,
				null, null, null, NumeroPedidoRepresentante +" asc");
	}	

	/**
	 * Retorna o título pelo ID
	 * @param ID
	 * @return
	 */
	public Titulo BuscarPorIdExterno(long ID){
		Titulo obj = new Titulo();
		// Listar(long, long) filters on the external ID. The first row is returned; with no match
		// the result is a new empty Titulo, never null.
		for (Titulo t : CarregaLista(Listar(ID, 0))){
			return t;
		}
		return obj;
	}
	
	/**
	 * 
	 * METODOS AUXILIARES
	 */
	
	/**
	 * 
	 * Carrega as informações
	 * 
	 * @param cursorTitulo
	 * @return lista
	 */
	private List<Titulo> CarregaLista(Cursor cursorTitulo){
		List<Titulo> lista = new ArrayList<Titulo>();
        
        // An empty cursor gives an empty list. The cursor is closed here either way.
        if(cursorTitulo.getCount()>0){
            cursorTitulo.moveToFirst();
            do
            {
            	Titulo item = new Titulo();
            	// Columns are looked up by name, so a cursor passed here must carry all twelve
            	// columns, as the Listar queries and ListarPorClienteEnderecoID provide.
            	item.set_id(cursorTitulo.getLong(cursorTitulo.getColumnIndex(TituloDAO._ID)));
            	item.setID(cursorTitulo.getLong(cursorTitulo.getColumnIndex(TituloDAO.ID)));
            	item.setRepresentanteID(cursorTitulo.getLong(cursorTitulo.getColumnIndex(TituloDAO.RepresentanteID)));
            	item.setClienteEnderecoID(cursorTitulo.getLong(cursorTitulo.getColumnIndex(TituloDAO.ClienteEnderecoID)));
            	item.setNumeroPedidoRepresentante(cursorTitulo.getString(cursorTitulo.getColumnIndex(TituloDAO.NumeroPedidoRepresentante)));
            	item.setSerie(cursorTitulo.getString(cursorTitulo.getColumnIndex(TituloDAO.Serie)));
            	item.setParcela(cursorTitulo.getString(cursorTitulo.getColumnIndex(TituloDAO.Parcela)));
            	item.setEmissao(cursorTitulo.getString(cursorTitulo.getColumnIndex(TituloDAO.Emissao)));
            	item.setVencimento(cursorTitulo.getString(cursorTitulo.getColumnIndex(TituloDAO.Vencimento)));
            	item.setValorParcela(cursorTitulo.getFloat(cursorTitulo.getColumnIndex(TituloDAO.ValorParcela)));
            	item.setValorJurosCalculados(cursorTitulo.getFloat(cursorTitulo.getColumnIndex(TituloDAO.ValorJurosCalculados)));
            	item.setValorAtualizado(cursorTitulo.getFloat(cursorTitulo.getColumnIndex(TituloDAO.ValorAtualizado)));
            	lista.add(item);
            }while(cursorTitulo.moveToNext());
        }
        cursorTitulo.close();

		return lista;
	}
	

}
