/*
 * Stores representative records in a local SQLite table and reads them back as Representante
 * objects or as raw cursors. Static methods build the CREATE and ALTER statements used for schema
 * setup. Instance methods share one writable database handle, which the constructor opens.
 * Persistir inserts or updates each object inside one transaction. Listar and Login return
 * cursors, which either go straight to the caller or are turned into lists by CarregaLista and
 * ListarTodosRepresentantes, both of which close them. Login matches user and password together,
 * while BuscarPorUsuario matches the user only and returns the first row by name.
 */
package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.Representante;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta classe realiza a persistência dos dados da classe utilizando
 * o banco SQLite
 */
public class RepresentanteDAO {
	/**
	 * Writable handle opened once per instance and shared by every query and write in this class;
	 * no method here closes it.
	 */
	private SQLiteDatabase db;
	/**
	 * Table name used by every statement below; _ID is the local autoincrement key and is separate
	 * from the ID column, which stores the object's getID value.
	 */
	public static String TABLE = "Representantes";

	public static String _ID = "_id";
	
	/**Nome das colunas*/ 
	public static String ID = "ID";
	public static String Nome = "Nome";
	public static String Usuario = "Usuario";
	public static String Senha = "Senha";
	public static String Descredenciado = "Descredenciado";
	public static String DataInicio = "DataInicio";
	public static String DataFim = "DataFim";
	public static String PercentualComissaoFaturamento = "PercentualComissaoFaturamento";
	public static String PercentualComissaoCobranca = "PercentualComissaoCobranca";
	public static String Email = "Email";
	public static String FornecedorTransportadorID = "FornecedorTransportadorID";
	public static String RepresentanteID = "RepresentanteID";
	public static String FisicaJuridica = "FisicaJuridica";
	public static String CNPJ = "CNPJ";
	public static String InscricaoEstadual = "InscricaoEstadual";
	public static String Endereco = "Endereco";
	public static String Bairro = "Bairro";
	public static String CidadeID = "CidadeID";
	public static String CEP = "CEP";
	public static String Contato = "Contato";
	public static String Telefone = "Telefone";
	public static String Fax = "Fax";
	public static String Celular = "Celular";
	public static String Site = "Site";
	public static String SaldoInicial = "SaldoInicial";
	public static String RegiaoID = "RegiaoID";
	public static String UsuarioID = "UsuarioID";
	public static String SupervisorID = "SupervisorID";
	public static String NomeFantasia = "NomeFantasia";
	public static String PrevisaoEntrega = "PrevisaoEntrega";
	public static String UltimaSincronia = "UltimaSincronia";
	public static String UnidadeEmpresaID = "UnidadeEmpresaID";
	
	public RepresentanteDAO(Context context) {
		// Each DAO instance opens its own handle through DbHelper, so the table must already exist
		// before any query or write runs.
		db = new DbHelper(context).getWritableDatabase();
	}

	/**Cria a tabela Representantes
	 * @return comando SQL de criação da tabela */
	public static String Create() {
		// A fresh table gets all eleven columns here, PrevisaoEntrega and UltimaSincronia
		// included. The v17 and v18 ALTER statements therefore apply only to tables created before
		// those columns existed, since SQLite rejects adding a column that is already present.
		return "CREATE TABLE " + TABLE + "( " + _ID
				+ " integer primary key autoincrement, "
				+ ID + " integer, "
				+ Nome + " text, "
				+ Usuario + " text, "
				+ Senha + " text, "
				+ Email + " text, "
				+ CNPJ + " text, "
				+ UsuarioID + " integer, "
				+ PrevisaoEntrega + " text, "
				+ UltimaSincronia + " text, "
				+ UnidadeEmpresaID + " integer) ";
	}
	
	/**Alter table no versionCode 17*/
	public static String Alter_v17(){
		// SQLite accepts ADD without the COLUMN keyword; existing rows receive NULL in the new
		// TEXT column.
		return "ALTER TABLE " + TABLE + " ADD " + " " + PrevisaoEntrega + " TEXT ";
	}
	
	/**Alter table no versionCode 18*/
	public static String Alter_v18(){
		return "ALTER TABLE " + TABLE + " ADD " + " " + UltimaSincronia + " TEXT ";
	}
	
