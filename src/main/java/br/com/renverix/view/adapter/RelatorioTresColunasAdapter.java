/*
 * A CursorAdapter whose rows inflate cursoradapter_relatoriogeral_tres_colunas, following the same
 * newView and bindView pattern as the mural adapter but with three text columns.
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

/**
 * Mostra as colunas Valor1, Valor2 e Valor3 de um relatorio em tres colunas.
 */
public class RelatorioTresColunasAdapter extends CursorAdapter {

    /**
     * These point at the views of the row bound last, because bindView reassigns them for every
     * row.
     */
    public TextView coluna1, coluna2, coluna3;

    public RelatorioTresColunasAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        coluna1 = (TextView) view.findViewById(R.id.ListColuna1);
        coluna2 = (TextView) view.findViewById(R.id.ListColuna2);
        coluna3 = (TextView) view.findViewById(R.id.ListColuna3);

        // The cursor must have Valor1, Valor2 and Valor3 columns; each is read as a string,
        // whatever its stored type.
        coluna1.setText(cursor.getString(cursor.getColumnIndex("Valor1")));
        coluna2.setText(cursor.getString(cursor.getColumnIndex("Valor2")));
        coluna3.setText(cursor.getString(cursor.getColumnIndex("Valor3")));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, since the list
        // attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.cursoradapter_relatoriogeral_tres_colunas, parent, false);
    }
}
