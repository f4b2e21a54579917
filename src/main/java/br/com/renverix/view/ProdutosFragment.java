/*
 * Lists products in a ListView, filtered by the reference typed into a search box. CarregaDados
 * binds the list and the box, reruns the query when Enter is pressed, and runs it once at start.
 * Each run builds a new ProdutosCursorAdapter over a fresh cursor, replaces the list's adapter and
 * rebinds the long-click handler.
 */
package br.com.renverix.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import br.com.renverix.R;
import br.com.renverix.model.controller.ItemController;
import br.com.renverix.util.Util;
import br.com.renverix.view.adapter.ProdutosCursorAdapter;

public class ProdutosFragment extends ListFragment {
	
	// Componentes
	private Context context;
	private ItemController controller;
	private ListView listaProdutos;
	private Cursor cursor;
	private EditText referencia;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_produtos, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		CarregaDados(view);
	}

	private void CarregaDados(View view) {
		context = view.getContext();
		controller = new ItemController(context);
		listaProdutos = (ListView) view.findViewById(R.id.ClientesListView);
		referencia = (EditText) view.findViewById(R.id.LocalizarReferencia);
		
		referencia.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter is consumed and hides the soft keyboard after reloading; other keys return
				// false so the box still receives typed text.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					ListarProdutos();
					Util.hideSoftKeyboard(getActivity());
					return true;
				}
				return false;
			}
		});
		
		ListarProdutos();
	}
	
	private void ListarProdutos() {
		// The same text is passed as both arguments to Listar; an empty box passes two empty
		// strings.
		if (!referencia.getText().toString().equals("")){
			cursor = controller.Listar(referencia.getText().toString(), referencia.getText().toString());
		}else{
			cursor = controller.Listar("", "");			
		}
		// The cursor field is overwritten on every run and handed to the new adapter.
		ProdutosCursorAdapter ap = new ProdutosCursorAdapter(context, cursor);
		
		listaProdutos.setAdapter(ap);
		listaProdutos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, long id) {
				// A long click passes the row id from the adapter to Editar.
				Editar(id);
				return true;
			}
		});
		
		// An empty result still installs the adapter, so the list clears and a no-records toast is
		// shown.
		if (cursor.getCount()==0){
			Toast.makeText(context, R.string.mensagem_sem_registros, Toast.LENGTH_SHORT).show();
		}
	}

	private void Editar(long id) {
	}	
}
