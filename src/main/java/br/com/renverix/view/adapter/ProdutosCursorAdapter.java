/*
 * Binds each product row into the cursoradapter_produto layout: _id, ID, Referencia and Nome as
 * text, and a photo from Util.ImagemSD using the file name in the Imagem column.
 */
package br.com.renverix.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.renverix.R;
import br.com.renverix.util.Util;

/**
 * Lista os produtos de ItemController.Listar, com a foto do catalogo (ou semfoto).
 */
public class ProdutosCursorAdapter extends CursorAdapter {

    /**
     * These point at the views of the row bound last, because bindView reassigns them for every
     * row.
     */
    public TextView _id, codigo, referencia, nome;
    public ImageView foto;

    public ProdutosCursorAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        _id = (TextView) view.findViewById(R.id.ListProduto_id);
        codigo = (TextView) view.findViewById(R.id.ListProdutosCodigo);
        referencia = (TextView) view.findViewById(R.id.ListProdutosReferencia);
        nome = (TextView) view.findViewById(R.id.ListProdutosNome);
        foto = (ImageView) view.findViewById(R.id.ListProdutoFoto);

        _id.setText(cursor.getString(cursor.getColumnIndex("_id")));
        codigo.setText(cursor.getString(cursor.getColumnIndex("ID")));
        referencia.setText(cursor.getString(cursor.getColumnIndex("Referencia")));
        nome.setText(cursor.getString(cursor.getColumnIndex("Nome")));
        // Imagem is passed as a bare file name, the same form ImageAdapter cuts from a URL, with
        // the same true flag; the bitmap is fetched again on every bind.
        foto.setImageBitmap(Util.ImagemSD(context, cursor.getString(cursor.getColumnIndex("Imagem")), true));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, since the list
        // attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.cursoradapter_produto, parent, false);
    }
}
