/*
 * A CursorAdapter whose rows inflate cursoradapter_relatoriogeral_mural and get their two texts on
 * every bind.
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
 * Mostra os avisos do mural: a data (Valor1) e a noticia (Valor2).
 */
public class RelatorioGeralMuralAdapter extends CursorAdapter {

    /**
     * These point at the views of the row bound last, because bindView reassigns them for every
     * row.
     */
    public TextView data, noticia;

    public RelatorioGeralMuralAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        data = (TextView) view.findViewById(R.id.ListRelatorioGeralData);
        noticia = (TextView) view.findViewById(R.id.ListRelatorioGeralNoticia);

        // The cursor must have Valor1 and Valor2 columns; both are read as strings.
        data.setText(cursor.getString(cursor.getColumnIndex("Valor1")));
        noticia.setText(cursor.getString(cursor.getColumnIndex("Valor2")));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, since the list
        // attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.cursoradapter_relatoriogeral_mural, parent, false);
    }
}
