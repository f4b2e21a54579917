package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.TabelaPreco;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta classe realiza a persistência dos dados da classe TabelaPreco utilizando
 * o banco SQLite
 */
public class TabelaPrecoDAO {
	private SQLiteDatabase db;
	public static String TABLE = "TabelaPrecos";
	
	public static String _ID = "_id";
	
	/**Nome das colunas*/ 
	public static String ID = "ID";	
	public static String Nome = "Nome";	
	public static String ItemId = "ItemId";
	public static String CorId = "CorId";
	public static String GradeTamanho = "GradeTamanho";
	public static String Preco = "Preco";
	public static String Prazo = "Prazo";
	public static String QuantidadeMaxima = "QuantidadeMaxima";
	
	public TabelaPrecoDAO(Context context) {
		db = new DbHelper(context).getWritableDatabase();
	}

	/**Cria a tabela TabelaPreco*/ 
	public static String Create() {
		// QuantidadeMaxima is part of a fresh schema; Alter_v19 is only for databases created
		// before it existed and fails if the column is already present.
		return "CREATE TABLE " + TABLE + " ( " 
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ ID +  " INTEGER, " 
				+ Nome + " TEXT, "
				+ ItemId + " INTEGER, " 
				+ CorId + " INTEGER, "
				+ GradeTamanho + " TEXT, " 
				+ Preco + " REAL, "				
				+ Prazo + " INTEGER, "
				+ QuantidadeMaxima + " REAL) ";
	} 
	
	/**Alter table no versionCode 19*/
	public static String Alter_v19(){
		return "ALTER TABLE " + TABLE + " ADD " + " " + QuantidadeMaxima + " REAL ";
	}
	
	/**Inicia a transação no banco de dados. Deve ser chamada antes do metódo Persistir */
	public void BeginTransaction(){
		db.beginTransaction();
	}

