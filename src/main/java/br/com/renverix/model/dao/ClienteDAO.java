/*
 * Stores and reads customer records in a local SQLite table through one writable database handle
 * opened when the DAO is built. Persistir writes each Cliente as a row, updating it when its local
 * _id is positive and inserting it otherwise. Its transaction is either its own or one the caller
 * opens with BeginTransaction/EndTransaction on the same handle. The read methods return cursors
 * or lists scoped by representative, by local key, by the ID column or by text filters.
 * CarregaLista turns any cursor carrying the full column set into Cliente objects and closes it.
 */
package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.Cliente;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class ClienteDAO {

    /**
     * Table and column names shared by Create, every query, Persistir's ContentValues keys and
     * CarregaLista's getColumnIndex lookups, so renaming one here renames it in all of them at
     * once.
     */
    public static String TABLE = "Clientes";
    public static String _ID = "_id";
    public static String ID = "ID";
    public static String RazaoSocial = "RazaoSocial";
    public static String CNPJ = "CNPJ";
    public static String Inscricao = "Inscricao";
    public static String Site = "Site";
    public static String Email = "Email";
    public static String Observacoes = "Observacoes";
    public static String ClienteEnderecoID = "ClienteEnderecoID";
    public static String ClienteEndPrincipalID = "ClienteEndPrincipalID";
    public static String UnidadeEmpresaID = "UnidadeEmpresaID";
    /**
     * Most listings, the count and the bulk delete are filtered on this column, so each
     * representative sees only its own customers.
     */
    public static String RepresentanteID = "RepresentanteID";
    public static String Fantasia = "Fantasia";
    public static String CidadeID = "CidadeID";
    public static String CondicaoPagamentoID = "CondicaoPagamentoID";
    public static String TpPessoa = "TpPessoa";
    public static String TpEnderecoID = "TpEnderecoID";
    public static String SegmentoID = "SegmentoID";
    public static String Bairro = "Bairro";
    public static String CaixaPostal = "CaixaPostal";
    public static String Celular = "Celular";
    public static String Cep = "Cep";
    public static String CodigoSuframa = "CodigoSuframa";
    public static String Complemento = "Complemento";
    public static String Contato = "Contato";
    public static String Numero = "Numero";
    public static String Simples = "Simples";
    public static String Telefone = "Telefone";
    public static String Endereco = "Endereco";
    public static String Fax = "Fax";
    public static String Status = "Status";
    /**
     * Also declared in Create, so Alter_v16 only fits tables built without it; SQLite rejects
     * ALTER TABLE ADD for a column that already exists.
     */
    public static String DataProrrogacaoBloqueio = "DataProrrogacaoBloqueio";

    /**
     * Single writable handle obtained in the constructor; every method, and the transactions
     * opened by BeginTransaction or Persistir, run on it.
     */
    private SQLiteDatabase db;

    public ClienteDAO(Context context) {
        DbHelper dbHelper = new DbHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Builds the DDL: _id is the local autoincrement key used by update, delete and the local
     * lookups, while ID is an ordinary integer column matched by BuscarPorID.
     */
    public static String Create(){

        String Sql = "CREATE TABLE "+ TABLE +" ( "+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                " "+ID+" INTEGER, "+" "+RazaoSocial+" TEXT, "+" "+CNPJ+" TEXT, "+" "+Inscricao+" TEXT, "+
                " "+Site+" TEXT, "+" "+Email+" TEXT, "+" "+Observacoes+" TEXT, "+" "+ClienteEnderecoID+" INTEGER, "+
                " "+ClienteEndPrincipalID+" INTEGER, "+" "+UnidadeEmpresaID+" INTEGER, "+" "+RepresentanteID+" INTEGER, "+
                " "+Fantasia+" TEXT, "+" "+CidadeID+" INTEGER, "+" "+CondicaoPagamentoID+" INTEGER, "+
                " "+TpPessoa+" TEXT, "+" "+TpEnderecoID+" INTEGER, "+" "+SegmentoID+" INTEGER, "+
                " "+Bairro+" TEXT, "+" "+CaixaPostal+" TEXT, "+" "+Celular+" TEXT, "+
                " "+Cep+" TEXT, "+" "+CodigoSuframa+" TEXT, "+" "+Complemento+" TEXT, "+
                " "+Contato+" TEXT, "+" "+Numero+" INTEGER, "+" "+Simples+" INTEGER, "+
                " "+Telefone+" TEXT, "+" "+Endereco+" TEXT, "+" "+Fax+" TEXT, "+
                " "+Status+" TEXT, "+" "+DataProrrogacaoBloqueio+" TEXT) ";
        return Sql;
    }

    /**
     * Returns the statement that adds DataProrrogacaoBloqueio to an existing table with no other
     * change.
     */
    public static String Alter_v16(){
        String Sql = "ALTER TABLE "+TABLE+" ADD "+" "+DataProrrogacaoBloqueio+" TEXT ";
        return Sql;
    }

    /**
     * Opens a transaction on the shared handle so several Persistir(false, ...) calls or deletes
     * commit together; it must be paired with EndTransaction.
     */
    public void BeginTransaction() {
        db.beginTransaction();
    }

    /**
     * Always marks the transaction successful before ending it, so everything since
     * BeginTransaction commits; there is no rollback path through this pair.
     */
    public void EndTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns the _id of the last Cliente handled, or 0 when none are passed. Example: first
     * Cliente has _id 5 (updated), second has _id 0 and is inserted as row 12, so 12 is returned.
     */
    public long Persistir(boolean TrataComTransacao, Cliente... Clientes) throws PedidoException {

        long id = 0;

        try{

            // With the flag false no transaction is opened here, so each statement stands alone
            // unless the caller already opened one.
            if (TrataComTransacao) {
                db.beginTransaction();
            }

            for (Cliente Cliente : Clientes) {

                ContentValues registro = new ContentValues();

                registro.put(ID, Cliente.getID());
                registro.put(RazaoSocial, Cliente.getNome());
                registro.put(CNPJ, Cliente.getCnpj());
                registro.put(Inscricao, Cliente.getInscricao());
                registro.put(Site, Cliente.getSite());
                registro.put(Email, Cliente.getEmail());
                registro.put(Observacoes, Cliente.getObservacoes());
                registro.put(ClienteEnderecoID, Cliente.getClienteEnderecoID());
                registro.put(ClienteEndPrincipalID, Cliente.getClienteEndPrincipalID());
                registro.put(UnidadeEmpresaID, Cliente.getUnidadeEmpresaID());
                registro.put(RepresentanteID, Cliente.getRepresentanteID());
                registro.put(Fantasia, Cliente.getFantasia());
                registro.put(CidadeID, Cliente.getCidadeID());
                registro.put(CondicaoPagamentoID, Cliente.getCondicaoPagamentoID());
                registro.put(TpPessoa, Cliente.getTpPessoa());
                registro.put(TpEnderecoID, Cliente.getTpEnderecoID());
                registro.put(SegmentoID, Cliente.getSegmentoID());
                registro.put(Bairro, Cliente.getBairro());
                registro.put(CaixaPostal, Cliente.getCaixaPostal());
                registro.put(Celular, Cliente.getCelular());
                registro.put(Cep, Cliente.getCep());
                registro.put(CodigoSuframa, Cliente.getCodigoSuframa());
                registro.put(Complemento, Cliente.getComplemento());
                registro.put(Contato, Cliente.getContato());
                registro.put(Numero, Cliente.getNumero());
                registro.put(Simples, Cliente.getSimples());
                registro.put(Telefone, Cliente.getTelefone());
                registro.put(Endereco, Cliente.getEndereco());
                registro.put(Fax, Cliente.getFax());
                registro.put(Status, Cliente.getStatus());
                registro.put(DataProrrogacaoBloqueio, Cliente.getDataProrrogacaoBloqueio());

                // A positive local key means the row already exists; the update's affected-row
                // count is ignored, so if no row has that _id nothing is written and id still
                // becomes that _id.
                if (Cliente.get_id() > 0) {
                    //ALTERAR
                    db.update(TABLE, registro, _ID + " = ? ", new String[]{String.valueOf(Cliente.get_id())});
                    id = Cliente.get_id();
                } else {
                    //INCLUIR
                    id = db.insertOrThrow(TABLE, null, registro);
                }
            }

            // Reached only when every Cliente was written without an exception; otherwise the
            // transaction is left unmarked and endTransaction in the finally block rolls it back.
            if (TrataComTransacao) {
                db.setTransactionSuccessful();
            }

        } catch (SQLException e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
            // Only SQLException is wrapped into PedidoException; other runtime exceptions
            // propagate as they are, and the finally block still ends the transaction.
            throw new PedidoException(e.getMessage(), e);
        }
        finally {
            // Ends the transaction on every exit path, committing if it was marked successful and
            // rolling back otherwise.
            if (TrataComTransacao) {
                db.endTransaction();
            }
        }

        return id;
    }

    /**
     * Removes every customer of one representative; the id is passed as a bound argument.
     */
    public void ExcluirTodos(long RepresentanteId) {
        db.delete(TABLE," "+RepresentanteID+" = ?", new String[]{String.valueOf(RepresentanteId)});
    }

    /**
     * Deletes by the local autoincrement key, not by the ID column.
     */
    public void Excluir(long idlocal) {
        db.delete(TABLE, _ID + " = ?", new String[]{String.valueOf(idlocal)});
    }

    /**
     * Same cursor as Listar with no placeholder row.
     */
    public Cursor ListarTodos(long RepresentanteId) {
        return Listar(false,RepresentanteId);
    }

    /**
     * Returns a MergeCursor whose first part is an optional placeholder row and whose second part
     * is the representative's customers ordered by RazaoSocial. With IncluirSelecione false the
     * first part is empty, so the result holds only real rows.
     */
    public Cursor Listar(boolean IncluirSelecione, long RepresentanteId) {

        // CURSOR COM DADOS
        Cursor Ds = db.query(TABLE,
                new String[]{_ID, ID, RazaoSocial, CNPJ, Inscricao, Site, Email, Observacoes,
                        ClienteEnderecoID, ClienteEndPrincipalID, UnidadeEmpresaID, RepresentanteID,
                        Fantasia, CidadeID, CondicaoPagamentoID, TpPessoa, TpEnderecoID, SegmentoID,
                        Bairro, CaixaPostal, Celular, Cep, CodigoSuframa, Complemento, Contato,
                        Numero, Simples, Telefone, Endereco, Fax, Status, DataProrrogacaoBloqueio},
                " " + RepresentanteID + " = " + RepresentanteId, null, null, null,
                RazaoSocial + " ASC");

        // CONTEM SOMENTE A LINHA INICIAL COM O SELECIONE
        MatrixCursor DsSelecione = new MatrixCursor(
                new String[]{_ID, ID, RazaoSocial, CNPJ, Inscricao, Site, Email, Observacoes,
                        ClienteEnderecoID, ClienteEndPrincipalID, UnidadeEmpresaID, RepresentanteID,
                        Fantasia, CidadeID, CondicaoPagamentoID, TpPessoa, TpEnderecoID, SegmentoID,
                        Bairro, CaixaPostal, Celular, Cep, CodigoSuframa, Complemento, Contato,
                        Numero, Simples, Telefone, Endereco, Fax, Status, DataProrrogacaoBloqueio});

        // SE INCLUIR O SELECIONE... ADICIONA A TABELA VAZIA MENOS O CAMPO RAZAO SOCIAL QUE AI O TEXTO
        if (IncluirSelecione) {
            // Exactly one value per MatrixCursor column, 32 in all, since addRow rejects a length
            // mismatch; adding a column means changing the query projection, the MatrixCursor
            // columns and this row together. _id 0 keeps the placeholder apart from real rows,
            // whose keys start at 1.
            DsSelecione.addRow(new Object[]{0, 0, "SELECIONE...", "", "", "", "", "", 0, 0, 0, 0, "", 0, 0, "", 0, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", ""});
        }

        // The placeholder cursor goes first so its row is position 0 of the merged cursor.
        return new MergeCursor(new Cursor[]{DsSelecione, Ds});
    }

    /**
     * Exposes ID, RazaoSocial and CNPJ under the generic aliases Valor1 to Valor3, ordered by ID
     * rather than by name; the aliases mean CarregaLista can't read this cursor.
     */
    public Cursor ListarRelatorio(long RepresentanteId) {

        // CURSOR COM DADOS
        return db.query(TABLE,
                new String[]{_ID, " " + ID + " as Valor1", RazaoSocial + " as Valor2", CNPJ + " as Valor3"},
                " " + RepresentanteID + " = " + RepresentanteId, null, null, null,
                ID + " ASC");
    }

    /**
     * RazaoSocialFiltro must be non-null because equals is called on it. An empty filter returns
     * every customer of all representatives; otherwise a row matches on the exact name or on the
     * "ID - RazaoSocial" text shown in the IDNome column.
     */
    public Cursor Listar(String RazaoSocialFiltro) {
        // Every stored row has _id of at least 1, so this base condition keeps all rows and only
        // gives the optional filter something to join with AND.
        String whereCondicional = _ID + " > 0 ";
        String[] args = null;
        if (!RazaoSocialFiltro.equals("")) {
            // Example: a row with ID 42 and RazaoSocial ACME yields "42 - ACME", so either "ACME"
            // or "42 - ACME" as the filter selects it; both markers take the same value.
            whereCondicional += " AND ( " + RazaoSocial + " = ? OR (" + ID + " || ' - ' || " + RazaoSocial + ") = ?) ";
            args = new String[]{RazaoSocialFiltro, RazaoSocialFiltro};
        }
        // IDNome is built with the same concatenation as the filter; the extra column does not
        // stop CarregaLista from reading this cursor.
        return db.query(TABLE, new String[]{_ID, ID, " (" + ID + " || ' - ' || " + RazaoSocial + ") AS IDNome", RazaoSocial, CNPJ, Inscricao, Site, Email, Observacoes,
                        ClienteEnderecoID, ClienteEndPrincipalID, UnidadeEmpresaID, RepresentanteID,
                        Fantasia, CidadeID, CondicaoPagamentoID, TpPessoa, TpEnderecoID, SegmentoID,
                        Bairro, CaixaPostal, Celular, Cep, CodigoSuframa, Complemento, Contato,
                        Numero, Simples, Telefone, Endereco, Fax, Status, DataProrrogacaoBloqueio},
                whereCondicional, args, null,
                null, RazaoSocial + " asc");
    }

    /**
     * Selects the single row with this local key, across all representatives, with the IDNome
     * column added; BuscarPor_id reads it through CarregaLista.
     */
    public Cursor Listar(long _idlocal) {
        String whereCondicional = _ID + " > 0 ";
        whereCondicional += " AND " + _ID + " = " + _idlocal;
        return db.query(TABLE, new String[]{_ID, ID, " (" + ID + " || ' - ' || " + RazaoSocial + ") AS IDNome", RazaoSocial, CNPJ, Inscricao, Site, Email, Observacoes,
                        ClienteEnderecoID, ClienteEndPrincipalID, UnidadeEmpresaID, RepresentanteID,
                        Fantasia, CidadeID, CondicaoPagamentoID, TpPessoa, TpEnderecoID, SegmentoID,
                        Bairro, CaixaPostal, Celular, Cep, CodigoSuframa, Complemento, Contato,
                        Numero, Simples, Telefone, Endereco, Fax, Status, DataProrrogacaoBloqueio},
                whereCondicional, null, null,
                null, RazaoSocial + " asc");
    }

    /**
     * Total de Registros no banco de dados
     *
     * @return quantidade de registros
     */
    public int TotalRegistros(long RepresentanteId) {
        // count(*) always yields one row, so with no matching customers the query still returns a
        // single row and the result is 0.
        int TotalRegistros = 0;
        String Sql = "select count(*) as TotalRegistros from " + TABLE+" where "+RepresentanteID+" ="+RepresentanteId;
        Cursor c = db.rawQuery(Sql, null);
        if (c.getCount() > 0) {
            // A fresh cursor sits before the first row, so it has to be moved onto the count row
            // before reading.
            c.moveToNext();
            TotalRegistros = c.getInt(c.getColumnIndex("TotalRegistros"));
        }
        c.close();
        return TotalRegistros;
    }

    /**
     * Returns the first Cliente found by local key, or null when no row matches; CarregaLista has
     * already closed the cursor.
     */
    public Cliente BuscarPor_id(long _idlocal) {
        Cliente BuscarCliente = null;
        for (Cliente C : CarregaLista(Listar(_idlocal))) {
            BuscarCliente = C;
            break;
        }
        return BuscarCliente;
    }

    /**
     * Although the parameter is named _id, it is compared with the ID column; if several rows
     * share that ID, the first by RazaoSocial is returned, and null when none match.
     */
    public Cliente BuscarPorID(long _id) {
        Cliente BuscarCliente = null;
        Cursor Ds = db.query(TABLE,
                new String[]{_ID, ID, RazaoSocial, CNPJ, Inscricao, Site, Email, Observacoes,
                        ClienteEnderecoID, ClienteEndPrincipalID, UnidadeEmpresaID, RepresentanteID,
                        Fantasia, CidadeID, CondicaoPagamentoID, TpPessoa, TpEnderecoID, SegmentoID,
                        Bairro, CaixaPostal, Celular, Cep, CodigoSuframa, Complemento, Contato,
                        Numero, Simples, Telefone, Endereco, Fax, Status, DataProrrogacaoBloqueio},
                ID + " = " + _id, null, null, null,
                RazaoSocial + " asc");
        for (Cliente C : CarregaLista(Ds)) {
            BuscarCliente = C;
            break;
        }
        return BuscarCliente;
    }

    /**
     * Looks up on ClienteEnderecoID and returns the first match by RazaoSocial, or null.
     */
    public Cliente BuscarPorIdExterno(long _idexterno) {
        Cliente BuscarCliente = null;
        Cursor Ds = db.query(TABLE,
                new String[]{_ID, ID, RazaoSocial, CNPJ, Inscricao, Site, Email, Observacoes,
                        ClienteEnderecoID, ClienteEndPrincipalID, UnidadeEmpresaID, RepresentanteID,
                        Fantasia, CidadeID, CondicaoPagamentoID, TpPessoa, TpEnderecoID, SegmentoID,
                        Bairro, CaixaPostal, Celular, Cep, CodigoSuframa, Complemento, Contato,
                        Numero, Simples, Telefone, Endereco, Fax, Status, DataProrrogacaoBloqueio},
                ClienteEnderecoID + " = " + _idexterno, null, null, null,
                RazaoSocial + " asc");
        for (Cliente C : CarregaLista(Ds)) {
            BuscarCliente = C;
            break;
        }
        return BuscarCliente;
    }

    /**
     * The INNER JOIN keeps only customers whose CidadeID has a row in Cidades, and the city filter
     * matches on Cidades.Nome. A positive _id adds an exact match on the ID column, and each
     * non-empty text filter adds a LIKE condition with a bound argument. Results are ordered by
     * RazaoSocial; the three filter strings must be non-null.
     */
    public Cursor Listar(long _id,long RepresentanteId,String RazaoSocialFiltro,String CNPJFiltro,String CidadeFiltro,String OrderBy) {
        // SQL PURA PARA OS FILTROS
        String SqlStr =
                "SELECT " + TABLE + "." + _ID + ", " + TABLE + "." + ID + ", " + TABLE + "." + RazaoSocial + ", " +
                        TABLE + "." + CNPJ + ", " + TABLE + "." + Inscricao + ", " + TABLE + "." + Site + ", " +
                        TABLE + "." + Email + ", " + TABLE + "." + Observacoes + ", " + TABLE + "." + ClienteEnderecoID + ", " +
                        TABLE + "." + ClienteEndPrincipalID + ", " + TABLE + "." + UnidadeEmpresaID + ", " + TABLE + "." + RepresentanteID + ", " +
                        TABLE + "." + Fantasia + ", " + TABLE + "." + CidadeID + ", " + TABLE + "." + CondicaoPagamentoID + ", " +
                        TABLE + "." + TpPessoa + ", " + TABLE + "." + TpEnderecoID + ", " + TABLE + "." + SegmentoID + ", " +
                        TABLE + "." + Bairro + ", " + TABLE + "." + CaixaPostal + ", " + TABLE + "." + Celular + ", " +
                        TABLE + "." + Cep + ", " + TABLE + "." + CodigoSuframa + ", " + TABLE + "." + Complemento + ", " +
                        TABLE + "." + Contato + ", " + TABLE + "." + Numero + ", " + TABLE + "." + Simples + ", " +
                        TABLE + "." + Telefone + ", " + TABLE + "." + Endereco + ", " + TABLE + "." + Fax + ", " +
                        TABLE + "." + Status + ", " + TABLE + "." + DataProrrogacaoBloqueio + " " +
                        " FROM " + TABLE + " " +
                        "   INNER JOIN Cidades ON Cidades.ID = " + TABLE + "." + CidadeID + " " +
                        " WHERE " + TABLE + "." + _ID + " > 0 " +
                        " \tAND " + RepresentanteID + " = " + RepresentanteId +
                        (_id > 0 ? " AND " + TABLE + "." + ID + " =" + _id:"") +
                        (!RazaoSocialFiltro.equals("") ? " AND " + TABLE + "." + RazaoSocial + " LIKE ? ":"") +
                        (!CNPJFiltro.equals("") ? " AND " + TABLE + "." + CNPJ + " LIKE ? ":"") +
                        (!CidadeFiltro.equals("") ? " AND Cidades.Nome LIKE ? ":"") +
                        " ORDER BY " + RazaoSocial + " ASC ";

        // Parametros dos filtros na mesma ordem dos marcadores
        List<String> args = new ArrayList<String>();
        // Arguments are added in the same order as the LIKE markers appear. Example: name empty,
        // CNPJ "123", city "Rio" gives only two markers and the args ["%123%", "%Rio%"], each a
        // substring match.
        if (!RazaoSocialFiltro.equals("")) args.add("%" + RazaoSocialFiltro + "%");
        if (!CNPJFiltro.equals("")) args.add("%" + CNPJFiltro + "%");
        if (!CidadeFiltro.equals("")) args.add("%" + CidadeFiltro + "%");

        return db.rawQuery(SqlStr, args.toArray(new String[0]));
    }

    /**
     * Only customers with Status 'A' of the given representative are exported, ordered by
     * RazaoSocial.
     */
    public List<Cliente> ListarParaExportacao(long RepresentanteId) {

        // CURSOR COM DADOS
        Cursor Ds = db.query(TABLE,
                new String[]{_ID, ID, RazaoSocial, CNPJ, Inscricao, Site, Email, Observacoes,
                        ClienteEnderecoID, ClienteEndPrincipalID, UnidadeEmpresaID, RepresentanteID,
                        Fantasia, CidadeID, CondicaoPagamentoID, TpPessoa, TpEnderecoID, SegmentoID,
                        Bairro, CaixaPostal, Celular, Cep, CodigoSuframa, Complemento, Contato,
                        Numero, Simples, Telefone, Endereco, Fax, Status, DataProrrogacaoBloqueio},
                " " + Status + " = 'A' " + " AND "+RepresentanteID+" = "+RepresentanteId, null, null, null,
                RazaoSocial + " asc");

        List<Cliente> ListarClientes = new ArrayList<Cliente>();

        // CarregaLista builds its own list, so the empty list created above is replaced here.
        ListarClientes = CarregaLista(Ds);
        return ListarClientes;
    }

    public List<Cliente> ListarTodosClientes(long RepresentanteId) {
        Cursor cursor = Listar(false,RepresentanteId);
        List<Cliente> ListarClientes = new ArrayList<Cliente>();
        // The merged cursor has no placeholder row, so every row is a real customer that
        // CarregaLista can convert.
        ListarClientes = CarregaLista(cursor);
        return ListarClientes;
    }


    public List<Cliente> CarregaLista(Cursor cursor) {
        List<Cliente> ListarClientes = new ArrayList<Cliente>();
        // Each column read below must be in the cursor under these exact names, so the aliased
        // ListarRelatorio cursor can't be passed here. An empty cursor returns an empty list;
        // either way the cursor is closed once read.
        int cont = cursor.getCount();
        if (cont > 0) {
            // Positioning is explicit so the loop starts at the first row whatever the cursor's
            // current position; the do-while then reads until moveToNext reports no further row.
            cursor.moveToFirst();
            do {
                Cliente Cliente = new Cliente();
                // A NULL in an integer column reads as 0 through getLong, so missing IDs arrive in
                // the Cliente as 0.
                Cliente.set_id(cursor.getLong(cursor.getColumnIndex(_ID)));
                Cliente.setID(cursor.getLong(cursor.getColumnIndex(ID)));
                Cliente.setNome(cursor.getString(cursor.getColumnIndex(RazaoSocial)));
                Cliente.setCnpj(cursor.getString(cursor.getColumnIndex(CNPJ)));
                Cliente.setInscricao(cursor.getString(cursor.getColumnIndex(Inscricao)));
                Cliente.setSite(cursor.getString(cursor.getColumnIndex(Site)));
                Cliente.setEmail(cursor.getString(cursor.getColumnIndex(Email)));
                Cliente.setObservacoes(cursor.getString(cursor.getColumnIndex(Observacoes)));
                Cliente.setClienteEnderecoID(cursor.getLong(cursor.getColumnIndex(ClienteEnderecoID)));
                Cliente.setClienteEndPrincipalID(cursor.getLong(cursor.getColumnIndex(ClienteEndPrincipalID)));
                Cliente.setUnidadeEmpresaID(cursor.getLong(cursor.getColumnIndex(UnidadeEmpresaID)));
                Cliente.setRepresentanteID(cursor.getLong(cursor.getColumnIndex(RepresentanteID)));
                Cliente.setFantasia(cursor.getString(cursor.getColumnIndex(Fantasia)));
                Cliente.setCidadeID(cursor.getLong(cursor.getColumnIndex(CidadeID)));
                Cliente.setCondicaoPagamentoID(cursor.getLong(cursor.getColumnIndex(CondicaoPagamentoID)));
                Cliente.setTpPessoa(cursor.getString(cursor.getColumnIndex(TpPessoa)));
                Cliente.setTpEnderecoID(cursor.getLong(cursor.getColumnIndex(TpEnderecoID)));
                Cliente.setSegmentoID(cursor.getLong(cursor.getColumnIndex(SegmentoID)));
                Cliente.setBairro(cursor.getString(cursor.getColumnIndex(Bairro)));
                Cliente.setCaixaPostal(cursor.getString(cursor.getColumnIndex(CaixaPostal)));
                Cliente.setCelular(cursor.getString(cursor.getColumnIndex(Celular)));
                Cliente.setCep(cursor.getString(cursor.getColumnIndex(Cep)));
                Cliente.setCodigoSuframa(cursor.getString(cursor.getColumnIndex(CodigoSuframa)));
                Cliente.setComplemento(cursor.getString(cursor.getColumnIndex(Complemento)));
                Cliente.setContato(cursor.getString(cursor.getColumnIndex(Contato)));
                Cliente.setNumero(cursor.getLong(cursor.getColumnIndex(Numero)));
                Cliente.setSimples(cursor.getLong(cursor.getColumnIndex(Simples)));
                Cliente.setTelefone(cursor.getString(cursor.getColumnIndex(Telefone)));
                Cliente.setEndereco(cursor.getString(cursor.getColumnIndex(Endereco)));
                Cliente.setFax(cursor.getString(cursor.getColumnIndex(Fax)));
                Cliente.setStatus(cursor.getString(cursor.getColumnIndex(Status)));
                Cliente.setDataProrrogacaoBloqueio(cursor.getString(cursor.getColumnIndex(DataProrrogacaoBloqueio)));
                ListarClientes.add(Cliente);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ListarClientes;
    }




}
