package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.RelatorioGeral;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Relatórios Gerais
 *
 */
public class RelatorioGeralDAO {
 
	// Constantes
	public static String TABLE = "RelatorioGeral";
	public static String _ID = "_id";
	public static String RepresentanteID = "RepresentanteID";
	public static String Tipo = "Tipo";
	public static String Valor1 = "Valor1";
	public static String Valor2 = "Valor2";
	public static String Valor3 = "Valor3";
	
	
	// SQL de criação da tabela
	public static String Create(){
		return "CREATE TABLE " + TABLE + 
				" ( " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
						" " + RepresentanteID + " INTEGER, " +				
						" " + Tipo + " TEXT, " +			
						" " + Valor1 + " TEXT, " +		
						" " + Valor2 + " TEXT, " +
						" " + Valor3 + " TEXT) ";
		
	}
	
	// SQL que adiciona a coluna RepresentanteID à tabela
	public static String Alter_v15(){
		// Rows that existed before this column was added have a NULL RepresentanteID. They never
		// match the RepresentanteID filters or ExcluirTodos, because NULL = x is never true.
		return "ALTER TABLE " + TABLE + " ADD " + RepresentanteID + " INTEGER ";
	}
	
	
	private SQLiteDatabase db;
	
	/**
	 * Classe responsavel por realizar as operacoes no banco
	 * @param context contexto
	 */
	public  RelatorioGeralDAO(Context context) {
		DbHelper db = new DbHelper(context);
		this.db = db.getWritableDatabase();
	}
	
	/**
	 * Inicia uma transação para poder aproveitar o mesmo SQLiteDatabase.
	 * Método para ser usado quando for fazer várias edições.
	 */
	public void BeginTransaction(){
		db.beginTransaction();
	}
	
	
	/**
	 * Encerra a transação e aplica as mudanças
	 */
	public void EndTransaction(){
		// Everything done since BeginTransaction is always committed. Each call must pair with one
		// BeginTransaction on this same instance.
		db.setTransactionSuccessful();
		db.endTransaction();		
	}	
	
	/**
	 * Persiste os valores na tabela. Caso o _id seja maior que 0 faz um update 
	 * @param withinTransaction se true, executa dentro de uma transação
	 * @param relatorios valores a serem persistidos
	 * @throws PedidoException Exceção em caso de erro
	 */
	public void Persistir(boolean withinTransaction, RelatorioGeral...relatorios) throws PedidoException{
		try{
			if (withinTransaction) db.beginTransaction();
			
			for (RelatorioGeral relatorio : relatorios) {
				ContentValues cv = new ContentValues();
				
				cv.put(Tipo, relatorio.getTipo()); // Getter do objeto
				cv.put(RepresentanteID, relatorio.getRepresentanteID());
				cv.put(Valor1, relatorio.getValor1());
				cv.put(Valor2, relatorio.getValor2());
				cv.put(Valor3, relatorio.getValor3());
				
				// Altera se o Id for > 0
				if (relatorio.get_id() > 0)
					db.update(TABLE, cv, _ID + " = ? ", new String[] {String.valueOf(relatorio.get_id()) });
				// Insere se o id = 0
				else
					db.insertOrThrow(TABLE, null, cv); //insertOrThrow joga exception
			}
			if (withinTransaction) db.setTransactionSuccessful();
		} catch (SQLException se) {
			Log.e(getClass().getSimpleName(), se.getMessage());
			throw new PedidoException(se.getMessage(), se);
		} finally {
			if (withinTransaction) db.endTransaction();
		}
	}
	
	/**
	 * Exclui todos os registros do representante
	 * @param RepresentanteID Id do representante cujos registros serão apagados
	 */
	public void ExcluirTodos(long RepresentanteID){
		// Rows whose RepresentanteID is NULL are not deleted.
		db.delete(TABLE, " RepresentanteID = ?" , new String[] {String.valueOf(RepresentanteID) });
	}
	
	/**
	 * Exclui um registro com base no Id
	 * @param _id Int64 = Id do registro a ser excluido
	 */
	public void Excluir(long _id){
		db.delete(TABLE, _ID + " = ?", new String[] {String.valueOf(_id) });
	}
	

	/**
	 * Busca por um registro
	 */	
	public RelatorioGeral BuscarPorIdInterno(long RepresentanteID, long _id){
		List<RelatorioGeral> lista = CarregaLista(Listar(RepresentanteID, _id));
		
		for (RelatorioGeral Registro : lista) {
			// Returns the first row by _ID ascending, or falls through to null when the list is
			// empty.
			return Registro;
		}
		
		return null;
	}
	
	
	
