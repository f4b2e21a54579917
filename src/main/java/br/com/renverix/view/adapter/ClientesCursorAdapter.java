/*
 * Turns client rows from a cursor into list items. newView inflates the client row layout, and
 * bindView fills its text views from the current cursor row. The view fields are overwritten on
 * every bind, so toString, GetID and GetNome report whichever row was bound most recently, not a
 * chosen position.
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
 * Lists clients from a cursor that must carry the columns _id, ID and RazaoSocial.
 */
public class ClientesCursorAdapter extends CursorAdapter {

    /**
     * Shared by all rows: each bindView call replaces these references with the views of the row
     * being bound.
     */
    public TextView id, nome, _id, cnpj;

    public ClientesCursorAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        _id = (TextView) view.findViewById(R.id.ListClientes_id);
        id = (TextView) view.findViewById(R.id.ListClientesCodigo);
        nome = (TextView) view.findViewById(R.id.ListClientesRazaoSocial);

        _id.setText(cursor.getString(cursor.getColumnIndex("_id")));
        id.setText(cursor.getString(cursor.getColumnIndex("ID")));
        nome.setText(cursor.getString(cursor.getColumnIndex("RazaoSocial")));

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.cursoradapter_cliente, null);
    }

    public String toString() {
        return id.getText().toString();
    }

    public Integer GetID() {
        // bindView must have run at least once, or id is still null; the shown text must be a
        // plain integer, e.g. "12" gives 12, or parseInt throws NumberFormatException.
        return Integer.parseInt(id.getText().toString());
    }

    public String GetNome() {
        return nome.getText().toString();
    }

}
