/*
 * Stores cities in an SQLite table with an internal autoincrement key (_id), an external city ID,
 * a state code (UF) and a name, and maps its rows to Cidade and Estado objects. The constructor
 * opens a writable database through DbHelper, and every method reuses that handle. Query methods
 * return raw Cursors, while the list and lookup methods pass them through a shared reader that
 * closes each cursor after copying its rows. Persistir either runs its own transaction or joins
 * one the caller opened with BeginTransaction and closes with EndTransaction.
 */
package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.Cidade;
import br.com.renverix.model.Estado;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;
import br.com.renverix.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CidadeDAO {
	private SQLiteDatabase db;

	public CidadeDAO(Context context) {
		DbHelper dbHelper = new DbHelper(context);
		db = dbHelper.getWritableDatabase();
	}

	// Instruções para criação da tabela
	public static String TABLE = "Cidades";
	/**
	 * _id is the local key that decides update versus insert in Persistir; ID holds the city's
	 * external identifier and has no unique constraint in the schema.
	 */
	public static String _ID = "_id"; // Identificador interno do android o id
										// é AutoIncrement
	public static String ID = "ID";
	public static String UF = "UF";
	public static String Nome = "Nome";

	/*
	 * Método para criação da tabela
	 */
	public static String Create() {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ").append(TABLE).append(" ( ").append(_ID)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(" ")
				.append(ID).append(" INTEGER, ").append(" ").append(UF)
				.append(" TEXT, ").append(" ").append(Nome).append(" TEXT) ");

		return sql.toString();
	}

	public void BeginTransaction() {
		db.beginTransaction();
	}

	/**
	 * Marks the transaction successful before ending it, so everything written since
	 * BeginTransaction is committed; with no open transaction setTransactionSuccessful throws
	 * IllegalStateException.
	 */
	public void EndTransaction() {
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * With transacao false no transaction is started here, so each write commits on its own unless
	 * the caller wrapped the call in BeginTransaction and EndTransaction.
	 */
	public void Persistir(boolean transacao, Cidade... cidades)
			throws PedidoException {
		try {
			if (transacao)
				db.beginTransaction();
			for (Cidade cidade : cidades) {
				ContentValues values = new ContentValues();
				values.put(ID, cidade.getID());
				values.put(UF, cidade.getUF());
				values.put(Nome, cidade.getNome());

				// A positive _id means the row already exists and is updated by that key; zero or
				// negative inserts a new row, and the generated key is not written back into the
				// Cidade.
				if (cidade.get_id() > 0)
					db.update(TABLE, values, _ID + " = ? ",
							new String[] { String.valueOf(cidade.get_id()) });
				else
					db.insertOrThrow(TABLE, null, values);
			}
			if (transacao)
				db.setTransactionSuccessful();

		} catch (SQLException e) {
			Log.e(getClass().getSimpleName(), e.getMessage());
			// When transacao is true, the finally block then ends the transaction without it being
			// marked successful, so a failure on any city rolls back every city in the call.
			throw new PedidoException(e.getMessage(), e);
		} finally {
			if (transacao)
				db.endTransaction();
		}
	}

	public void ExcluirTodos() {
		db.delete(TABLE, null, null);
	}

	public void Excluir(long _idInterno) {
		db.delete(TABLE, _ID + " = ?",
				new String[] { String.valueOf(_idInterno) });
	}

	/**
	 * Returns the single row with this internal key, or null when none exists.
	 */
	public Cidade BuscarPorIdInterno(long _idInterno) {
		Iterator<Cidade> iterator = CarregaLista(Listar(_idInterno)).iterator();
		return iterator.hasNext() ? iterator.next() : null;
	}

	/**
	 * Matches on the external ID; if several rows share it, only the first in name order is
	 * returned.
	 */
	public Cidade BuscarPorCidadeId(long id) {
		Iterator<Cidade> iterator = CarregaLista(ListarPorCidadeID(id)).iterator();
		return iterator.hasNext() ? iterator.next() : null;
	}

	public Cursor Listar() {
		return db.query(TABLE, new String[] { _ID, ID, UF, Nome },
				null, null, null, null, UF + " ASC");
	}

	/**
	 * Since the equality already pins _id, the extra _id > 0 test only means a non-positive key
	 * returns no rows.
	 */
	public Cursor Listar(long idInterno) {
		return db.query(TABLE, new String[] { _ID, ID, UF, Nome },
				_ID + " > 0  AND " + _ID + "=" + idInterno, null, null, null,
				Nome + " asc");
	}

	public Cursor ListarPorCidadeID(long cidadeId) {
		return db.query(TABLE, new String[] { _ID, ID, UF, Nome },
				ID + "=" + cidadeId, null, null, null, Nome + " asc");
	}

	/**
	 * uf and nome must not be null because equals is called on them; an empty string skips that
	 * filter. A positive idInterno filters the ID column, not _id. Each non-empty text becomes a
	 * substring LIKE, so uf "SP" binds "%SP%".
	 */
	public Cursor Listar(long idInterno, String uf, String nome) {
		StringBuilder where = new StringBuilder();
		List<String> args = new ArrayList<String>();
		where.append(_ID).append(" > 0 ");

		if (idInterno > 0)
			where.append(" AND ").append(ID).append("=").append(idInterno);

		if (!uf.equals("")) {
			where.append(" AND ").append(UF).append(" LIKE ? ");
			args.add("%" + uf + "%");
		}

		if (!nome.equals("")) {
			where.append(" AND ").append(Nome).append(" LIKE ? ");
			args.add("%" + nome + "%");
		}

		return db.query(TABLE, new String[] { _ID, ID, UF, Nome },
				where.toString(), args.toArray(new String[0]), null, null,
				Nome + " asc");
	}
	
	/**
	 * Distinct query grouped by UF, yielding each state code once in ascending order.
	 */
	public Cursor ListarEstadoCidades() {
		return db.query(true, TABLE, new String[] { UF }, null, null, UF, null, UF + " asc", null);

	}

	public List<Cidade> ListarTodasCidades() {
		Cursor cursor = Listar();
		return CarregaLista(cursor);
	}
	
	/**
	 * Consumes and closes the cursor, so callers must not reuse it; an empty cursor gives an empty
	 * list.
	 */
	private List<Cidade> CarregaLista(Cursor cursor) {
		List<Cidade> cidades = new ArrayList<Cidade>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			do {
				Cidade cidade = new Cidade();
				cidade.set_id(cursor.getLong(cursor.getColumnIndex(_ID)));
				cidade.setID(cursor.getLong(cursor.getColumnIndex(ID)));
				cidade.setUF(cursor.getString(cursor.getColumnIndex(UF)));
				cidade.setNome(cursor.getString(cursor.getColumnIndex(Nome)));

				cidades.add(cidade);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return cidades;
	}
	
	public List<Estado> ListarEstados() {
		Cursor cursor = ListarEstadoCidades();
		List<Estado> estados = new ArrayList<Estado>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				Estado estado = new Estado();
				estado.setSigla(cursor.getString(cursor.getColumnIndex(UF)));
				estados.add(estado);
			}
			while(cursor.moveToNext());

		}
		cursor.close();
		return estados;
	}
	
	public List<String> ListarEstadosString() {
		Cursor cursor = ListarEstadoCidades();
		List<String> estados = new ArrayList<String>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				estados.add(cursor.getString(cursor.getColumnIndex(UF)));
			}
			while(cursor.moveToNext());

		}
		cursor.close();
		return estados;
	}
	
	public List<String> ListarCidadeString(String estado) {
		// The state filter is a substring match, so a short value such as "S" also returns cities
		// whose UF merely contains it.
		Cursor cursor = Listar(Util.ConverteLong("0"), estado, "");
		List<String> cidades = new ArrayList<String>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				cidades.add(cursor.getString(cursor.getColumnIndex(Nome)));
			}
			while(cursor.moveToNext());

		}
		cursor.close();
		return cidades;
	}

	public int TotalRegistros() {
		int retorno = 0;
		Cursor cursor = db.rawQuery(
				"select count(*) as TotalRegistros from " + TABLE, null);

		// count(*) without grouping returns one row, so the else branch runs; moveToNext moves
		// from before-first onto that row.
		if (cursor.getCount() <= 0) {
			retorno = 0;
		} else {
			cursor.moveToNext();
			retorno = cursor.getInt(cursor.getColumnIndex("TotalRegistros"));
		}

		cursor.close();
		return retorno;
	}
}
