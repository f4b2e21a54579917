package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.PedidoItem;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Pedidos dos Itens
 */
public class PedidoItemDAO {
 
	// Constantes
	public static String TABLE = "PedidosItens";
	/**
	 * Autoincrement row key assigned by SQLite. Persistir treats a value above 0 as an existing
	 * row and 0 or less as a new one.
	 */
	public static String _ID = "_id";
	public static String ID = "ID";
	/**
	 * The column is created as "Pedido_ID" but queried as "Pedido_id". SQLite matches identifiers
	 * case-insensitively, so both names refer to this column.
	 */
	public static String Pedido_Id = "Pedido_ID";
	public static String PedidoId = "PedidoID";
	public static String ItemId = "ItemId";
	public static String CorId = "CorId";
	public static String TamanhoId = "TamanhoId";
	public static String Quantidade = "Quantidade";
	public static String QuantidadeCancelada = "QuantidadeCancelada";
	public static String Preco = "Preco";
	public static String Sortido = "Sortido";
	public static String PecaId = "PecaId";
	
	
	// SQL de criação da tabela
	public static String Create(){
		return "CREATE TABLE " + TABLE + 
				" ( " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
						" " + ID + " INTEGER, " +				
						" " + Pedido_Id + " INTEGER, " +			
						" " + PedidoId + " INTEGER, " +		
						" " + ItemId + " INTEGER, " +
						" " + CorId + " INTEGER, " +
						" " + TamanhoId + " INTEGER, " +
						" " + Quantidade + " REAL, " +
						" " + QuantidadeCancelada + " REAL, " +
						" " + Preco + " REAL, " +
						" " + Sortido + " INTEGER, " +
						" " + PecaId + " INTEGER) ";
		
	}
	
	private SQLiteDatabase db;
	
	/**
	 * Classe responsavel por realizar as operacoes no banco
	 * @param context contexto
	 */
	public  PedidoItemDAO(Context context) {
		// Each DAO instance builds its own helper. getWritableDatabase may run the helper's create
		// or upgrade step and throws if the database cannot be opened for writing.
		DbHelper db = new DbHelper(context);
		this.db = db.getWritableDatabase();
	}
	
	/**
	 * Persiste os valores na tabela. Caso o _id seja maior que 0 faz um update 
	 * @param withinTransaction se true, executa dentro de uma transação
	 * @param pedidoitens valores a serem persistidos
	 * @throws PedidoException Exceção em caso de erro
	 */
	public void Persistir(boolean withinTransaction, PedidoItem...pedidoitens) throws PedidoException{
		try{
			if (withinTransaction) db.beginTransaction();
			
			// _id is never put into the values, so an insert gets a new autoincrement key and an
			// update leaves the key unchanged.
			for (PedidoItem pedidoitem : pedidoitens) {
				ContentValues cv = new ContentValues();
			
				cv.put(ID, pedidoitem.getID());
				cv.put(Pedido_Id, pedidoitem.getPedido_Id());
				cv.put(PedidoId, pedidoitem.getPedidoId());
				cv.put(ItemId, pedidoitem.getItemId());
				cv.put(CorId, pedidoitem.getCorId());
				cv.put(TamanhoId, pedidoitem.getTamanhoId());
				cv.put(Quantidade, pedidoitem.getQuantidade());
				cv.put(QuantidadeCancelada, pedidoitem.getQuantidadeCancelada());
				cv.put(Preco, pedidoitem.getPreco());
				cv.put(Sortido, pedidoitem.getSortido());
				cv.put(PecaId, pedidoitem.getPecaId());
				
				// Altera se o Id for > 0
				if (pedidoitem.get_id() > 0)
					db.update(TABLE, cv, _ID + " = ? ", new String[] {String.valueOf(pedidoitem.get_id()) });
				// Insere se o id = 0
				else
					db.insertOrThrow(TABLE, null, cv); //insertOrThrow joga exception
			}
			// This is reached only after every item was written. On an exception the finally block
			// ends the transaction without this mark, so all rows of the call are rolled back.
			// With withinTransaction false, rows written before the failure stay.
			if (withinTransaction) db.setTransactionSuccessful();
		} catch (SQLException se) {
			Log.e(getClass().getSimpleName(), se.getMessage());
			throw new PedidoException(se.getMessage(), se);
		} finally {
			// This runs on every exit path, including exceptions other than SQLException, so a
			// transaction opened above is always closed.
			if (withinTransaction) db.endTransaction();
		}
	}
	