	/** Finaliza a transação no banco de dados */
	public void EndTransaction(){
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**Grava no banco de dados SQLite uma coleção de Tabela de preço
	 * @param tabelasPreco */
	public void Persistir(boolean controleTransacao, TabelaPreco... tabelasPreco) throws PedidoException {
		try {
			if (controleTransacao) db.beginTransaction();
			for (TabelaPreco tabelaPreco : tabelasPreco) {
				ContentValues contentValues = new ContentValues();

				contentValues.put(ID, tabelaPreco.getID());
				contentValues.put(Nome, tabelaPreco.getNome());
				contentValues.put(ItemId, tabelaPreco.getItemId());
				contentValues.put(CorId, tabelaPreco.getCorId());
				contentValues.put(GradeTamanho, tabelaPreco.getGradeTamanho());
				contentValues.put(Preco, tabelaPreco.getPreco());
				contentValues.put(Prazo, tabelaPreco.getPrazo());
				contentValues.put(QuantidadeMaxima, tabelaPreco.getQuantidadeMaxima());

				// A positive _id updates the local row; otherwise a new row is inserted. With
				// controleTransacao false, a failure is not rolled back here.
				if (tabelaPreco.get_id() > 0)
					db.update(TABLE, contentValues, _ID + " = ? ", new String[] { String.valueOf(tabelaPreco.get_id()) });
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

	/** Exclui todas as Tabelas de preço da base SQLite */
	public void ExcluirTodos() {
		db.delete(TABLE, null, null);
	}

	/**Exclui a Tabela de preço pelo ID
	 * @param id */
	public void Excluir(long id) {
		db.delete(TABLE, _ID + " = ?", new String[] { String.valueOf(id) });
	}
	
	/** Retorna um cursor com todos os registro das Tabelas de preço da base SQLite
	 * @return Cursor */
	public Cursor Listar() {
		return db.query(TABLE, new String[] { _ID, ID, Nome, ItemId, CorId, GradeTamanho, Preco, Prazo, QuantidadeMaxima }, null, null, null, null, ItemId + " ASC");
	}

	/**Retorna os nomes das tabelas de preço cadastradas, agrupados por nome*/
	public Cursor ListarNome() {
		// Grouping by Nome returns one row per distinct name. _ID and ID come from one of the
		// grouped rows, not a chosen one.
		return db.query(TABLE, new String[] { _ID, ID, Nome }, null, null, Nome, null, Nome + " ASC");
	}
	
	/** Retorna um cursor com todos os parâmetros necessários para o relatório de Tabelas de preço da base SQLite
	 * @return Cursor */
	public Cursor ListarRelatorio(String codigoProduto) {
		// A price row appears only when its item and a piece with the same color and grade are
		// both active. GROUP BY collapses duplicates when several piece rows match. Valor3 is text
		// built from the rounded real, e.g. 12.499 gives "R$: 12.5", not "R$: 12.50".
		String consulta = 	 
				"SELECT TabelaPrecos._ID, "
				+ "Itens.CodigoComposto AS Valor1, "
				+ "\t'Cor: ' || Pecas.CorNome || ' - Grade:' || TabelaPrecos.GradeTamanho  AS Valor2, "
				+ " \t'R$: ' || ROUND(TabelaPrecos.Preco ,2)  AS Valor3 "
				+ " FROM TabelaPrecos "
				+ "   INNER JOIN Itens ON Itens.ID = TabelaPrecos.ItemId "
				+ "   INNER JOIN Pecas ON Pecas.ItemId = TabelaPrecos.ItemId "
				+ "\t\tAND Pecas.CorId = TabelaPrecos.CorId "
				+ " \t\tAND Pecas.Grade = TabelaPrecos.GradeTamanho "
				+ "  WHERE Itens.Inativo = 0 "
				+ "\tAND Pecas.Inativo = 0 "
				+ (codigoProduto.equals("") ? "" : " AND Itens.CodigoComposto LIKE ?") 
				+ " GROUP BY TabelaPrecos._ID, Itens.CodigoComposto, Pecas.CorNome, TabelaPrecos.GradeTamanho, TabelaPrecos.Preco "
				+ " ORDER BY Itens.CodigoComposto ASC " ;
		// codigoProduto must not be null; an empty string applies no filter. Otherwise it is a
		// substring match, "123" becoming "%123%", and any % or _ typed by the user also acts as a
		// wildcard.
		String[] argumentos = codigoProduto.equals("") ? null : new String[] { "%" + codigoProduto + "%" };
	 
		return db.rawQuery(consulta, argumentos);
	}	

	
	/**Retorna um cursor com o registro da Tabela de preço pelo _id
	 * @param TabelaPreco
	 * @return Cursor */ 
	public Cursor Listar(long idInterno) {
		// Looks up by the local _id, not by the ID column.
		String whereCondicional = _ID + " > 0 "  + (" AND " + _ID + "=" + idInterno);
		return db.query(TABLE, new String[] { _ID, ID, Nome, ItemId, CorId, GradeTamanho, Preco, Prazo, QuantidadeMaxima}, whereCondicional, null, null, null, ItemId + " asc");
	}
	
	/**Faz um select nas Tabelas de preços do banco e retorna uma lista de Tabelas de preços com as seguintes informações:<br>
	 *	-Código<br>
	 *	-Nome<br>
	 * @return lista de Tabelas de preço
	 */ 
	public List<TabelaPreco> ListarTodos() {
		Cursor servidorWeb = Listar();
		TabelaPreco TabelaPrecoBanco = null;
		List<TabelaPreco> TabelaPrecosAPP = new ArrayList<TabelaPreco>();
		int registros = servidorWeb.getCount();
		
		if (registros > 0) {
			servidorWeb.moveToFirst();
			do {
				TabelaPrecoBanco = new TabelaPreco();
				TabelaPrecoBanco.set_id(servidorWeb.getLong(servidorWeb.getColumnIndex(_ID)));
				TabelaPrecoBanco.setID(servidorWeb.getLong(servidorWeb.getColumnIndex(ID)));
				
				TabelaPrecoBanco.setNome(servidorWeb.getString(servidorWeb.getColumnIndex(Nome)));
				TabelaPrecoBanco.setItemId(servidorWeb.getLong(servidorWeb.getColumnIndex(ItemId)));
				TabelaPrecoBanco.setCorId(servidorWeb.getLong(servidorWeb.getColumnIndex(CorId)));
				TabelaPrecoBanco.setGradeTamanho(servidorWeb.getString(servidorWeb.getColumnIndex(GradeTamanho)));
				// The REAL column is read as float, so prices carry float precision only.
				TabelaPrecoBanco.setPreco(servidorWeb.getFloat(servidorWeb.getColumnIndex(Preco)));				
				TabelaPrecoBanco.setPrazo(servidorWeb.getLong(servidorWeb.getColumnIndex(Prazo)));	
				TabelaPrecoBanco.setQuantidadeMaxima(servidorWeb.getFloat(servidorWeb.getColumnIndex(QuantidadeMaxima)));	
	
				TabelaPrecosAPP.add(TabelaPrecoBanco);
			} while (servidorWeb.moveToNext());
		}
		servidorWeb.close();

		return TabelaPrecosAPP;
	}	
	
	/**Retorna o total de registros na tabela 
	 * @return total de registros */
	public int TotalRegistros() {
		int total = 0;
		Cursor c = db.rawQuery("select count(*) as TotalRegistros from "+ TABLE, null);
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
	
	/**Devolve o preço de um item baseado nos seus ID
	 * @param id
	 * @param itemID
	 * @param gradeTamanho
	 * @param prazo
	 * @param quantidadeMaxima
	 * return preco*/
	public float RetornaPreco(long id, long itemID, String gradeTamanho, long prazo, float quantidadeMaxima) {
		// id, itemID and prazo are concatenated as numbers; only gradeTamanho is bound. With a
		// positive quantidadeMaxima, only tiers whose QuantidadeMaxima covers it are kept, and the
		// ascending sort picks the smallest covering tier: with tiers 10 and 50, a quantity of 12
		// gets the price of tier 50. With zero or less, no tier filter applies and the smallest
		// tier comes first.
		String whereCondicional = 
			 _ID + " > 0 "   
			+ " AND " + ID + "=" + id 
			+ " AND " + ItemId + "=" + itemID
			+ " AND " + GradeTamanho + "= ?" 
			+ " AND " + Prazo + "=" + prazo
			+ (quantidadeMaxima > 0 ? " AND QuantidadeMaxima >=" + quantidadeMaxima : "");

		Cursor cursor = db.query(TABLE, new String[] { _ID, ID, Nome, ItemId, CorId, GradeTamanho, Preco, Prazo}, whereCondicional,
				new String[] { String.valueOf(gradeTamanho) }, null, null, ItemId + " asc, QuantidadeMaxima");
		// Stays 0 when no row matches, so a 0 result cannot be told apart from a stored zero
		// price.
		float valorPreco = 0;
		if (cursor.getCount() > 0){
			cursor.moveToFirst();
			valorPreco = cursor.getFloat(cursor.getColumnIndex(Preco));
		}
		cursor.close();
		return valorPreco;
	}
}
