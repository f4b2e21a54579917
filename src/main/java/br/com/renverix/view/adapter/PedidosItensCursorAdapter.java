/*
 * Binds each item row of an order cursor into the cursoradapter_pedido_item layout, filling seven
 * text views from the columns read in bindView.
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
 * Lista os itens de um pedido (PedidoItemController.ListarPorPedido_Id).
 */
public class PedidosItensCursorAdapter extends CursorAdapter {

    /**
     * These point at the views of the row bound last, because bindView reassigns them for every
     * row.
     */
    public TextView _id, id, referencia, cor, tamanho, quantidade, preco;

    public PedidosItensCursorAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        _id = (TextView) view.findViewById(R.id.ListItens_id);
        id = (TextView) view.findViewById(R.id.ListItensID);
        referencia = (TextView) view.findViewById(R.id.ListItensReferencia);
        cor = (TextView) view.findViewById(R.id.ListItensCor);
        tamanho = (TextView) view.findViewById(R.id.ListItensTamanho);
        quantidade = (TextView) view.findViewById(R.id.ListItensQuantidade);
        preco = (TextView) view.findViewById(R.id.ListItensPreco);

        _id.setText(cursor.getString(cursor.getColumnIndex("_id")));
        id.setText(cursor.getString(cursor.getColumnIndex("ID")));
        // Reference, color and size show the raw ItemId, CorId and TamanhoId values, not
        // descriptions.
        referencia.setText(cursor.getString(cursor.getColumnIndex("ItemId")));
        cor.setText(cursor.getString(cursor.getColumnIndex("CorId")));
        tamanho.setText(cursor.getString(cursor.getColumnIndex("TamanhoId")));
        // Quantity is read as a float and formatted with Util.FormataInteiro; price is read as a
        // float and formatted with Util.FormataDecimal.
        quantidade.setText(Util.FormataInteiro(cursor.getFloat(cursor.getColumnIndex("Quantidade"))));
        preco.setText(Util.FormataDecimal(cursor.getFloat(cursor.getColumnIndex("Preco"))));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, since the list
        // attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.cursoradapter_pedido_item, parent, false);
    }
}