	/**
	 * Lista os registros filtrando pelo representante e pelo _id, quando maiores que 0
	 * @param RepresentanteID id do representante
	 * @param _id id do registro a ser listado
	 * @return cursor com os registros
	 */		
	public Cursor Listar(long RepresentanteID, long _id){
		// A RepresentanteID or _id of 0 or less drops that filter, so (0, 0) lists the whole
		// table.
		return db.query(TABLE, new String[]{ _ID, RelatorioGeralDAO.RepresentanteID, Tipo, Valor1, Valor2, Valor3 }, 

				" _id > 0 " +
				(RepresentanteID <= 0 ? "" : " AND RepresentanteID =" + RepresentanteID) +
				(_id <= 0 ? "" : " AND _id =" + _id)
				
				, null, null, null, _ID + " ASC");
	}
	
	
    /*
	 * Com filtro  Picker Tipo e Busca Valor1; ordenacao é prefixada à ordenação por Valor1, Valor2 e Valor3
	 */
	public Cursor Listar(long RepresentanteID, String Tipo, String ordenacao, String txtValor1){
		List<String> args = new ArrayList<String>();
		// Arguments are added in the same order as the ? placeholders below (Tipo, then Valor1).
		// Both strings must be non-null because equals is called on them.
		if (!Tipo.equals("")) args.add("%" + Tipo + "%");
		if (!txtValor1.equals("")) args.add("%" + txtValor1 + "%");

		return db.query(TABLE, new String[]{ _ID, RelatorioGeralDAO.RepresentanteID, RelatorioGeralDAO.Tipo,  Valor1, Valor2 , Valor3  }, 

				" _id > 0 " + 
				(RepresentanteID <= 0 ? "" : " AND RepresentanteID =" + RepresentanteID) +
				(Tipo.equals("") ? "" : " AND TIpo LIKE ? ") +
				(txtValor1.equals("") ? "" : " AND Valor1 LIKE ? ") 
				
				, args.toArray(new String[0]), null, null, ordenacao + Valor1 + " asc, " + Valor2 + " asc, " + Valor3 + " asc");		
	}
	
	
	/**
	 * Lista os registros do representante filtrando pelo tipo
	 * @param RepresentanteID id do representante
	 * @param Tipo tipo a ser filtrado
	 * @return lista de registros
	 */		
	public List<RelatorioGeral> ListarPorTipo(long RepresentanteID, String Tipo){
		// Empty search text and ordering mean only the representative and the Tipo substring
		// filter apply.
		return CarregaLista(Listar(RepresentanteID, Tipo, "", ""));
	}	
	
	/**
	 * Metodo que lista os valores de acordo com o filtro passado como parametro
	 * @return lista de registros
	 */	
	public List<RelatorioGeral> ListarTodos(long RepresentanteID){		
		return CarregaLista(Listar(RepresentanteID, 0));
	}
	
	/**
	 * Passa os registros para a Lista
	 * @param cursor Cursor de registros
	 * @return Lista de registros
	 */	
	private List<RelatorioGeral> CarregaLista(Cursor cursor){
		List<RelatorioGeral> lista = new ArrayList<RelatorioGeral>();		
		if (cursor.getCount() > 0){
			cursor.moveToFirst();
			do {
				RelatorioGeral Registro = new RelatorioGeral();
				Registro.set_id(cursor.getLong(cursor.getColumnIndex(_ID)));
				Registro.setTipo(cursor.getString(cursor.getColumnIndex(Tipo)));
				Registro.setRepresentanteID(cursor.getLong(cursor.getColumnIndex(RepresentanteID)));
				Registro.setValor1(cursor.getString(cursor.getColumnIndex(Valor1)));
				Registro.setValor2(cursor.getString(cursor.getColumnIndex(Valor2)));
				Registro.setValor3(cursor.getString(cursor.getColumnIndex(Valor3)));
				
				lista.add(Registro);  // Adiciona o registro na lista
			} while (cursor.moveToNext()); // Enquanto tiver registros
		}		
		cursor.close();
		return lista;
	}	
	
	
	/**
	 * Total de registros na tabela
	 * @return retorna 0 se nao tiver nenhum 
	 */
	public int TotalRegistros(){
		Cursor c = db.rawQuery("select count(*) as TotalRegistros from " + TABLE, null);
		int totalRegistros = 0;
		if (c.getCount() > 0){
			c.moveToNext();
			totalRegistros = c.getInt(c.getColumnIndex("TotalRegistros"));
		}
		c.close();
		return totalRegistros;
	}	
}
