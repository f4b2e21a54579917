/*
 * Shows one representative's ID, name, user, password and e-mail as text. onCreateView inflates
 * the layout, and onViewCreated then binds the five TextViews and fills them from the first row
 * returned by RepresentanteController.Listar.
 */
package br.com.renverix.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.renverix.R;
import br.com.renverix.model.controller.RepresentanteController;

public class PessoalFragment extends Fragment {
	
	//Componentes
	private Context context;
	private RepresentanteController controller;
	private TextView id;
	private TextView nome;
	private TextView usuario;
	private TextView senha;
	private TextView email;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pessoal, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		CarregaDados(view);
	}

	/**
	 * Runs from onViewCreated because the views are only found in the inflated view passed in.
	 */
	private void CarregaDados(View view) {
		context = view.getContext();
		controller = new RepresentanteController(context);
		id = (TextView) view.findViewById(R.id.RepresentanteID);
		nome = (TextView) view.findViewById(R.id.RepresentanteNome);
		usuario = (TextView) view.findViewById(R.id.RepresentanteUsuario);
		senha = (TextView) view.findViewById(R.id.RepresentanteSenha);
		email = (TextView) view.findViewById(R.id.RepresentanteEmail);
		ListarRepresentantes();
	}

	private void ListarRepresentantes() {
		Cursor cursor;
		// Only the first row is shown; with a null or empty cursor the TextViews keep their layout
		// text.
		cursor = controller.Listar(); 
		if (cursor != null && cursor.moveToFirst()) {
			id.setText(cursor.getString(cursor.getColumnIndex("ID")));
			nome .setText(cursor.getString(cursor.getColumnIndex("Nome")));
			usuario .setText(cursor.getString(cursor.getColumnIndex("Usuario")));
			senha .setText(cursor.getString(cursor.getColumnIndex("Senha")));
			email .setText(cursor.getString(cursor.getColumnIndex("Email")));
			cursor.close();
		}
	}

}
