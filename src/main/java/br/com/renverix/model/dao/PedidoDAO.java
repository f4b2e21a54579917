/*
 * Stores and reads sales orders in a local SQLite table named Pedidos on Android. The static
 * string fields name the table and its columns and build the CREATE and ALTER statements for it.
 * The constructor opens a writable database through DbHelper, and every method then uses that
 * handle. Query methods return cursors, and CarregaLista turns each row into a Pedido, attaching
 * its items through PedidoItemDAO and its customer through ClienteDAO. Persistir updates a row
 * when the order already has a positive _id and inserts one otherwise, either in its own
 * transaction or inside one the caller opens with BeginTransaction and closes with EndTransaction.
 */
package br.com.renverix.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.renverix.model.Pedido;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.model.util.DbHelper;
import br.com.renverix.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PedidoDAO {
    private Context contexto;
    private SQLiteDatabase db;

    /**
     * Pesquisar, TotalRegistros, ValidaNumeroPedido, PedidosPendentes, UltimoNumeroPedido and
     * UltimaMarca write the name Pedidos literally in their SQL, so renaming the table here also
     * means editing those strings.
     */
    public static String TABLE = "Pedidos";

    /**
     * _ID is the local autoincrement key used by update, delete and Listar. ID is a separate
     * column that ListarPorIdExterno matches, and it is 0 on rows PedidosPendentes treats as
     * pending.
     */
    public static String _ID = "_id";
    public static String ID = "ID";
    public static String Cliente_ID = "Cliente_ID";
    public static String ClienteEnderecoID = "ClienteEnderecoID";
    public static String RepresentanteID = "RepresentanteID";
    public static String Status = "Status";
    public static String NumeroPedidoRepresentante = "NumeroPedidoRepresentante";
    public static String DataEmissao = "DataEmissao";
    public static String DataEntrega = "DataEntrega";
    public static String CondicaoPagamentoID = "CondicaoPagamentoID";
    public static String NumeroPedidoCliente = "NumeroPedidoCliente";
    public static String TabelaPrecoID = "TabelaPrecoID";
    public static String ValorPedido = "ValorPedido";
    public static String MotivoCancelamento = "MotivoCancelamento";
    public static String DataCancelamento = "DataCancelamento";
    public static String Observacoes = "Observacoes";
    public static String TipoFrete = "TipoFrete";
    public static String MarcaPedido = "MarcaPedido";
    public static String FormaPagamento = "FormaPagamento";
    public static String PercentualDesconto = "PercentualDesconto";
    public static String PercentualDesconto2 = "PercentualDesconto2";
    public static String PedidoMostruario = "PedidoMostruario";
    public static String SituacaoPedido = "SituacaoPedido";

    /**
     * EnviarEmail is one of the two columns that Alter_v9 adds to older tables.
     */
    public static String EnviarEmail = "EnviarEmail";

    public static String Create()
    {
        // Dates are kept as TEXT in dd/MM/yyyy form. The queries below slice them with
        // substr(…,1,2) for the day, substr(…,4,2) for the month and substr(…,7,4) for the year,
        // so any other stored format breaks their sorting and filtering.
        return  "CREATE TABLE "  + TABLE + " ( "
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ID + " INTEGER, "
                + Cliente_ID + " INTEGER, "
                + ClienteEnderecoID + " INTEGER, "
                + RepresentanteID + " INTEGER, "
                + Status + " TEXT, "
                + NumeroPedidoRepresentante + " TEXT, "
                + DataEmissao + " TEXT, "
                + DataEntrega + " TEXT, "
                + CondicaoPagamentoID + " INTEGER, "
                + NumeroPedidoCliente + " TEXT, "
                + TabelaPrecoID + " INTEGER, "
                + ValorPedido + " REAL, "
                + MotivoCancelamento + " TEXT, "
                + DataCancelamento + " TEXT, "
                + Observacoes + " TEXT, "
                + TipoFrete + " TEXT, "
                + MarcaPedido + " TEXT, "
                + FormaPagamento + " TEXT, "
                + PercentualDesconto + " REAL, "
                + PercentualDesconto2 + " REAL, "
                + PedidoMostruario + " TEXT, "
                + SituacaoPedido + " TEXT, "
                + EnviarEmail + " TEXT) ";
    }

    public static String Alter_v9()
    {
        // Holds two ALTER TABLE statements joined by a semicolon in one string: the first adds
        // RepresentanteID and the second adds EnviarEmail.
        return  "ALTER TABLE "  + TABLE
                + " ADD " + RepresentanteID + " INTEGER ;"
                + "ALTER TABLE " + TABLE + " ADD " + EnviarEmail + " TEXT ";
    }

    public static String Alter_v13()
    {
        // Adds the DataEntrega column to a table created without it.
        return  "ALTER TABLE "  + TABLE
                + " ADD " + DataEntrega + " TEXT ";
    }


    /**
     * Each DAO instance builds its own DbHelper and keeps the writable handle for its whole life.
     * The context is kept as well, because CarregaLista needs it to create the item and customer
     * DAOs and NovoNumeroPedido needs it to read the device suffix.
     */
    public PedidoDAO(Context contexto){
        DbHelper aux = new DbHelper(contexto);
        db = aux.getWritableDatabase();
        this.contexto = contexto;
    }

    /**
     * Use this with EndTransaction around calls to Persistir(false, …) so several saves are
     * grouped into one transaction.
     */
    public void BeginTransaction(){
        db.beginTransaction();
    }

    /**
     * The transaction is always marked successful before it ends, so every change made since
     * BeginTransaction is committed when this returns.
     */
    public void EndTransaction(){
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns the _id of the last order in the varargs, or 0 when none is passed. Example: for
     * orders with _id 5 and 0, the first updates row 5, the second is inserted, and the result is
     * the new row id, say 12. When TransacaoInterna is false, the caller owns the transaction.
     */
    public long Persistir(boolean TransacaoInterna, Pedido... pedidos) throws PedidoException {
        long out = 0;
        try {
            if(TransacaoInterna)
                db.beginTransaction();

            for (Pedido pedido : pedidos) {
                ContentValues valores = new ContentValues();
                valores.put(ID, pedido.getID());
                valores.put(Cliente_ID, pedido.getCliente_ID());
                valores.put(ClienteEnderecoID, pedido.getClienteEnderecoID());
                valores.put(RepresentanteID, pedido.getRepresentanteID());
                valores.put(Status, pedido.getStatus());
                valores.put(NumeroPedidoRepresentante, pedido.getNumeroPedidoRepresentante());
                valores.put(DataEmissao, pedido.getDataEmissao());
                valores.put(DataEntrega, pedido.getDataEntrega());
                valores.put(CondicaoPagamentoID, pedido.getCondicaoPagamentoID());
                valores.put(NumeroPedidoCliente, pedido.getNumeroPedidoCliente());
                valores.put(TabelaPrecoID, pedido.getTabelaPrecoID());
                valores.put(ValorPedido, pedido.getValorPedido());
                valores.put(MotivoCancelamento, pedido.getMotivoCancelamento());
                valores.put(DataCancelamento, pedido.getDataCancelamento());
                valores.put(Observacoes, pedido.getObservacoes());
                valores.put(TipoFrete, pedido.getTipoFrete());
                valores.put(MarcaPedido, pedido.getMarcaPedido());
                valores.put(FormaPagamento, pedido.getFormaPagamento());
                valores.put(PercentualDesconto, pedido.getPercentualDesconto());
                valores.put(PercentualDesconto2, pedido.getPercentualDesconto2());
                valores.put(PedidoMostruario, pedido.getPedidoMostruario());
                valores.put(SituacaoPedido, pedido.getSituacaoPedido());
                valores.put(EnviarEmail, pedido.getEnviarEmail());

                // A positive _id selects an update by local key. The return value of update is not
                // checked, so an _id with no matching row changes nothing and is still returned as
                // the result.
                if (pedido.get_id() > 0) {
                    String where = _ID + " = ? ";
                    db.update(TABLE, valores, where, new String[]{String.valueOf(pedido.get_id())});
                    out = pedido.get_id();
                } else {
                    out = db.insertOrThrow(TABLE, null, valores);
                }
            }
            // This is reached only when the loop finishes without a SQLException. Without it, the
            // endTransaction in finally rolls back every row written by this call.
            if(TransacaoInterna)
                db.setTransactionSuccessful();


        }  catch (SQLException sql) {
            // coloque aqui uma mensagem no logCat
            Log.e(getClass().getSimpleName(), sql.getMessage());
            // repasse o erro para cima
            throw new PedidoException(sql.getMessage(), sql);
        } finally {
            // Ends the internal transaction on both success and failure. It commits only if it was
            // marked successful above, so an error partway through the loop leaves none of this
            // call's rows saved.
            if(TransacaoInterna)
                db.endTransaction();
        }

        return out;
    }

    /**
     * Deletes every order of the representative, whatever its Status. Rows in PedidosItens are not
     * deleted by this method.
     */
    public void ExcluirTodos (long RepresentanteID){
        String where = " RepresentanteID = ? ";
        db.delete(TABLE, where, new String[] {String.valueOf(RepresentanteID)});
    }

    public void Excluir(long _id){
        String where =  _ID + " = ?";
        db.delete(TABLE, where, new String[]{String.valueOf(_id)});
    }

    /**
     * Returns the first order that CarregaLista builds, or null when no row has that _id.
     * CarregaLista closes the cursor.
     */
    public Pedido BuscarPor_id(long _id){
        Cursor c = Listar(_id);
        List<Pedido> pedidos = CarregaLista(c);
        for (Pedido item:
                pedidos) {
            return item;
        }

        return null;
    }

    /**
     * Runs the same query as BuscarPor_id and returns the same result.
     */
    public Pedido BuscarPorIdInterno(long _id){
        Cursor c = Listar(_id);
        List<Pedido> pedidos = CarregaLista(c);
        for (Pedido item:
                pedidos) {
            return item;
        }

        return null;
    }

    /**
     * Matches the ID column instead of the local key. If several rows share an ID, the one first
     * by NumeroPedidoRepresentante in ascending order is returned.
     */
    public Pedido BuscarPorIdExterno(long _id){
        Cursor c = ListarPorIdExterno(_id);
        List<Pedido> pedidos = CarregaLista(c);
        for (Pedido item:
                pedidos) {
            return item;
        }

        return null;
    }

    /**
     * Both the stored number and the argument are trimmed before comparing, so " 7-123.4/24 "
     * finds "7-123.4/24". The argument must not be null.
     */
    public Pedido BuscarPorNumeroPedidoRepresentante(long RepresentanteID, String NumeroPedidoRepresentante){
        Cursor c = PesquisarPorNumero(RepresentanteID, NumeroPedidoRepresentante);
        List<Pedido> pedidos = CarregaLista(c);
        for (Pedido item:
                pedidos) {
            return item;
        }

        return null;
    }

    public List<Pedido> ListarPorClienteIdInterno(long Cliente_ID){
        Cursor c = ListarPorClienteIdInternoCursor(Cliente_ID);
        List<Pedido> pedidos = CarregaLista(c);

        return pedidos;
    }

    /**
     * Passes the neutral value for every filter in Pesquisar (address 0 and empty strings), so the
     * only conditions left are this representative and Status not 'X'.
     */
    public Cursor ListarTodos(long RepresentanteID) { return Pesquisar(0, RepresentanteID,"","",""); }

    /**
     * The _id > 0 condition means Listar(0) and negative ids return an empty cursor.
     */
    public Cursor Listar(long _id){
        return db.query(TABLE, new String[]{
                _ID,
                ID,
                Cliente_ID,
                ClienteEnderecoID,
                RepresentanteID,
                Status,
                NumeroPedidoRepresentante,
                DataEmissao,
                DataEntrega,
                CondicaoPagamentoID,
                NumeroPedidoCliente,
                TabelaPrecoID,
                ValorPedido,
                MotivoCancelamento,
                DataCancelamento,
                Observacoes,
                TipoFrete,
                MarcaPedido,
                FormaPagamento,
                PercentualDesconto,
                PercentualDesconto2,
                PedidoMostruario,
                SituacaoPedido,
                EnviarEmail
        }, _ID + " > 0  AND " + _ID + "=" + _id, null, null, null, NumeroPedidoRepresentante + " asc");
    }

    /**
     * Each filter is turned off by its neutral value: ClienteEnderecoID 0, an empty NumeroPedido,
     * SituacaoPedido or date. Cancelled rows (Status 'X') are always left out. DataMenorOuIgual
     * must not be null. An extra TotalPecas column sums item quantities per order and is NULL for
     * an order with no items.
     */
    public Cursor Pesquisar(long ClienteEnderecoID, long RepresentanteID, String NumeroPedido, String SituacaoPedido, String DataMenorOuIgual){
        // converte a data de dd/MM/yyyy para yyyy-MM-dd
        if(!DataMenorOuIgual.equals("")){
            // Needs exactly dd/MM/yyyy. Example: "05/03/2024" becomes "2024-03-05".
            DataMenorOuIgual = DataMenorOuIgual.substring(6, 10) + '-' + DataMenorOuIgual.substring(3, 5) + '-' + DataMenorOuIgual.substring(0, 2);
        }
        // The stored DataEmissao is rearranged the same way inside SQL, so a plain string
        // comparison on yyyy-MM-dd keeps only orders issued on or after the given date. Rows are
        // sorted newest first by year, then month, then day, then by order number.
        String sql = " SELECT _ID, ID, Cliente_ID, ClienteEnderecoID, RepresentanteID, Status, NumeroPedidoRepresentante, DataEmissao, DataEntrega, CondicaoPagamentoID, NumeroPedidoCliente, TabelaPrecoID, ValorPedido, MotivoCancelamento, DataCancelamento, Observacoes, TipoFrete, MarcaPedido, FormaPagamento, PercentualDesconto, PercentualDesconto2, PedidoMostruario, SituacaoPedido, EnviarEmail," +
                " (SELECT SUM(PedidosItens.Quantidade) FROM PedidosItens WHERE PedidosItens.Pedido_Id= Pedidos._id) AS TotalPecas" +
                " FROM Pedidos " +
                " WHERE (ClienteEnderecoID = " + ClienteEnderecoID + " OR 0 = " + ClienteEnderecoID + ") " +
                " 	AND Status <> 'X' " +
                " 	AND RepresentanteID= " + RepresentanteID +
                " 	AND (NumeroPedidoRepresentante LIKE '%' || ? || '%' OR '' = ?) " +
                " 	AND (SituacaoPedido=? OR '' = ?)" +
                (!DataMenorOuIgual.equals("") ? " AND (substr(Pedidos.DataEmissao, 7, 4) || '-' || substr(Pedidos.DataEmissao, 4, 2) || '-' || substr(Pedidos.DataEmissao, 1, 2)) >= ?" : "") +
                " ORDER BY " +
                " CAST(SUBSTR(DataEmissao, 7, 4) AS INTEGER) DESC," +
                " CAST(SUBSTR(DataEmissao, 4, 2) AS INTEGER) DESC,"+
                " CAST(SUBSTR(DataEmissao, 1, 2) AS INTEGER) DESC," +
                " NumeroPedidoRepresentante DESC ";

        // os filtros de texto vão como parâmetros, na ordem em que aparecem na consulta
        String numero = String.valueOf(NumeroPedido);
        // String.valueOf turns a null filter into the text "null", which is then searched for
        // literally instead of turning the filter off.
        String situacao = String.valueOf(SituacaoPedido);
        // The arguments must follow the placeholders in order: the number twice (for LIKE and the
        // empty check), the situação twice, then the date only when its clause was appended.
        // Otherwise the count of arguments and placeholders no longer matches.
        String[] argumentos = !DataMenorOuIgual.equals("")
                ? new String[]{numero, numero, situacao, situacao, DataMenorOuIgual}
                : new String[]{numero, numero, situacao, situacao};
        return db.rawQuery(sql, argumentos);
    }

    /**
     * Cancelled rows are included here, unlike in Pesquisar.
     */
    public Cursor PesquisarPorNumero(long representanteId, String numeroPedido){
        return db.query(TABLE, new String[]{
                _ID,
                ID,
                Cliente_ID,
                ClienteEnderecoID,
                RepresentanteID,
                Status,
                NumeroPedidoRepresentante,
                DataEmissao,
                DataEntrega,
                CondicaoPagamentoID,
                NumeroPedidoCliente,
                TabelaPrecoID,
                ValorPedido,
                MotivoCancelamento,
                DataCancelamento,
                Observacoes,
                TipoFrete,
                MarcaPedido,
                FormaPagamento,
                PercentualDesconto,
                PercentualDesconto2,
                PedidoMostruario,
                SituacaoPedido,
                EnviarEmail
        }, " RepresentanteID =" + representanteId + " AND TRIM(NumeroPedidoRepresentante) = ? ", new String[]{numeroPedido.trim()}, null, null, NumeroPedidoRepresentante + " asc");
    }

    /**
     * Filters on the local customer key only, so orders stored with Cliente_ID 0 are never
     * returned by this method.
     */
    public Cursor ListarPorClienteIdInternoCursor(long clienteId){
        return db.query(TABLE, new String[]{
                _ID,
                ID,
                Cliente_ID,
                ClienteEnderecoID,
                RepresentanteID,
                Status,
                NumeroPedidoRepresentante,
                DataEmissao,
                DataEntrega,
                CondicaoPagamentoID,
                NumeroPedidoCliente,
                TabelaPrecoID,
                ValorPedido,
                MotivoCancelamento,
                DataCancelamento,
                Observacoes,
                TipoFrete,
                MarcaPedido,
                FormaPagamento,
                PercentualDesconto,
                PercentualDesconto2,
                PedidoMostruario,
                SituacaoPedido,
                EnviarEmail
        }, " Cliente_ID=" + clienteId, null, null, null, NumeroPedidoRepresentante + " asc");
    }

    public Cursor ListarPorIdExterno(long _id){
        return db.query(TABLE, new String[]{
                _ID,
                ID,
                Cliente_ID,
                ClienteEnderecoID,
                RepresentanteID,
                Status,
                NumeroPedidoRepresentante,
                DataEmissao,
                DataEntrega,
                CondicaoPagamentoID,
                NumeroPedidoCliente,
                TabelaPrecoID,
                ValorPedido,
                MotivoCancelamento,
                DataCancelamento,
                Observacoes,
                TipoFrete,
                MarcaPedido,
                FormaPagamento,
                PercentualDesconto,
                PercentualDesconto2,
                PedidoMostruario,
                SituacaoPedido,
                EnviarEmail
        }, ID + " =" + _id, null, null, null, NumeroPedidoRepresentante + " asc");
    }

    /**
     * Loads only rows with Status 'A' for this representative, in insertion order by _id.
     */
    public List<Pedido> ListarParaExportacao(long representanteId){
        Cursor c = db.query(TABLE, new String[]{
                _ID,
                ID,
                Cliente_ID,
                ClienteEnderecoID,
                RepresentanteID,
                Status,
                NumeroPedidoRepresentante,
                DataEmissao,
                DataEntrega,
                CondicaoPagamentoID,
                NumeroPedidoCliente,
                TabelaPrecoID,
                ValorPedido,
                MotivoCancelamento,
                DataCancelamento,
                Observacoes,
                TipoFrete,
                MarcaPedido,
                FormaPagamento,
                PercentualDesconto,
                PercentualDesconto2,
                PedidoMostruario,
                SituacaoPedido,
                EnviarEmail
        }, " Status = 'A'  AND RepresentanteID = " + representanteId, null, null, null, _ID + " asc");
        List<Pedido> pedidos = CarregaLista(c);
        return  pedidos;
    }

    public List<Pedido> ListarTodosPedidos(long RepresentanteId){
        Cursor c = ListarTodos(RepresentanteId);
        List<Pedido> pedidos =  CarregaLista(c);
        return pedidos;
    }

    /**
     * count(*) always yields exactly one row, so the else branch is the one that runs. The count
     * includes rows of every Status.
     */
    public int TotalRegistros(long RepresentanteId){
        int TotalRegistros = 0;
        Cursor cursor = db.rawQuery("SELECT count(*) as TotalRegistros FROM Pedidos WHERE RepresentanteID = " + RepresentanteId, null);
        if (cursor.getCount() <= 0 ){
            TotalRegistros = 0;
        } else {
            cursor.moveToNext();
            TotalRegistros = cursor.getInt(cursor.getColumnIndex("TotalRegistros"));
        }
        cursor.close();
        return  TotalRegistros;
    }

    /**
     * Sums item quantities for one local order id. The sum is read with getInt and then widened to
     * long.
     */
    public long TotalPecas(long _id){
        long TotalRegistros = 0;
        Cursor cursor = db.rawQuery("SELECT SUM(PedidosItens.Quantidade) as TotalPecas FROM PedidosItens WHERE Pedido_Id=" + _id, null);
        if (cursor.getCount() <= 0 ){
            TotalRegistros = 0;
        } else {
            cursor.moveToNext();
            TotalRegistros = cursor.getInt(cursor.getColumnIndex("TotalPecas"));
        }
        return  TotalRegistros;
    }

    /**
     * Returns true when no other non-cancelled order, for any representative, has exactly this
     * number. Pass the order's own _id so it does not match itself, or 0 for a new order, since
     * autoincrement keys start at 1.
     */
    public boolean ValidaNumeroPedido(long _id, String NumeroPedidoRepresentante){
        Cursor cursor = db.rawQuery("SELECT * FROM Pedidos WHERE _id <> " + _id + " AND Status <> 'X' AND " +
                "NumeroPedidoRepresentante = ?", new String[]{String.valueOf(NumeroPedidoRepresentante)});
        if (cursor.getCount() > 0 ){
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sums Quantidade*Preco over the order's items and reads the total as a float.
     */
    public float TotalPedido(long _id){
        float TotalPedido = 0;
        Cursor cursor = db.rawQuery("SELECT SUM(Quantidade*Preco) AS TotalPedido FROM PedidosItens WHERE Pedido_Id="+_id, null);
        if (cursor.getCount() <= 0 ){
            TotalPedido = 0;
        } else {
            cursor.moveToNext();
            TotalPedido = cursor.getFloat(cursor.getColumnIndex("TotalPedido"));
        }
        return  TotalPedido;
    }


    /**
     * Counts this representative's rows that are still 'EM DIGITAÇÃO' and have ID 0, and returns
     * that count as a float.
     */
    public float PedidosPendentes(long RepresentanteId){
        float QtdPedidos = 0;
        Cursor cursor = db.rawQuery("SELECT * FROM Pedidos WHERE RepresentanteID =" + RepresentanteId + " AND SituacaoPedido = 'EM DIGITAÇÃO' AND ID = 0", null);
        if (cursor.getCount() <= 0 ){
            QtdPedidos = 0;
        } else {
            QtdPedidos = cursor.getCount();
        }
        return  QtdPedidos;
    }

    /**
     * Returns the next sequence number as text, or "1" when no stored number starts with Prefixo.
     * The SQL sorts by the numeric part after the prefix and before the last three characters.
     * Example: with prefix "7-123." and "7-123.41/24", substr starts at 7 with length 11-6-3=2,
     * which gives 41.
     */
    public String UltimoNumeroPedido(String Prefixo){
        String UltimoNumero = "1";
        Cursor cursor = db.rawQuery("SELECT NumeroPedidoRepresentante  FROM Pedidos  WHERE NumeroPedidoRepresentante " +
                "LIKE ? || '%'  ORDER BY CAST(SUBSTR(NumeroPedidoRepresentante, length(?) +1," +
                " length(NumeroPedidoRepresentante) - length(?) -3) AS INT) DESC",
                new String[]{String.valueOf(Prefixo), String.valueOf(Prefixo), String.valueOf(Prefixo)});
        if  (cursor.getCount() <= 0 ){
            UltimoNumero = "1";
        }  else {
            cursor.moveToNext();
            UltimoNumero = cursor.getString(cursor.getColumnIndex("NumeroPedidoRepresentante"));
            // Stored numbers must contain a '.' followed by the sequence and a '/'. "7-123.41/24"
            // splits to "41/24", then to "41", and the method returns "42".
            UltimoNumero = UltimoNumero.split("\\.")[1];
            UltimoNumero = UltimoNumero.split("/")[0];
            UltimoNumero = Util.ConverteString(Util.ConverteLong(UltimoNumero) + 1);
        }

        return UltimoNumero;
    }

    /**
     * Finds the address's most recent order by DataEmissao, skipping the brands
     * 'BRINDE/BONIFICAÇÃO' and '100'. Rows with a NULL MarcaPedido are skipped too, because
     * comparing NULL with <> is never true.
     */
    public String UltimaMarca(long ClienteEnderecoID){
        String UltimaMarca = "AB";
        Cursor cursor = db.rawQuery("SELECT MarcaPedido, DataEmissao  FROM Pedidos  WHERE ClienteEnderecoID = " + ClienteEnderecoID +
                " AND MarcaPedido <> 'BRINDE/BONIFICAÇÃO"
                + "' AND MarcaPedido <> '100' "
                + " ORDER BY " +
                " CAST(SUBSTR(DataEmissao, 7, 4) AS INTEGER) DESC," +
                " CAST(SUBSTR(DataEmissao, 4, 2) AS INTEGER) DESC," +
                " CAST(SUBSTR(DataEmissao, 1, 2) AS INTEGER) DESC ", null);
        if  (cursor.getCount() <= 0 ){
            UltimaMarca = "AB";
        } else {
            cursor.moveToNext();
            UltimaMarca = cursor.getString(cursor.getColumnIndex("MarcaPedido"));
            // Only '25' and 'BGT' map to "BGT". Every other brand, including an empty string, maps
            // to "AB".
            if (UltimaMarca.equals("25") || UltimaMarca.equals("BGT")){
                UltimaMarca = "BGT";
            } else {
                UltimaMarca = "AB";
            }
        }

        return UltimaMarca;
    }

    /**
     * Builds idRepresentante + "-" + the last three characters of Util.IMEI + "." + next
     * sequence + "/" + characters 8 to 10 of Util.DataAtual(). The sequence counts per representative
     * and device suffix, because UltimoNumeroPedido receives everything before it as the prefix.
     * Util.IMEI must return at least three characters.
     */
    public String NovoNumeroPedido(long idRepresentante){
        String Retorno = "";
        Retorno = Util.ConverteString(idRepresentante) + "-";
        Retorno += Util.IMEI(contexto).substring(Util.IMEI(contexto).length()-3, Util.IMEI(contexto).length());
        Retorno += ".";
        // The prefix passed here is, for example, "7-123.", so the sequence counts only numbers
        // with that representative and device suffix. Appending "/" and two characters gives a
        // three-character tail such as "7-123.42/" plus two, which matches the "-3" that
        // UltimoNumeroPedido subtracts when sorting.
        Retorno += UltimoNumeroPedido(Retorno) + "/";
        Retorno += Util.DataAtual().substring(8,10);
        return Retorno;
    }

    /**
     * Reads the cursor from its current position until it is exhausted, then closes it, so a
     * cursor passed in must not be used again. The cursor must contain all 24 table columns. Extra
     * columns such as TotalPecas from Pesquisar are ignored.
     */
    private List<Pedido> CarregaLista(Cursor c){
        PedidoItemDAO pedidoItemDAO = new PedidoItemDAO(contexto);
        ClienteDAO clienteDAO = new ClienteDAO(contexto);

        List<Pedido> pedidos = new ArrayList<Pedido>();

        while(c.moveToNext()) {
            Pedido pedido = new Pedido();
            pedido.set_id(c.getLong(c.getColumnIndex(_ID)));
            pedido.setID(c.getLong(c.getColumnIndex(ID)));
            pedido.setCliente_ID(c.getLong(c.getColumnIndex(Cliente_ID)));
            pedido.setClienteEnderecoID(c.getLong(c.getColumnIndex(ClienteEnderecoID)));
            pedido.setRepresentanteID(c.getLong(c.getColumnIndex(RepresentanteID)));
            pedido.setStatus(c.getString(c.getColumnIndex(Status)));
            pedido.setNumeroPedidoRepresentante(c.getString(c.getColumnIndex(NumeroPedidoRepresentante)));
            pedido.setDataEmissao(c.getString(c.getColumnIndex(DataEmissao)));
            pedido.setDataEntrega(c.getString(c.getColumnIndex(DataEntrega)));
            pedido.setCondicaoPagamentoID(c.getLong(c.getColumnIndex(CondicaoPagamentoID)));
            pedido.setNumeroPedidoCliente(c.getString(c.getColumnIndex(NumeroPedidoCliente)));
            pedido.setTabelaPrecoID(c.getLong(c.getColumnIndex(TabelaPrecoID)));
            pedido.setValorPedido(c.getFloat(c.getColumnIndex(ValorPedido)));
            pedido.setMotivoCancelamento(c.getString(c.getColumnIndex(MotivoCancelamento)));
            pedido.setDataCancelamento(c.getString(c.getColumnIndex(DataCancelamento)));
            pedido.setObservacoes(c.getString(c.getColumnIndex(Observacoes)));
            pedido.setTipoFrete(c.getString(c.getColumnIndex(TipoFrete)));
            pedido.setMarcaPedido(c.getString(c.getColumnIndex(MarcaPedido)));
            pedido.setFormaPagamento(c.getString(c.getColumnIndex(FormaPagamento)));
            pedido.setPercentualDesconto(c.getFloat(c.getColumnIndex(PercentualDesconto)));
            pedido.setPercentualDesconto2(c.getFloat(c.getColumnIndex(PercentualDesconto2)));
            pedido.setPedidoMostruario(c.getString(c.getColumnIndex(PedidoMostruario)));
            pedido.setSituacaoPedido(c.getString(c.getColumnIndex(SituacaoPedido)));
            pedido.setEnviarEmail(c.getString(c.getColumnIndex(EnviarEmail)));

            // Items are looked up by the local _id, which adds one extra query for each order row.
            pedido.setListaItens(pedidoItemDAO.ListaPorPedido_ID_List(pedido.get_id()));

            // sem cliente interno, o cliente é buscado pelo endereço (ID externo)
            if (c.getLong(c.getColumnIndex(Cliente_ID)) == 0){
                pedido.setCliente(clienteDAO.BuscarPorIdExterno(c.getLong(c.getColumnIndex(ClienteEnderecoID))));
            } else {
                pedido.setCliente(clienteDAO.BuscarPor_id(c.getLong(c.getColumnIndex(Cliente_ID))));
            }

            pedidos.add(pedido);
        }

        c.close();
        return pedidos;
    }


}
