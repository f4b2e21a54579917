/*
 * Binds each order row of a cursor into the cursoradapter_pedido layout. The cursor must have
 * every column read in bindView, since getColumnIndex returns -1 for a missing one.
 */
package br.com.renverix.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.renverix.R;
import br.com.renverix.util.Util;

/**
 * Lista os pedidos de PedidoController.ListarTodos e Pesquisar.
 */
public class PedidosCursorAdapter extends CursorAdapter {

    /**
     * These point at the views of the row bound last, because bindView reassigns them for every
     * row.
     */
    public TextView _id, numero, emissao, cliente, situacao, valor, pecas;

    public PedidosCursorAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        _id = (TextView) view.findViewById(R.id.ListPedidos_id);
        numero = (TextView) view.findViewById(R.id.ListPedidosNumeroPedido);
        emissao = (TextView) view.findViewById(R.id.ListPedidosEmissao);
        cliente = (TextView) view.findViewById(R.id.ListCliente);
        situacao = (TextView) view.findViewById(R.id.ListSituacaoPedido);
        valor = (TextView) view.findViewById(R.id.ListValorPedido);
        pecas = (TextView) view.findViewById(R.id.ListPecasPedido);

        _id.setText(cursor.getString(cursor.getColumnIndex("_id")));
        numero.setText(cursor.getString(cursor.getColumnIndex("NumeroPedidoRepresentante")));
        emissao.setText(cursor.getString(cursor.getColumnIndex("DataEmissao")));
        // The client column shows the raw ClienteEnderecoID value, not a name.
        cliente.setText(cursor.getString(cursor.getColumnIndex("ClienteEnderecoID")));
        situacao.setText(cursor.getString(cursor.getColumnIndex("SituacaoPedido")));
        // The value is read as a float and formatted by Util.FormataDecimal; the piece total below
        // is read as an int and turned into text.
        valor.setText(Util.FormataDecimal(cursor.getFloat(cursor.getColumnIndex("ValorPedido"))));
        pecas.setText(Util.ConverteString(cursor.getInt(cursor.getColumnIndex("TotalPecas"))));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, since the list
        // attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.cursoradapter_pedido, parent, false);
    }
}