	/**Grava no banco de dados SQLite uma coleção de representantes
	 * @param Representantes */
	public void Persistir(Representante... representantes) throws PedidoException {
		try {
			// Every representative in the call is written in a single transaction. If any insert
			// or update throws, setTransactionSuccessful is skipped and endTransaction rolls back
			// all rows of the call.
			db.beginTransaction();
			for (Representante representante : representantes) {
				ContentValues contentValues = new ContentValues();

				contentValues.put(ID, representante.getID());
				contentValues.put(Nome, representante.getNome());
				contentValues.put(Usuario, representante.getUsuario());
				contentValues.put(Senha, representante.getSenha());
				contentValues.put(Email, representante.getEmail());
				contentValues.put(CNPJ, representante.getCnpj());
				contentValues.put(UsuarioID, representante.getUsuarioID());				
				contentValues.put(PrevisaoEntrega, representante.getPrevisaoEntrega());
				contentValues.put(UltimaSincronia, representante.getUltimaSincronia());
				contentValues.put(UnidadeEmpresaID, representante.getUnidadeEmpresaID());

				// A positive local _id means the row came from this table, so it is updated in
				// place; zero or a negative value inserts a new row. For example, _id 5 updates
				// WHERE _id = '5', while _id 0 inserts and autoincrement assigns the key. An
				// update that matches no row changes nothing and raises no error, whereas
				// insertOrThrow throws SQLException on a constraint failure.
				if (representante.get_id() > 0)
					db.update(TABLE, contentValues, _ID + " = ? ",
							new String[] { String.valueOf(representante.get_id()) });
				else
					db.insertOrThrow(TABLE, null, contentValues);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			// The error is logged and then wrapped in PedidoException, so callers deal with one
			// checked type; the finally block still ends the transaction.
			Log.e(this.getClass().getSimpleName(), e.getMessage());
			throw new PedidoException(e.getMessage(), e);
		} finally {
			db.endTransaction();
		}
	}

	/** Exclui todos os representantes da base SQLite */
	public void ExcluirTodos() {
		// A null where clause deletes every row. With AUTOINCREMENT, new rows keep counting past
		// the highest key ever used instead of reusing old _id values.
		db.delete(TABLE, null, null);
	}

	/**Exclui o representante pelo ID
	 * @param id */
	public void Excluir(long id) {
		// Matches the local _id column, not ID.
		db.delete(TABLE, _ID + " = ?", new String[] { String.valueOf(id) });
	}
	
	/**Retorna um representante pelo nome de Usuario
	 * @param usuario
	 * @return o primeiro representante encontrado ou null
	 */
	public Representante BuscarPorUsuario(String usuario) {
		// Listar treats an empty string as no filter, so an empty user name yields the first
		// representative by name in the whole table.
		Cursor cursor = Listar(usuario);
		List<Representante> representantes = CarregaLista(cursor);
		// The loop returns on its first pass, giving the first row in Nome order; when no row
		// matched it falls through to null.
		for (Representante r : representantes) {
			return r;
		}
		return null;
	}
	
	/** Retorna um cursor com todos os registro dos representantes da base SQLite 
	 * @return Cursor
	 * @param usuario
	 *  */ 
	public Cursor Listar(String usuario) {
		// usuario must be non-null, and an empty string means no filter. For example, "ana" gives
		// the selection Usuario = ? with args {"ana"}, while "" gives a null selection and null
		// args and returns every row.
		String whereUsuario = !usuario.equals("") ? " " + Usuario + " " + "= ? " : "";
		String[] argsUsuario = !usuario.equals("") ? new String[] { usuario } : null;
		return db.query(TABLE, new String[] { _ID, ID, Nome, Usuario, Senha,
				Email, CNPJ, UsuarioID, PrevisaoEntrega, UltimaSincronia, UnidadeEmpresaID },
				whereUsuario, argsUsuario, null, null, Nome + " asc");
	}
	
	/**Dados recebidos e já carregados para serem preenchidos na lista 
	 * @param cursor
	 * @return lista de representantes
	 */
	private List<Representante> CarregaLista(Cursor cursor) {
		Representante r = null;
		List<Representante> representantes = new ArrayList<Representante>();
		// An empty cursor skips moveToFirst and the do-while and yields an empty list. The cursor
		// is closed in both cases, so the caller must not use it afterwards.
		int count = cursor.getCount();
		
		if (count > 0) {
			cursor.moveToFirst();
			do {
				r = new Representante();
				r.set_id(cursor.getLong(cursor.getColumnIndex(_ID)));
				r.setID(cursor.getLong(cursor.getColumnIndex(ID)));
				r.setUsuario(cursor.getString(cursor.getColumnIndex(Usuario)));
				r.setUsuarioID(cursor.getLong(cursor.getColumnIndex(UsuarioID)));
				r.setPrevisaoEntrega(cursor.getString(cursor.getColumnIndex(PrevisaoEntrega)));
				r.setUltimaSincronia(cursor.getString(cursor.getColumnIndex(UltimaSincronia)));
				r.setUnidadeEmpresaID(cursor.getLong(cursor.getColumnIndex(UnidadeEmpresaID)));
				r.setSenha(cursor.getString(cursor.getColumnIndex(Senha)));
				r.setEmail(cursor.getString(cursor.getColumnIndex(Email)));
				r.setNome(cursor.getString(cursor.getColumnIndex(Nome)));
				representantes.add(r);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return representantes;
	}

	/** Faz um Select pelo usuário e senha na base do SQLite
	 * @param usuário
	 * @param senha
	 * @return Cursor Cursor com um registro do representante cujos
									 usuario e senha existam
	 */
	public Cursor Login(String usuario, String senha) {
		// Both values are bound as arguments, and a row matches only when both are exactly equal.
		// The caller owns the returned cursor and must close it; when several rows match, the
		// alphabetically first name comes first.
		return db.query(TABLE, new String[] { _ID, ID, Nome, Usuario, Senha,
				Email, CNPJ, UsuarioID, PrevisaoEntrega, UltimaSincronia, UnidadeEmpresaID },
				Usuario + "= ? " + " AND " + Senha + "= ? ",
				new String[] { String.valueOf(usuario), String.valueOf(senha) }, null, null, Nome + " asc");
	}
	
	/**Retorna o total de representantes */
	public int TotalRegistros() {
		int total = 0;
		// count(*) always yields exactly one row, so the loop runs once and reads the total; an
		// empty table gives 0.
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

	/**Faz um select dos representantes do banco e retorna uma lista de representantes com as seguintes informações:<br>
	 *	-codigo<br> 
	 *	-nome<br> 
	 *	-usuario<br> 
	 *	-senha<br> 
	 *	-email
	 * @return lista de representantes
	 */ 
	public List<Representante> ListarTodosRepresentantes() {
		// Passing "" lists every row, and each of the eleven stored columns is copied into the
		// objects, CNPJ included.
		Cursor representantesSQLite = Listar("");
		Representante representante = null;
		List<Representante> representantes = new ArrayList<Representante>();
		int count = representantesSQLite.getCount();
		
		if (count > 0) {
			representantesSQLite.moveToFirst();
			do {
				representante = new Representante();
				representante.set_id(representantesSQLite.getLong(representantesSQLite.getColumnIndex(_ID)));
				representante.setID(representantesSQLite.getLong(representantesSQLite.getColumnIndex(ID)));

				representante.setNome(representantesSQLite.getString(representantesSQLite.getColumnIndex(Nome)));
				representante.setUsuario(representantesSQLite.getString(representantesSQLite.getColumnIndex(Usuario)));
				representante.setSenha(representantesSQLite.getString(representantesSQLite.getColumnIndex(Senha)));
				representante.setEmail(representantesSQLite.getString(representantesSQLite.getColumnIndex(Email)));
				representante.setCnpj(representantesSQLite.getString(representantesSQLite.getColumnIndex(CNPJ)));
				representante.setUsuarioID(representantesSQLite.getLong(representantesSQLite.getColumnIndex(UsuarioID)));
				representante.setPrevisaoEntrega(representantesSQLite.getString(representantesSQLite.getColumnIndex(PrevisaoEntrega)));
				representante.setUltimaSincronia(representantesSQLite.getString(representantesSQLite.getColumnIndex(UltimaSincronia)));
				representante.setUnidadeEmpresaID(representantesSQLite.getLong(representantesSQLite.getColumnIndex(UnidadeEmpresaID)));
				representantes.add(representante);
			} while (representantesSQLite.moveToNext());
		}
		representantesSQLite.close();

		return representantes;
	}
}