	/**
	 * Exclui todos os registros
	 */
	public void ExcluirTodos(){
		// A null where clause deletes every row in the table.
		db.delete(TABLE, null, null);
	}
	
	
	/**
	 * Exclui todos os itens do pedido
	 * @param Pedido_Id Id do pedido cujos itens serão excluidos
	 */
	public void ExcluirTodosDoPedido(long Pedido_Id){
		db.delete(TABLE, PedidoItemDAO.Pedido_Id + "=" + Pedido_Id, null);
	}	
	
	/**
	 * Exclui um registro com base no Id
	 * @param _id Int64 = Id do registro a ser excluido
	 */
	public void Excluir(long _id){
		db.delete(TABLE, PedidoItemDAO._ID + "=" + _id, null);
	}
	
	
	/**
	 * Lista todos os registros ordenados pelo Pedido_Id
	 * @return cursor com os registros
	 */	
	public Cursor Listar(){
		return db.query(TABLE, new String[]{
				_ID, 
				ID,
				Pedido_Id, 
				PedidoId,
				ItemId,
				CorId,
				TamanhoId,
				Quantidade,
				QuantidadeCancelada,
				Preco,
				Sortido,
				PecaId,
				}, null, null, null, null, Pedido_Id + " ASC");
	}
	
	/**
	 * Lista o registro com o _id informado
	 * @param row_id id do registro a ser listado
	 * @return cursor com o registro, vazio caso nenhum registro seja encontrado 
	 */
	public Cursor Listar(long row_id){
				
		// The "_id > 0" term means a row_id of 0 or less always yields an empty cursor.
		return db.query(TABLE, new String[]{
				_ID, 
				ID,
				Pedido_Id, 
				PedidoId,
				ItemId,
				CorId,
				TamanhoId,
				Quantidade,
				QuantidadeCancelada,
				Preco,
				Sortido,
				PecaId
				}, _ID + " > 0  AND " + _ID + " = " + row_id, null, null, null, Pedido_Id + " asc");
	}
	
	
	/**
	 * Lista os itens do pedido
	 * @param Pedido_Id id do pedido
	 * @return cursor com os itens, vazio caso nenhum registro seja encontrado 
	 */
	public Cursor ListarPorPedido_Id(long Pedido_Id){
		return ListarPorPedido_Id(Pedido_Id, 0, 0, 0);
	}
	
	
	/**
	 * Lista os itens do pedido; se ItemId for maior que 0 filtra também por ItemId, CorId e TamanhoId
	 * @param Pedido_Id id do pedido
	 * @param ItemId id do item
	 * @param CorId id da cor
	 * @param TamanhoId id do tamanho
	 * @return cursor com os itens, vazio caso nenhum registro seja encontrado 
	 */
	public Cursor ListarPorPedido_Id(long Pedido_Id, long ItemId, long CorId, long TamanhoId){
				
		// When ItemId is 0 or less, the CorId and TamanhoId filters are dropped too, even if they
		// are positive. For example, (5, 0, 3, 2) filters on Pedido_ID = 5 only.
		return db.query(TABLE, new String[]{
				_ID, 
				ID,
				PedidoItemDAO.Pedido_Id, 
				PedidoId,
				PedidoItemDAO.ItemId,
				PedidoItemDAO.CorId,
				PedidoItemDAO.TamanhoId,
				Quantidade,
				QuantidadeCancelada,
				Preco,
				Sortido,
				PecaId
				}, PedidoItemDAO.Pedido_Id + " = " + Pedido_Id + 
				(ItemId <= 0 ? "" : " AND " + PedidoItemDAO.ItemId + " = " + ItemId) + 
				(ItemId <= 0 ? "" : " AND " + PedidoItemDAO.CorId + " = " + CorId) + 
				(ItemId <= 0 ? "" : " AND " + PedidoItemDAO.TamanhoId + " = " + TamanhoId), null, null, null, "Pedido_Id , ItemId, CorId, TamanhoId ");
	}	
	
	
	/**
	 * Lista os itens do pedido com o valor total, código do item, cor e tamanho
	 * @param Pedido_id id do pedido
	 * @return cursor com os itens, vazio caso nenhum registro seja encontrado 
	 */
	public Cursor ListarQuantidadePorPedido_Id(long Pedido_id){
		
		// ValorTotal is Quantidade * Preco, so 3 at 12.5 gives 37.5. QuantidadeCancelada is not
		// subtracted. The inner joins leave out items with no matching Pecas or Itens row.
		// Grouping by every selected column, including _ID, keeps at most one result row per item
		// row.
		return db.rawQuery(
				" SELECT PedidosItens._ID, PedidosItens.ID, PedidosItens.Pedido_Id, PedidosItens.PedidoId, PedidosItens.ItemId, PedidosItens.CorId, " +
				"   PedidosItens.TamanhoId, PedidosItens.Quantidade, PedidosItens.QuantidadeCancelada, PedidosItens.Preco, " +
				"(PedidosItens.Quantidade * PedidosItens.Preco) AS ValorTotal, " +
				"   PedidosItens.Sortido, PedidosItens.PecaId, " +
				"   Itens.CodigoComposto, " +
				"   Pecas.CorNome, " +
				"   Pecas.TamanhoNomeParaOrdenacao, Pecas.TamanhoNome " +
				" FROM PedidosItens " +
				"   INNER JOIN Pecas ON Pecas.ItemID = PedidosItens.ItemID AND Pecas.CorID = PedidosItens.CorID AND Pecas.TamanhoID = PedidosItens.TamanhoID " +
				"   INNER JOIN Itens ON Itens.ID = PedidosItens.ItemID " +
				" WHERE PedidosItens.Pedido_id = " + Pedido_id + 
				" GROUP BY PedidosItens._ID, PedidosItens.ID, PedidosItens.Pedido_Id, PedidosItens.PedidoId, PedidosItens.ItemId, PedidosItens.CorId, " +
				"   PedidosItens.TamanhoId, PedidosItens.Quantidade, PedidosItens.QuantidadeCancelada, PedidosItens.Preco, PedidosItens.Sortido, PedidosItens.PecaId, " +
				"   Itens.CodigoComposto, " +
				"   Pecas.CorNome, " +
				"   Pecas.TamanhoNomeParaOrdenacao, Pecas.TamanhoNome " +
				" ORDER BY Itens.CodigoComposto, Pecas.CorNome, Pecas.TamanhoNomeParaOrdenacao "
				, null);
	}	
	
	
	/**
	 * Lista as quantidades e valores totais do pedido agrupados por tamanho
	 * @param Pedido_id id do pedido
	 * @return cursor com os totais, vazio caso nenhum registro seja encontrado 
	 */
	public Cursor ListarTamanhosPorPedido_Id(long Pedido_id){
				
		// Gives one row per size name, ordered by TamanhoNomeParaOrdenacao. Items whose TamanhoID
		// has no Pecas row are left out.
		return db.rawQuery(
				"SELECT Pecas.TamanhoNomeParaOrdenacao, Pecas.TamanhoNome, " +
				"   SUM(PedidosItens.Quantidade) AS Quantidade, " + 
				"SUM(PedidosItens.Quantidade * PedidosItens.Preco) AS ValorTotal " +
				" FROM PedidosItens " +
				"   INNER JOIN Pecas ON Pecas.ItemID = PedidosItens.ItemID AND Pecas.CorID = PedidosItens.CorID AND Pecas.TamanhoID = PedidosItens.TamanhoID " +
				" WHERE PedidosItens.Pedido_id = " + Pedido_id + 
				" GROUP BY Pecas.TamanhoNomeParaOrdenacao, Pecas.TamanhoNome " +  
				" ORDER BY Pecas.TamanhoNomeParaOrdenacao ASC "
				, null);
	}	
	
	
	/**
	 * Lista os itens do pedido
	 * @param Pedido_Id id do pedido
	 * @return lista de itens, vazia caso nenhum registro seja encontrado 
	 */
	public List<PedidoItem> ListaPorPedido_ID_List(long Pedido_Id){
		return CarregaLista( ListarPorPedido_Id(Pedido_Id) );
	}	
	
