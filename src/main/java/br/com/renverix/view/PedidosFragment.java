/*
 * Lists the logged-in representative's orders, filters them by customer, order number, situation
 * and emission-from date, and shows the summed pieces and value of the listed rows. After the view
 * is created, CarregaDados binds the widgets, fills the situation spinner and the customer
 * autocomplete, and then calls Localizar. Localizar closes the cursor held in the field, queries
 * again and rebuilds the list adapter; the Localizar button runs it again. Tapping a row opens a
 * dialog whose options depend on the order status. Clone and bonus create new Pedido records and
 * navigate onward, while delete marks the order and refreshes the list.
 */
package br.com.renverix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.renverix.R;
import br.com.renverix.model.Cliente;
import br.com.renverix.model.Pedido;
import br.com.renverix.model.PedidoItem;
import br.com.renverix.model.controller.ClienteController;
import br.com.renverix.model.controller.PedidoController;
import br.com.renverix.model.controller.PedidoItemController;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.util.Util;
import br.com.renverix.view.adapter.PedidosCursorAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class PedidosFragment extends Fragment implements OnClickListener, OnFocusChangeListener {

	/**
	 * situacao keeps the situation received in the arguments, used to preselect the spinner.
	 * mensagem carries the error text from Clonar and Bonificar into their finally blocks, where
	 * an empty string means nothing is shown.
	 */
	private String situacao, mensagem;
	private Context context;
	private PedidoController controller;
	private PedidoItemController itemController;
	private ClienteController clienteController;
	private EditText emissaoDe, emissaoAte, entregaDe, entregaAte, buscarNumero;
	private AutoCompleteTextView clienteAuto;
	private Button adicionar, localizar;
	private Spinner situacaoPedido;
	private ListView listaPedidos;
	/**
	 * Cursor behind the list, replaced by every Localizar call; Clonar also assigns its item
	 * cursor to this field.
	 */
	private Cursor cursor;
	private PedidosCursorAdapter adapter;
	private TextView pecasTotal, valorTotal;
	private Cliente cliente;
	private Pedido pedido;
	private ProgressBar progressBar;

	/**
	 * Android recreates fragments through a public no-argument constructor, so it must stay; data
	 * arrives through the arguments bundle.
	 */
	public PedidosFragment() {}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pedidos, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {	
		// Setup runs here because it needs the inflated view passed in.
		CarregaDados(view);
	}

	//********************************************************************************************
	//Eventos
	//********************************************************************************************	
	public void onClick(View v) {
		// The fragment is the listener for both buttons, so it dispatches by view id.
		if(v.getId() == R.id.Localizar){
			Localizar();
		}else if(v.getId() == R.id.Adicionar){
			// Sends 0 as the order id, whereas Clonar sends the id of the order it just created.
			Adicionar(0);
		}
	}

	/**
	 * The date fields take no typed input, so the picker opens when a field gains focus; losing
	 * focus does nothing.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if(v.getId() == R.id.BuscarEmissaoDe){
			if(hasFocus){
				Util.DatePicker(context, emissaoDe);
			}
		}else if(v.getId() == R.id.BuscarEmissaoAte){
			if(hasFocus){
				Util.DatePicker(context, emissaoAte);
			}
		}else if(v.getId() == R.id.BuscarEntregaDe){
			if(hasFocus){
				Util.DatePicker(context, entregaDe);
			}
		}else if(v.getId() == R.id.BuscarEntregaAte){
			if(hasFocus){
				Util.DatePicker(context, entregaAte);
			}
		}		
	}

	//********************************************************************************************
	//METODOS
	//********************************************************************************************		
	private void CarregaDados(View view){
		// getArguments() must not be null, so this fragment has to be created with an arguments
		// bundle or this line throws a NullPointerException.
		situacao = getArguments().getString("SituacaoPedido", "");
		context = view.getContext();
		controller = new PedidoController(context);
		itemController = new PedidoItemController(context);
		clienteController = new ClienteController(context);
		
		progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		listaPedidos = (ListView)view.findViewById(R.id.PedidosListView);
		
		emissaoDe = (EditText) view.findViewById(R.id.BuscarEmissaoDe);
		// TYPE_NULL stops the soft keyboard from editing the date, so values only come through the
		// focus handler.
		emissaoDe.setInputType(InputType.TYPE_NULL);
		emissaoDe.setOnFocusChangeListener(this);
		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		// Defaults emission-from to January 1 of the current year, e.g. "01/01/" plus the year.
		// Because this field is not empty, the first Localizar uses Pesquisar rather than
		// ListarTodos.
		emissaoDe.setText("01/01/" + c.get(Calendar.YEAR));
		
		emissaoAte = (EditText) view.findViewById(R.id.BuscarEmissaoAte);
		emissaoAte.setInputType(InputType.TYPE_NULL);
		emissaoAte.setOnFocusChangeListener(this);		
	
		entregaDe = (EditText) view.findViewById(R.id.BuscarEntregaDe);
		entregaDe.setInputType(InputType.TYPE_NULL);
		entregaDe.setOnFocusChangeListener(this);

		entregaAte = (EditText) view.findViewById(R.id.BuscarEntregaAte);
		entregaAte.setInputType(InputType.TYPE_NULL);
		entregaAte.setOnFocusChangeListener(this);
		
		adicionar = (Button)view.findViewById(R.id.Adicionar);
		adicionar.setOnClickListener(this);	
		
		localizar = (Button)view.findViewById(R.id.Localizar);
		localizar.setOnClickListener(this);
		
		buscarNumero = (EditText)view.findViewById(R.id.BuscarNumero);
		
		clienteAuto = (AutoCompleteTextView)view.findViewById(R.id.BuscarPedidoCliente_ID);

		situacaoPedido = (Spinner)view.findViewById(R.id.BuscarSituacaoPedido);
		
		valorTotal = (TextView)view.findViewById(R.id.ValorPedido);
		pecasTotal = (TextView)view.findViewById(R.id.PecasPedido);
		
		ArrayAdapter<Object> dataAdapter = new ArrayAdapter<Object>(context, android.R.layout.simple_spinner_item, Pedido.ListarSituacao().toArray());
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		situacaoPedido.setAdapter(dataAdapter);

		// The preselection must happen before Localizar below so that the first query uses it.
		Util.SelecionaItem(situacaoPedido, situacao);
		
		// Order matters: the spinner and the customer list are filled before Localizar reads them.
		CarregaClientes();
		Localizar();
	}
	
	private void CarregaClientes(){
		// Each entry is built as "ID - RazaoSocial", for example "15 - ...". Localizar depends on
		// that format when it splits on " - " to get back 15.
		Cursor cursor = clienteController.Listar(true, Util.RepresentanteLogado(context));
		List<String> list = new ArrayList<String>();
		// On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is skipped and
		// the autocomplete gets an empty list.
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			list.add(cursor.getString(cursor.getColumnIndex("ID")) + " - " + cursor.getString(cursor.getColumnIndex("RazaoSocial")));
			cursor.moveToNext();
		}
		// The cursor can be closed here because the adapter keeps only the copied strings.
		cursor.close();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list);
		clienteAuto.setAdapter(adapter);
    }
	
	private void Localizar(){
		progressBar.setVisibility(View.VISIBLE);
		// Reset on every call, so clearing the autocomplete removes the customer filter.
		cliente = null;
		if(!clienteAuto.getText().toString().equals("")){
			// Takes the text before the first " - " as the customer ID. If the text has no " - ",
			// the whole text goes to ConverteLong.
			cliente = clienteController.BuscarPorID(Util.ConverteLong(clienteAuto.getText().toString().split(" - ")[0]));
		}

		// This local shadows the field; an empty string means no situation filter.
		String situacao = "";
		// The count check guards getSelectedItem, which returns null when the spinner has no
		// items.
		if (situacaoPedido.getCount() > 0){
			if (!situacaoPedido.getSelectedItem().toString().equals("TODOS")){
				situacao = situacaoPedido.getSelectedItem().toString();
			}
		}
		
		// Closes the previous list cursor before it is replaced.
		if (cursor != null) cursor.close();
		// ListarTodos is used only when customer, number, situation and emission-from are all
		// empty. Otherwise Pesquisar gets the customer address ID (0 when none), the
		// representative, the number text, the situation and the emission-from text.
		if(cliente == null && buscarNumero.getText().toString().trim().equals("")
				&& situacao.equals("") && emissaoDe.getText().toString().equals("")){
			cursor = controller.ListarTodos(Util.RepresentanteLogado(context));//Retorna todos os pedidos
		}else{
			cursor = controller.Pesquisar(cliente != null ? cliente.getClienteEnderecoID() : 0, Util.RepresentanteLogado(context), buscarNumero.getText().toString(), situacao,
					emissaoDe.getText().toString());
		}
		
		adapter = new PedidosCursorAdapter(context, cursor);
		listaPedidos.setAdapter(adapter);
		// The listener is set again on every search. The id it receives is the row id the cursor
		// adapter supplies, and Editar treats it as the internal order id.
		listaPedidos.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Editar(id, position);
			}
		});
	
		//carrega quantidade de pecas e valor total
		cursor.moveToFirst();
		// Sums over every row. For example, rows of 10 and 5 pieces worth 100.50 and 49.50 give 15
		// pieces and 150.00.
		int pecas = 0;
		float valor = 0;
		while(!cursor.isAfterLast()){
			pecas = pecas + cursor.getInt(cursor.getColumnIndex("TotalPecas"));
			valor = valor + cursor.getFloat(cursor.getColumnIndex("ValorPedido"));
			cursor.moveToNext();
		}
		pecasTotal.setText(Util.ConverteString(pecas));
		valorTotal.setText(Util.FormataDecimal(valor));

		// An empty result only shows a toast; the totals above already read 0.
		if(cursor.getCount() == 0)
			Toast.makeText(context, R.string.mensagem_sem_registros, Toast.LENGTH_SHORT).show();
		progressBar.setVisibility(View.GONE);
		// Hides the keyboard after each search, including the first one in CarregaDados.
		Util.hideSoftKeyboard(getActivity());
	}
		
	/**
	 * Opens ClientesFragment in frame_container with the VaiProPedidos flag and the order id. It
	 * is added to the back stack, so Back returns to this list.
	 */
	private void Adicionar(long id){
		Fragment fragment = new ClientesFragment();			
		Bundle bundle = new Bundle();
		bundle.putBoolean("VaiProPedidos", true);
		bundle.putLong("Pedido_id", id);
		fragment.setArguments(bundle);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.frame_container, fragment);
	    ft.addToBackStack(null);
	    ft.commit();			
	}
	
	private void Editar(final long _id, int position){
		final Pedido manutencao = controller.BuscarPorIdInterno(_id);
		// Orders with status "D" or "A" get Edit, Clone and Delete; any other status gets View,
		// Bonus and Clone. Clonar and Bonificar create their new orders with status "D".
		if((!manutencao.getStatus().equals("D") && !manutencao.getStatus().equals("A"))){
			new AlertDialog.Builder(context)
			.setTitle("Editar")
			.setMessage("Pedido número " + manutencao.getNumeroPedidoRepresentante())
			.setPositiveButton("Visualizar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					PedidosCapa(manutencao.get_id());
				}
			}).setNeutralButton("Bonificar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Bonificar(manutencao.get_id());
				}
			}).setNegativeButton("Clonar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Clonar(manutencao.get_id());
				}
			})
			.create().show();			
		}else{
			new AlertDialog.Builder(context)
			.setTitle("Editar")
			.setMessage("Pedido número " + manutencao.getNumeroPedidoRepresentante())
			.setPositiveButton("Editar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(getActivity(), PedidosActivity.class);
					intent.putExtra("Pedido_id", _id);
					getActivity().startActivity(intent);
				}
			})        
			.setNeutralButton("Clonar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Clonar(manutencao.get_id());
				}
			}).setNegativeButton("Excluir", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Delete asks for a second confirmation; "Não" has no listener, so it only
					// closes the dialog.
					new AlertDialog.Builder(context)
					.setTitle("Exclusão")
					.setMessage("Deseja excluir o registro?")
					.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Excluir(manutencao.get_id());
						}
					}).setNegativeButton("Não", null).create().show();
				}
			}).create().show();				
		}
	}

	private void Excluir(long _id){
		// Deletion keeps the record and persists status "X" with situation "EXCLUÍDO". The list is
		// rebuilt only if Persistir succeeds.
		pedido = controller.BuscarPorIdInterno(_id);
		pedido.setStatus("X");
		pedido.setSituacaoPedido("EXCLUÍDO");
		// An empty msg marks success, so the finally block shows a toast only when an error
		// message was captured.
		String msg = "";
		try {
			controller.Persistir(pedido);
			msg = "";
			//Remonta A Lista
			Localizar();
		} catch (PedidoException e) {
			e.printStackTrace();
			msg = e.getMessage();
		}finally{
			if(!msg.equals("")){
				Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
	
	/**
	 * Copies the order header into a new order with a new number, today's dates and status "D".
	 * The company unit and representative come from the active session, not from the original. The
	 * items are copied next, and ClientesFragment then opens with the new id.
	 */
	private void Clonar(long p_id){
		Pedido p = new Pedido();
		pedido = controller.BuscarPorIdInterno(p_id);
		// Orders whose number contains "B", such as the "-B" orders made by Bonificar, cannot be
		// cloned and only show a toast.
		if(!pedido.getNumeroPedidoRepresentante().contains("B")){
			p.setUnidadeEmpresaID(Util.ConverteLong(Util.SessaoAtiva(context).getString("unidadeEmpresaID", "0")));
			p.setRepresentanteID(Util.ConverteLong(Util.SessaoAtiva(context).getString("representanteID", "0")));
			p.setCliente_ID(pedido.getCliente_ID());
			p.setClienteEnderecoID(pedido.getClienteEnderecoID());
			p.setNumeroPedidoRepresentante(controller.NovoNumeroPedido(Util.RepresentanteLogado(context)));
			p.setTabelaPrecoID(pedido.getTabelaPrecoID());
			p.setCondicaoPagamentoID(pedido.getCondicaoPagamentoID());
			p.setDataEmissao(Util.DataAtual());
			p.setDataEntrega(Util.DataAtual());
			p.setFormaPagamento(pedido.getFormaPagamento());
			p.setNumeroPedidoCliente(pedido.getNumeroPedidoCliente());
			p.setTipoFrete(pedido.getTipoFrete());
			p.setMarcaPedido(pedido.getMarcaPedido());
			p.setPedidoMostruario(pedido.getPedidoMostruario());
			p.setValorPedido(pedido.getValorPedido());
			p.setStatus("D");
			p.setSituacaoPedido("EM DIGITAÇÃO");
			p.setEnviarEmail(pedido.getEnviarEmail());	
			try {
				// Persistir returns the new order's row id, which links each copied item to the
				// new order.
				long Pedido_id = controller.Persistir(p);
				mensagem = "";
				//Copia os itens do pedido original para o novo pedido
				cursor = itemController.ListarPorPedido_Id(pedido.get_id());
				if(cursor != null){
					if(cursor.moveToFirst()){
						PedidoItem item;
						for(int i = 0; i < cursor.getCount(); i++){
							item = new PedidoItem();
							// Zero for _id, ID and Sortido makes each item a new row; piece, item,
							// color, size, quantity and price are copied.
							item.set_id(0L);
							item.setPedido_Id(Pedido_id);
							item.setID(0L);
							item.setPecaId(cursor.getLong(cursor.getColumnIndex("PecaId")));
							item.setItemId(cursor.getLong(cursor.getColumnIndex("ItemId")));
							item.setCorId(cursor.getLong(cursor.getColumnIndex("CorId")));
							item.setTamanhoId(cursor.getLong(cursor.getColumnIndex("TamanhoId")));
							item.setQuantidade(cursor.getFloat(cursor.getColumnIndex("Quantidade")));
							item.setPreco(cursor.getFloat(cursor.getColumnIndex("Preco")));
							item.setSortido(0L);
							// Each item failure is caught here, so the loop goes on, and the
							// finally advances the cursor even then. Only the last failure's
							// message ends up in mensagem.
							try {
								itemController.Persistir(item);
							} catch (PedidoException e) {
								e.printStackTrace();
								mensagem = e.getMessage();
							}finally{
								cursor.moveToNext();
							}
						}
					}
					cursor.close();
				}				
				// Navigates to the new order even if some items failed to copy.
				Adicionar(Pedido_id);
			} catch (PedidoException e) {
				e.printStackTrace();
				// If the header cannot be saved, no items are copied and there is no navigation.
				mensagem = e.getMessage();
			}finally{
				if(!mensagem.equals("")){
					Toast.makeText(context, mensagem, Toast.LENGTH_LONG).show();
				}				
			}
		}else{
			Toast.makeText(context, R.string.pedidos_erro_bonificado, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Creates a bonus order numbered as the original plus "-B", for example "1050" becomes
	 * "1050-B". It copies the customer, price table, customer order number, freight and email
	 * flag, and fixes the payment condition, payment form, brand, display type and status. The
	 * value and items are not copied.
	 */
	private void Bonificar(long p_id){
		pedido = controller.BuscarPorIdInterno(p_id);
		if(!pedido.getNumeroPedidoRepresentante().contains("B")){
			// Looks up an existing "-B" order for the same representative; if one exists, a toast
			// is shown and nothing is created.
			Pedido p = controller.BuscarPorNumeroPedidoRepresentante(pedido.getRepresentanteID(), pedido.getNumeroPedidoRepresentante() + "-B");
			if(p == null){
				p = new Pedido();
				p.setUnidadeEmpresaID(pedido.getUnidadeEmpresaID());
				p.setRepresentanteID(pedido.getRepresentanteID());
				p.setCliente_ID(pedido.getCliente_ID());
				p.setClienteEnderecoID(pedido.getClienteEnderecoID());
				p.setNumeroPedidoRepresentante(pedido.getNumeroPedidoRepresentante() + "-B");
				p.setTabelaPrecoID(pedido.getTabelaPrecoID());
				p.setCondicaoPagamentoID(198);
				p.setDataEmissao(Util.DataAtual());
				p.setDataEntrega(Util.DataAtual());
				p.setNumeroPedidoCliente(pedido.getNumeroPedidoCliente());
				p.setTipoFrete(pedido.getTipoFrete());
				p.setFormaPagamento("Bonificação");
				p.setMarcaPedido("BRINDE/BONIFICAÇÃO");
				p.setPedidoMostruario("O");
				p.setStatus("D");
				p.setSituacaoPedido("EM DIGITAÇÃO");
				p.setEnviarEmail(pedido.getEnviarEmail());
				try {
					long Pedido_id = controller.Persistir(p);
					mensagem = "";
					// On success the new bonus order opens directly in PedidosActivity.
					PedidosCapa(Pedido_id);
				} catch (PedidoException e) {
					e.printStackTrace();
					mensagem = e.getMessage();
				}finally{
					if(!mensagem.equals("")){
						Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
					}							
				}				
			}else{
				Toast.makeText(context, R.string.pedidos_erro_bonificado, Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(context, R.string.pedidos_erro_bonificado, Toast.LENGTH_SHORT).show();
		}		
	}
	
	/**
	 * Starts PedidosActivity with the order id in the "Pedido_id" extra, the same extra the
	 * dialog's Edit button sends.
	 */
	private void PedidosCapa(long id){
		Intent intent = new Intent(context, PedidosActivity.class);
		intent.putExtra("Pedido_id", id);
		startActivity(intent);			
	}
}