	/**
	 * Lista todos os registros
	 * @return lista de registros
	 */	
	public List<PedidoItem> ListarTodosPedidosItens(){		
		return CarregaLista(Listar());
	}
	
	/**
	 * Total de registros na tabela
	 * @return retorna 0 se nao tiver nenhum 
	 */
	public int TotalRegistros(){
		// count(*) always returns exactly one row, so the 0 default is kept only if that row
		// cannot be read.
		Cursor c = db.rawQuery("select count(*) as TotalRegistros from " + TABLE, null);
		int totalRegistros = 0;
		if (c.getCount() > 0){
			c.moveToNext();
			totalRegistros = c.getInt(c.getColumnIndex("TotalRegistros"));
		}
		c.close();
		return totalRegistros;
	}
	
	
	
	/**
	 * Passa os registros do cursor para a lista
	 * @return Lista de registros, vazia caso o cursor não tenha nenhum registro
	 */
	private List<PedidoItem> CarregaLista(Cursor cursor){
		List<PedidoItem> lista = new ArrayList<PedidoItem>();		
		if (cursor.getCount() > 0){ // Se encontrou ao menos um registro
			// The getCount check ensures moveToFirst lands on a row before the do/while reads it.
			cursor.moveToFirst();   // Vai para o primeiro registro
			do {
				PedidoItem item = new PedidoItem(); // Cria
				item.set_id(cursor.getLong(cursor.getColumnIndex(_ID)));
				item.setID(cursor.getLong(cursor.getColumnIndex(ID)));
				item.setPedido_Id(cursor.getLong(cursor.getColumnIndex(Pedido_Id)));
				item.setPedidoId(cursor.getLong(cursor.getColumnIndex(PedidoId)));
				item.setItemId(cursor.getLong(cursor.getColumnIndex(ItemId)));
				item.setCorId(cursor.getLong(cursor.getColumnIndex(CorId)));
				item.setTamanhoId(cursor.getLong(cursor.getColumnIndex(TamanhoId)));
				// The REAL columns are read with getFloat, so stored values come back narrowed to
				// float.
				item.setQuantidade(cursor.getFloat(cursor.getColumnIndex(Quantidade)));
				item.setQuantidadeCancelada(cursor.getFloat(cursor.getColumnIndex(QuantidadeCancelada)));
				item.setPreco(cursor.getFloat(cursor.getColumnIndex(Preco)));
				item.setSortido(cursor.getLong(cursor.getColumnIndex(Sortido)));
				item.setPecaId(cursor.getLong(cursor.getColumnIndex(PecaId)));
				lista.add(item);  // Adiciona o registro na lista
			} while (cursor.moveToNext()); // Enquanto tiver registros
		}		
		// The cursor is closed here, so it must not be reused by the caller.
		cursor.close();
		return lista;
	}	
	
	/**
	 * Procura um item no pedido - pela ItemId, CorId e TamanhoId 
	 * @param Pedido_Id Id do pedido
	 * @param ItemId Id do item
	 * @param CorId Id da cor
	 * @param TamanhoId Id do tamanho
	 * @return PedidoItem, ou null se não encontrado
	 */
	public PedidoItem ProcuraItemNoPedido(long Pedido_Id, long ItemId, long CorId, long TamanhoId){
		// The list is ordered by Pedido_Id, ItemId, CorId and TamanhoId. With ItemId of 0 or less,
		// this is the first item of the order regardless of color or size.
		List<PedidoItem> lista = CarregaLista(ListarPorPedido_Id(Pedido_Id, ItemId, CorId, TamanhoId));
		
		for (PedidoItem pedidoItem : lista) {
			// Returns on the first iteration, so only the first row is used.
			return pedidoItem;
		}
		
		return null;
	}

}
